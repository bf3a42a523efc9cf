/*
 * Builds the main tab screen: a tab strip over a pager of news categories, with the current user's
 * avatar and a search bar above it. When the view is created, the empty view gets a status, the
 * avatar is drawn, the category pager is built, and an RxBus subscription to login events is
 * opened so the avatar is redrawn after login. onDestroyView cancels that subscription. Tapping
 * the avatar posts a navigation event and tapping the search bar opens SearchActivity, while
 * MainTabAdapter turns each category into a child fragment chosen by its id.
 */
package com.eltalix.car.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.hanyousoft.hylibrary.util.RxBus;
import com.eltalix.car.R;
import com.eltalix.car.bean.NewsCategoryBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.common.rxevent.ChangeNavigationBarEvent;
import com.eltalix.car.common.rxevent.LoginEvent;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.repository.NewsRepository;
import com.eltalix.car.ui.base.BaseBinderFragment;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MainTabFragment extends BaseBinderFragment {
    @BindView(R.id.img_avatar)
    public CircleImageView avatarView;
    @BindView(R.id.tabLayout)
    public SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.empty_view)
    public EmptyView emptyView;
    /**
     * Created on the first getInstance call and returned on every later call, so all callers share
     * one fragment object.
     */
    private static MainTabFragment instance;
    /**
     * Holds the LoginEvent subscription opened in onViewCreated so that onDestroyView can cancel
     * it.
     */
    private Subscription eventSb;

    private MainTabAdapter tabAdapter;

    public static MainTabFragment getInstance() {
        if (instance == null) {
            instance = new MainTabFragment();
        }
        return instance;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_main;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets a placeholder status before the categories load; getNewsCategory switches it to 0
        // once the pager is built.
        emptyView.setStatus(4);
        // Reload runs getNewsCategory again, which builds a new adapter from scratch.
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getNewsCategory();
            }
        });

        refreshAvatar();
        getNewsCategory();

        // Each login event redraws the avatar from the stored user; the subscription is cancelled
        // in onDestroyView so the callback stops once the view is gone.
        eventSb = RxBus.getDefault().toObserverable(LoginEvent.class)
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent loginEvent) {
                        refreshAvatar();
                    }
                });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws the avatar each time the fragment is shown again, so a user change made while it
        // was hidden is picked up.
        if (!hidden)
            refreshAvatar();
    }

    public void refreshAvatar() {
        // With a stored user and a bound avatar view, loads the head image path resolved through
        // WebUrl, with the default avatar as fallback resource. The avatarView check matters
        // because login events and onHiddenChanged can arrive while no view is bound.
        if (CurrentUserRepository.getUserBean(getContext()) != null && avatarView != null) {
            ImageLoaderHelper.displayImage(
                    WebUrl.getImgUrl(CurrentUserRepository.getUserBean(getContext()).getHeadImgUrl()),
                    avatarView,
                    R.mipmap.icon_default_avatar);
        } else {
            // With no user, the loader gets no URL and only the default avatar resource.
            if (avatarView != null)
                ImageLoaderHelper.displayImage("", avatarView, R.mipmap.icon_default_avatar);
        }
    }

    @OnClick(R.id.img_avatar)
    public void onAvatarClick() {
        RxBus.getDefault().post(new ChangeNavigationBarEvent(4));
    }

    @OnClick(R.id.ll_search_bar)
    public void onClickSearchBar() {
        startActivity(SearchActivity.class);
    }

    private void getNewsCategory() {
        // Categories come back synchronously, so the pager is built at once and the empty view is
        // switched to status 0 right after.
        List<NewsCategoryBean> categoryBeanList = NewsRepository.initNewsCategory();
        initViewPager(categoryBeanList);
        emptyView.setStatus(0);
    }

    private void initViewPager(List<NewsCategoryBean> categoryBeanList) {
        // Each call replaces the previous adapter; getChildFragmentManager keeps the page
        // fragments nested under this fragment.
        tabAdapter = new MainTabAdapter(categoryBeanList, getChildFragmentManager());
        viewpager.setAdapter(tabAdapter);
        // Runs after setAdapter so the tab layout can read the page count and titles from the
        // adapter.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventSb != null)
            eventSb.unsubscribe();
    }

    /**
     * Count and titles come straight from the category list, so that list must not be null.
     */
    public class MainTabAdapter extends FragmentPagerAdapter {
        private List<NewsCategoryBean> categoryBeans;

        public MainTabAdapter(List<NewsCategoryBean> categoryBeans, FragmentManager fm) {
            super(fm);
            this.categoryBeans = categoryBeans;
        }

        @Override
        public int getCount() {
            return categoryBeans.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryBeans.get(position).getCategoryName();
        }

        @Override
        public Fragment getItem(int position) {
            NewsCategoryBean categoryBean = categoryBeans.get(position);
            // equals is called on the id, so a null category id throws here. Example: ids "0",
            // "1", "7" give MainRecommendFragment, MainBaikahaoFragment, and a
            // MainNewsListFragment for "7".
            if (categoryBean.getCategoryId().equals("0")) {
                return MainRecommendFragment.newInstance();
            } else if (categoryBean.getCategoryId().equals("1")) {
                return MainBaikahaoFragment.newInstance();
            } else {
                return MainNewsListFragment.newInstance(categoryBean.getCategoryId());
            }
        }
    }

}
