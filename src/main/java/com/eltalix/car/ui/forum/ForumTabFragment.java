/*
 * Bottom tab fragment showing a banner header above a paged list of forum posts. On view creation
 * it inflates the header, attaches it to the QuickRecyclerView, and hands the list to
 * ForumPostListDataProvider, which starts with a pull refresh. It then requests banner items and
 * fills the header through BannerViewHelper. Item clicks from the provider open the post detail,
 * and the add button opens the editor or sign-up depending on login. onDestroyView cancels the
 * banner request and stops the sliding banner.
 */
package com.eltalix.car.ui.forum;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hanyousoft.hylibrary.customview.itemdecoration.DividerItemDecoration;
import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.hanyousoft.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.FocusMapResultBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.UserHelper;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.forum.adapter.PostListAdapter;
import com.eltalix.car.ui.forum.dataprovider.ForumPostListDataProvider;
import com.eltalix.car.ui.forum.helper.BannerViewHelper;
import com.eltalix.car.ui.mine.SignUpActivity;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 底部导航——>车友圈
 */

public class ForumTabFragment extends BaseBinderFragment implements ForumPostListDataProvider.QuickRecyclerViewInterface {
    /**
     * One static instance is shared, so getInstance returns the same fragment on every call until
     * it is destroyed.
     */
    private static  ForumTabFragment instance;
    @BindView(R.id.txt_main_title)
    public TextView txtMainTitle;
    /**
     * Header that holds the banner; it must exist before initRecyclerView, since setHeaderView
     * attaches it.
     */
    private FrameLayout headerView;
    @BindView(R.id.quick_recycler_view)
    public QuickRecyclerView quickRecyclerView;
    private Subscription bannerDataSb;
    private BannerViewHelper bannerViewHelper;
    private ForumPostListDataProvider dataProvider;
    public static ForumTabFragment getInstance() {
        if (instance == null) {
            instance = new ForumTabFragment();
        }
        return instance;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_tab_forum;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtMainTitle.setText("车友圈");
        // Order matters: header before list, and both before the banner request, whose result
        // writes into the header.
        initHeaderView();
        initRecyclerView();
        getBannerData();
    }

    private void getBannerData() {
        // The subscription is kept so onDestroyView can cancel a banner request still pending.
        bannerDataSb = MyRetrofit.getWebApi()
                .loadFocusMap("loadFocusMap", "87", "5")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<FocusMapResultBean>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<FocusMapResultBean> focusMapResultGsonHttpResult) {
                        // Null data, null items or an empty list all fall to
                        // refreshBannerView(null), which leaves the header empty.
                        if (focusMapResultGsonHttpResult.getData() != null &&
                                focusMapResultGsonHttpResult.getData().getItems() != null &&
                                focusMapResultGsonHttpResult.getData().getItems().size() > 0) {
                            refreshBannerView(focusMapResultGsonHttpResult.getData().getItems());
                        } else {
                            refreshBannerView(null);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showToast(errorMsg);
                    }
                });
    }

    private void initRecyclerView() {
        quickRecyclerView.setHeaderView(headerView, true);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity());
        // A 10dp gap between posts.
        decoration.setHeight(Utils.dip2px(getActivity(), 10));
        quickRecyclerView.getRecyclerView().addItemDecoration(decoration);
        dataProvider = new ForumPostListDataProvider(getActivity(), this);
        // The provider is bound before the refresh so loaded rows go into this list.
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        dataProvider.onPullRefresh();
    }

    private void initHeaderView() {
        // Inflated with the recycler view as parent for layout params but not attached;
        // setHeaderView adds it.
        headerView = (FrameLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_tab_forum_header, quickRecyclerView.getRecyclerView(), false);
    }

    private void refreshBannerView(List<FocusMapResultBean.ItemsBean> data) {
        // Cleared first so a later load replaces the banner instead of adding a second one.
        headerView.removeAllViews();
        if (data != null && data.size() > 0) {
            // A new helper each time; the field keeps the latest so onDestroyView can stop its
            // sliding.
            bannerViewHelper = new BannerViewHelper(getActivity());
            bannerViewHelper.setData(data);
            View bannerView = bannerViewHelper.getBanner();
            headerView.addView(bannerView);
        }
    }
      @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bannerDataSb != null) {
            bannerDataSb.unsubscribe();
        }
        if (bannerViewHelper != null) {
            // Stops the automatic sliding once the views are gone.
            bannerViewHelper.stopSlideBanner();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed fragment holds views and helpers of its old activity: getInstance makes a
        // new one instead of handing it out again.
        if (instance == this) {
            instance = null;
        }
    }

    @OnClick(R.id.img_add_post)
    public void addPost() {
        // Without login the user goes to sign-up instead of the editor.
        if (!UserHelper.isLogin(getActivity())) {
            startActivity(SignUpActivity.class);
            return;
        }
        startActivity(EditPostActivity.class);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PostListAdapter.PostItemEntity itemEntity = (PostListAdapter.PostItemEntity) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        // The item's data goes under "DATA", the key ForumPostDetailActivity reads in
        // initIntentData.
        bundle.putParcelable("DATA", itemEntity.getData());
        startActivity(ForumPostDetailActivity.class, bundle);
    }
}
