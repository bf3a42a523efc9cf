/*
 * Tab listing live broadcasts. It implements QuickRecyclerViewInterface, so LiveListDataProvider
 * asks it for the row layout, row binding, clicks and load-more, and it starts the first refresh
 * as soon as its view exists. A top bar with title is shown or hidden according to the
 * SHOW_TOP_BAR argument. Tapping a row opens the item's link in WebViewActivity, and the pending
 * request is dropped in onDestroyView.
 */
package com.eltalix.car.ui.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hanyousoft.hylibrary.customview.itemdecoration.DividerItemDecoration;
import com.hanyousoft.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.LiveBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.web.WebViewActivity;

public class LiveTabFragment extends BaseBinderFragment implements LiveListDataProvider.QuickRecyclerViewInterface<LiveBean> {
    @BindView(R.id.common_top_bar)
    public View topBar;
    @BindView(R.id.txt_main_title)
    public TextView txtMainTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.quick_recycler_view)
    public QuickRecyclerView quickRecyclerView;
    private LiveListDataProvider dataProvider;
    private static LiveTabFragment instance;
    private boolean showTopBar;

    /**
     * Arguments are set only when the shared instance is first created. Later calls return that
     * same fragment with whatever showTopBar was passed first. newInstance builds a fresh fragment
     * on each call.
     */
    public static LiveTabFragment getInstance(boolean showTopBar) {
        if (instance == null) {
            instance = new LiveTabFragment();
            Bundle args = new Bundle();
            args.putBoolean("SHOW_TOP_BAR", showTopBar);
            instance.setArguments(args);
        }
        return instance;
    }

    public static LiveTabFragment newInstance(boolean showTopBar) {
        LiveTabFragment fragment = new LiveTabFragment();
        Bundle args = new Bundle();
        args.putBoolean("SHOW_TOP_BAR", showTopBar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            showTopBar = bundle.getBoolean("SHOW_TOP_BAR");
        }
    }

    /**
     * setFirstPageIndex and bindQuickRecyclerView must both precede onPullRefresh. The refresh
     * reads the first page index, and its callbacks need the adapter that binding creates.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (showTopBar) {
            topBar.setVisibility(View.VISIBLE);
            txtMainTitle.setText(R.string.live);
        } else {
            topBar.setVisibility(View.GONE);
        }
        ColorDrawable dividerDrawable = new ColorDrawable();
        dividerDrawable.setColor(ContextCompat.getColor(view.getContext(), R.color.colorCommonDivider));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL, dividerDrawable);
        // Each divider is drawn with height 1 in the divider colour.
        itemDecoration.setHeight(1);
        quickRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);
        dataProvider = new LiveListDataProvider(this);
        dataProvider.setFirstPageIndex(1);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        dataProvider.onPullRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        LiveBean liveBean = (LiveBean) baseQuickAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        String url = WebUrl.getAbsoluteUrl(liveBean.getNewsLink() + "?from=1");
        bundle.putString("URL", url);
        bundle.putString("TITLE", liveBean.getNewsTitle());
        startActivity(WebViewActivity.class, bundle);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.fragment_tab_live_item;
    }

    /**
     * Status 1 shows "live now", 2 shows "replay", and any other value shows "starting soon", each
     * with its own colour. The cover height follows the screen width: on a 1080-pixel-wide screen
     * at density 3, 40dp is 120px, so the width is 960 and the height is 960*75/115 = 626 after
     * integer division. The 1.5333333 ratio passed for the corner image is 115/75, so the image
     * matches its frame. The row's context must be an Activity for the cast.
     */
    @Override
    public void convert(BaseViewHolder holder, LiveBean liveBean) {
        TextView txt_title = holder.getView(R.id.txt_title);
        TextView txt_read_times = holder.getView(R.id.txt_read_times);
        TextView txt_time = holder.getView(R.id.txt_time);
        ImageView img_cover = holder.getView(R.id.img_cover);
        FrameLayout img_area = holder.getView(R.id.img_area);
        TextView txt_live_status = holder.getView(R.id.txt_live_status);
        if (liveBean.getLiveStatus() == 1) {
            txt_live_status.setText("正在直播");
            txt_live_status.setBackgroundColor(getResources().getColor(R.color.colorLiveStatus1));
        } else if (liveBean.getLiveStatus() == 2) {
            txt_live_status.setText("回放");
            txt_live_status.setBackgroundColor(getResources().getColor(R.color.colorLiveStatus2));
        } else {
            txt_live_status.setText("即将开始");
            txt_live_status.setBackgroundColor(getResources().getColor(R.color.colorLiveStatus0));
        }
        String newsCoverImg = liveBean.getFullVideoCoverImg();
        Context context = holder.itemView.getContext();
        int width = Utils.getScreenWidth((Activity) context) - Utils.dip2px(context, 40.0F);
        int height = width * 75 / 115;
        LinearLayout.LayoutParams imgAreaParams = (LinearLayout.LayoutParams) img_area.getLayoutParams();
        imgAreaParams.height = height;
        img_area.setLayoutParams(imgAreaParams);
        txt_title.setText(liveBean.getNewsTitle());
        ImageLoaderHelper.displayCornerImg(holder.itemView.getContext(), newsCoverImg, img_cover, R.mipmap.image_normal, 10, 1.5333333F);
        // Appends "views" after the count, and the next line prefixes "Live time:".
        txt_read_times.setText(liveBean.getReadTimes() + "浏览");
        txt_time.setText("直播时间：" + liveBean.getLiveTime());
    }

    @Override
    public boolean isEnableLoadMore() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // Cancels any in-flight list request once the views are gone.
        super.onDestroyView();
        if (dataProvider != null) {
            dataProvider.onDestroy();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_tab_live;
    }
}
