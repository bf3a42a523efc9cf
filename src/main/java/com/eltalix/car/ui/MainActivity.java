/*
 * Hosts the app's five main tabs in a pager driven by a bottom navigation bar, and starts the
 * app-wide work that runs once on entry. onCreate binds the views, fills the pager, builds the
 * bar, starts a version check, listens on RxBus for requests to switch tabs and asks for fine
 * location before starting location lookup. The order of tabStrRes, the pager's getItem switch,
 * the bar's addItem calls and the index carried by ChangeNavigationBarEvent must all match. The
 * RxBus subscription is held in eventSb until onDestroy.
 */
package com.eltalix.car.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hanyousoft.hylibrary.baseui.BaseActivity;
import com.hanyousoft.hylibrary.customview.banner.ScrollControlViewPager;
import com.hanyousoft.hylibrary.util.RxBus;
import com.hanyousoft.hylibrary.util.RxCountDown;
import com.eltalix.car.R;
import com.eltalix.car.common.rxevent.ChangeNavigationBarEvent;
import com.eltalix.car.customview.navigationbar.BottomNavigationBar;
import com.eltalix.car.customview.navigationbar.BottomNavigationBarItem;
import com.eltalix.car.customview.navigationbar.OnTabSelectedListener;
import com.eltalix.car.helper.CheckVersionHelper;
import com.eltalix.car.helper.LocationHelper;
import com.eltalix.car.ui.car.SelectBrandTabFragment;
import com.eltalix.car.ui.live.LiveTabFragment;
import com.eltalix.car.ui.main.MainTabFragment;
import com.eltalix.car.ui.mine.MineTabFragment;
import com.eltalix.car.ui.video.VideoTabFragment;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 项目主界面
 */
@RuntimePermissions
public class MainActivity extends BaseActivity {

    @BindView(R.id.navigation_bar)
    public BottomNavigationBar navigationBar;
    @BindView(R.id.viewpager)
    public ScrollControlViewPager viewPager;
    /**
     * One label per tab, and its length is also the page count and the off-screen limit. For
     * example, index 2 is both the video label and the VideoTabFragment page.
     */
    private int[] tabStrRes = {R.string.main_page, R.string.select_car, R.string.video,
            R.string.live, R.string.mine};

    private CheckVersionHelper checkVersionHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before the init calls below, because they use navigationBar and
        // viewPager.
        ButterKnife.bind(this);
        initViewPager();
        initNavigationBar();
        checkVersion();
        acceptChangeNavigationByRxBus();
        // The PermissionsDispatcher helper for this activity calls onGetLocation at once if the
        // permission is already granted, and otherwise requests it. The answer comes back through
        // onRequestPermissionsResult.
        MainActivityPermissionsDispatcher.onGetLocationWithPermissionCheck(this);
        RxCountDown.countdown(2)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        integer.intValue();
                    }
                });
    }

    /**
     * Kept so onDestroy can cancel the RxBus subscription, which would otherwise hold this
     * activity after it is destroyed.
     */
    private Subscription eventSb;

    /**
     * Lets any screen switch the main tab by posting ChangeNavigationBarEvent. For example, an
     * event with index 3 selects the live tab on the bar.
     */
    private void acceptChangeNavigationByRxBus() {
        eventSb = RxBus.getDefault().toObserverable(ChangeNavigationBarEvent.class)
                .subscribe(new Action1<ChangeNavigationBarEvent>() {
                    @Override
                    public void call(ChangeNavigationBarEvent event) {
                        // The null check guards events that arrive when no bar is bound.
                        if (navigationBar != null) {
                            navigationBar.setSelectedPosition(event.getIndex());
                        }
                    }
                });
    }

    /**
     * The helper is kept in a field so it stays referenced while the check runs. The callbacks add
     * nothing of their own to the check.
     */
    private void checkVersion() {
        checkVersionHelper = new CheckVersionHelper(this);
        checkVersionHelper.setCallback(new CheckVersionHelper.CheckVersionCallback() {
            @Override
            public void onShowDialog() {

            }

            @Override
            public void onCheckStart() {

            }

            @Override
            public void onCheckFinish() {

            }

            @Override
            public void onCheckError(String msg) {

            }

            @Override
            public void onCheckNoNewVersion(String version) {

            }
        });
        checkVersionHelper.checkVersion();
    }

    private void initViewPager() {
        // With the limit equal to the tab count (5), every tab page stays alive once created, so
        // switching tabs does not rebuild a page or reload its data.
        viewPager.setOffscreenPageLimit(tabStrRes.length);
        // Paging is turned off, so pages change only through setCurrentItem when the user picks a
        // tab on the bar.
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions follow tabStrRes order; getCount limits them to 0 through 4.
                switch (position) {
                    case 0:
                        return MainTabFragment.getInstance();
                    case 1:
                        return SelectBrandTabFragment.getInstance();
                    case 2:
                        return VideoTabFragment.getInstance(true);
                    case 3:
                        return LiveTabFragment.getInstance(true);
                    case 4:
                        return MineTabFragment.getInstance();
                    default:
                        return null;
                }
            }

            @Override
            public int getCount() {
                return tabStrRes.length;
            }
        });
    }

    private void initNavigationBar() {
        // Items are added in tabStrRes order, so bar position N matches pager page N. The bar is
        // set up only by initialise, after every item has been added.
        navigationBar.addItem(
                new BottomNavigationBarItem(R.mipmap.ic_index_main, R.mipmap.ic_index_main_s,
                        getString(tabStrRes[0])))
                .addItem(new BottomNavigationBarItem(R.mipmap.ic_index_select_car,
                        R.mipmap.ic_index_select_car_s, getString(tabStrRes[1])))
                .addItem(new BottomNavigationBarItem(R.mipmap.ic_index_video,
                        R.mipmap.ic_index_video_s, getString(tabStrRes[2])))
                .addItem(new BottomNavigationBarItem(R.mipmap.ic_index_live,
                        R.mipmap.ic_index_live_s, getString(tabStrRes[3])))
                .addItem(new BottomNavigationBarItem(R.mipmap.ic_index_mine,
                        R.mipmap.ic_index_mine_s, getString(tabStrRes[4])))
                .initialise();
        navigationBar.setOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                if (viewPager != null) {
                    // The false argument jumps straight to the page without a scroll animation.
                    viewPager.setCurrentItem(position, false);
                }
            }

            @Override
            public void onTabReselected(int position) {

            }

            @Override
            public void onTabUnselected(int position) {

            }
        });
    }

    /**
     * 定位：位置取到后LocationHelper发出OnGetLocationEvent，经销商等列表按位置加载
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void onGetLocation() {
        new LocationHelper(this).start();
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void showRecordDenied() {
        // Runs when the user refuses the location permission. No location lookup is started in
        // that case.
        showToast("未获得定位权限，无法按位置查找经销商");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the helper can call onGetLocation or showRecordDenied.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the tabs keep their
        // state when the user returns.
        moveTaskToBack(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventSb.unsubscribe();
    }
}
