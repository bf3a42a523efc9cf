/*
 * Shows a paged list of media news for one series, with the series id read from the fragment
 * arguments, in a pull-to-refresh recycler view. newInstance stores the series id in the arguments
 * and onCreate reads it back. onViewCreated hands the id and this fragment to a
 * MediaListDataProvider, which loads the pages and fills each row through this fragment's row
 * layout, convert method and load-more answer. Tapping a row opens the news detail screen for that
 * item, and the provider is released when the view is destroyed.
 */
package com.eltalix.car.ui.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.eltalix.car.bean.LatestMediaResultBean;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.main.dataprovider.MediaListDataProvider;
import com.eltalix.car.ui.web.NewsDetailActivity;

public class MainMediaFragment extends BaseBinderFragment implements MediaListDataProvider.QuickRecyclerViewInterface<LatestMediaResultBean.NewsBean> {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.common_top_bar)
    public View topBar;
    @BindView(R.id.txt_main_title)
    public TextView txtMainTitle;
    @BindView(R.id.quick_recycler_view)
    public QuickRecyclerView quickRecyclerView;

    private MediaListDataProvider dataProvider;
    private String seriesId;


    /**
     * The series id goes into the arguments rather than a field, so it is still there when the
     * system re-creates the fragment; a null id is stored as is.
     */
    public static MainMediaFragment newInstance(String seriesId) {
        MainMediaFragment bean = new MainMediaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("seriesId", seriesId);
        bean.setArguments(bundle);
        return bean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments seriesId stays null and is still passed to the data provider.
        if (args != null) {
            seriesId = args.getString("seriesId");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topBar.setVisibility(View.GONE);
        // Row dividers use the common divider colour at a height of 1, and they are added once
        // each time the view is created.
        ColorDrawable drawable = new ColorDrawable();
        drawable.setColor(ContextCompat.getColor(view.getContext(), R.color.colorCommonDivider));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL, drawable);
        itemDecoration.setHeight(1);
        quickRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);
        // The provider is built here, after onCreate has read seriesId. The first page index is
        // set before binding and before the first refresh, so the initial load already sees it.
        dataProvider = new MediaListDataProvider(seriesId, this);
        dataProvider.setFirstPageIndex(1);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        dataProvider.onPullRefresh();
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.fragment_tab_video_item;
    }

    @Override
    public void convert(BaseViewHolder helper, LatestMediaResultBean.NewsBean item) {
        TextView txtTitle = (TextView) helper.getView(R.id.txt_title);
        CircleImageView imgSource = (CircleImageView) helper.getView(R.id.img_source);
        TextView txtSource = (TextView) helper.getView(R.id.txt_source);
        TextView txtReadTimes = (TextView) helper.getView(R.id.txt_read_times);
        TextView txtTime = (TextView) helper.getView(R.id.txt_time);
        ImageView imgCover = (ImageView) helper.getView(R.id.img_cover);
        LinearLayout llVideoSign = (LinearLayout) helper.getView(R.id.ll_video_sign);
        TextView txtVideoTime = (TextView) helper.getView(R.id.txt_video_time);
        FrameLayout imgArea = (FrameLayout) helper.getView(R.id.img_area);
        // Both image URLs are the full address from the item with a fixed query suffix appended.
        String imgUrl = item.getFullThumbImg() + "?imageView/1/w/500/h/300";
        String logoUrl = item.getFullLogo() + "?imageView/1/w/50/h/50";
        Context context = helper.itemView.getContext();
        // The cast requires the row's context to be an Activity.
        int screenWidth = Utils.getScreenWidth((Activity) context);
        // The cover width is the screen width less 40dp of side space. For example, a 1080 px
        // screen at density 3 gives 1080 - 120 = 960 px, and integer division then yields a height
        // of 960 * 39 / 67 = 558 px.
        int width = screenWidth - Utils.dip2px(context, 40.0F);
        // cover area keeps a 67:39 aspect ratio
        int height = width * 39 / 67;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgArea.getLayoutParams();
        params.height = height;
        imgArea.setLayoutParams(params);
        txtTitle.setText(item.getNewsTitle());
        ImageLoaderHelper.displayImage(logoUrl, imgSource, R.mipmap.image_normal);
        // The last argument, 1.7179487, equals 67 / 39, the same ratio used to size the cover area
        // above.
        ImageLoaderHelper.displayCornerImg(helper.itemView.getContext(), imgUrl, imgCover, R.mipmap.image_normal, 10, 1.7179487F);
        txtSource.setText(item.getMediaName());
        txtReadTimes.setText(item.getReadTimes() + "浏览");
        txtTime.setText(item.getStrPublishTime());
        // Type 1 items and items without a duration hide the video badge. Only type 2 items that
        // have a duration show the badge with the duration text, and any other type leaves the
        // badge as it was.
        if (item.getNewsType() == 1 || TextUtils.isEmpty(item.getDuration())) {
            llVideoSign.setVisibility(View.GONE);
        } else {
            if (item.getNewsType() == 2) {
                txtVideoTime.setText(item.getDuration());
                llVideoSign.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isEnableLoadMore() {
        // This answers the provider's load-more question with true for this list.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data, whose items are the NewsBean rows bound
        // in convert. The detail screen gets the link, title and id with TYPE 2, while the news
        // list tab sends TYPE 1.
        LatestMediaResultBean.NewsBean item = (LatestMediaResultBean.NewsBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("URL", item.getLinkUrl());
        bundle.putString("TITLE", item.getNewsTitle());
        bundle.putString("ID", item.getNewsId());
        bundle.putInt("TYPE", 2);
        startActivity(NewsDetailActivity.class, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // dataProvider is null if onViewCreated never ran, hence the check.
        if (dataProvider != null)
            dataProvider.onDestroy();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_tab_video;
    }
}
