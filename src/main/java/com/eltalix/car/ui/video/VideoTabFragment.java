/*
 * Fragment for the video tab. It shows or hides a top bar according to its SHOW_TOP_BAR argument,
 * adds a one-pixel divider to the list, and creates a VideoListDataProvider with itself as the
 * view interface. The list starts at page 1 and loads as soon as the view exists. Each row shows a
 * cover image, title and date. Tapping a row opens NewsDetailActivity, and destroying the view
 * cancels the pending request.
 */
package com.eltalix.car.ui.video;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hanyousoft.hylibrary.customview.itemdecoration.DividerItemDecoration;
import com.eltalix.car.R;
import com.eltalix.car.bean.GetVideoListResultBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.web.NewsDetailActivity;

public class VideoTabFragment extends BaseBinderFragment implements VideoListDataProvider.QuickRecyclerViewInterface<GetVideoListResultBean.VideoBean> {

    private boolean showTopBar;

    /**
     * Shared by every caller of getInstance.
     */
    private static VideoTabFragment instance;

    private VideoListDataProvider dataProvider;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.common_top_bar)
    public View topBar;

    @BindView(R.id.txt_main_title)
    public TextView txtMainTitle;

    @BindView(R.id.quick_recycler_view)
    public QuickRecyclerView quickRecyclerView;

    /**
     * Arguments are set only when the shared instance is first created, so later calls return that
     * same fragment and their showTopBar value has no effect.
     */
    public static VideoTabFragment getInstance(boolean showTopBar){
        if(instance == null){
            instance = new VideoTabFragment();

            Bundle bundle = new Bundle();
            bundle.putBoolean("SHOW_TOP_BAR",showTopBar);
            instance.setArguments(bundle);
        }

        return instance;
    }

    /**
     * Unlike getInstance, creates a new fragment on each call.
     */
    public static VideoTabFragment newInstance(boolean showTopBar){
        VideoTabFragment fragment = new VideoTabFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("SHOW_TOP_BAR",showTopBar);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, showTopBar stays false and the top bar is hidden.
        Bundle bundle = getArguments();
        if (bundle != null) {
            showTopBar = bundle.getBoolean("SHOW_TOP_BAR");
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_tab_video;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(showTopBar){
            topBar.setVisibility(View.VISIBLE);
            txtMainTitle.setText("视频");
        }else{
            topBar.setVisibility(View.GONE);
        }

        // The divider uses the common divider color and is one pixel tall.
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(ContextCompat.getColor(view.getContext(), R.color.colorCommonDivider));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL, colorDrawable);
        dividerItemDecoration.setHeight(1);

        quickRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);

        // Order matters: the first page index is set before binding and refreshing, so the first
        // refresh asks for page 1 rather than 0, and binding creates the adapter that the refresh
        // fills.
        dataProvider = new VideoListDataProvider(this);
        dataProvider.setFirstPageIndex(1);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);

        // Loads the first page right away, without waiting for the user to pull.
        dataProvider.onPullRefresh();
    }

    /**
     * Returning true makes the provider wire load-more paging.
     */
    @Override
    public boolean isEnableLoadMore() {
        return true;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.fragment_tab_viedo_item_1;
    }

    @Override
    public void convert(BaseViewHolder helper, GetVideoListResultBean.VideoBean item) {
        TextView txtTitle = helper.getView(R.id.txt_title);
        TextView txtDate = helper.getView(R.id.txt_date);
        ImageView imageView = helper.getView(R.id.imageView);

        ImageLoaderHelper.displayCornerImg(helper.itemView.getContext(), item.getNewsCover(), imageView, R.mipmap.image_normal, 1.56f);
        txtTitle.setText(item.getNewsTitle());
        txtDate.setText(item.getStrPublishTime());
    }

    /**
     * Passes the tapped item's URL, title and id, together with type 1, to the detail screen.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetVideoListResultBean.VideoBean item = (GetVideoListResultBean.VideoBean) adapter.getData().get(position);

        Bundle bundle = new Bundle();
        bundle.putString("URL", item.getNewsUrl());
        bundle.putString("TITLE", item.getNewsTitle());
        bundle.putString("ID", item.getNewsId());
        bundle.putInt("TYPE", 1);
        startActivity(NewsDetailActivity.class, bundle);
    }

    /**
     * Cancels the pending request as the view goes away; dataProvider is still null if
     * onViewCreated never ran.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (dataProvider != null) {
            dataProvider.onDestroy();
        }
    }
}
