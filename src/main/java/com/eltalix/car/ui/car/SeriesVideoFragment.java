/*
 * Shows a paged list of videos for one car series, with dividers between rows. The series id
 * travels in the arguments under "seriesId", is read in onCreate and passed to a
 * SeriesVideoDataProvider created in onViewCreated. The fragment is that provider's callback: it
 * supplies the row layout, binds each VideoBean in convert, enables load-more and handles taps. A
 * tap opens NewsDetailActivity with type 2, and onDestroyView releases the provider.
 */
package com.eltalix.car.ui.car;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import com.eltalix.car.ui.car.dataprovider.SeriesVideoDataProvider;
import com.eltalix.car.ui.web.NewsDetailActivity;

public class SeriesVideoFragment extends BaseBinderFragment
        implements SeriesVideoDataProvider.QuickRecyclerViewInterface<GetVideoListResultBean.VideoBean> {

    @BindView(R.id.quick_recycler_view)
    public QuickRecyclerView quickRecyclerView;

    private SeriesVideoDataProvider dataProvider;

    private String seriesId;

    public static SeriesVideoFragment newInstance(String seriesId) {
        SeriesVideoFragment seriesVideoFragment = new SeriesVideoFragment();

        Bundle bundle = new Bundle();
        // This key differs from the "ID" key used by SeriesNewsFragment; it must match the one
        // onCreate reads.
        bundle.putString("seriesId",seriesId);
        seriesVideoFragment.setArguments(bundle);
        return seriesVideoFragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_series_video;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        // With no arguments, seriesId stays null and is handed to the provider as is.
        if(bundle!=null){
            seriesId=bundle.getString("seriesId");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds a vertical divider of height 1 in the common divider colour and adds it to the
        // list before the provider binds the view.
        ColorDrawable colorDrawable=new ColorDrawable();
        colorDrawable.setColor(ContextCompat.getColor(view.getContext(), R.color.colorCommonDivider));
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(view.getContext(),DividerItemDecoration.VERTICAL,colorDrawable);
        dividerItemDecoration.setHeight(1);

        quickRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);


        dataProvider = new SeriesVideoDataProvider(seriesId, this);
        // Pages are numbered from 1, and the index is set before the first request is made.
        dataProvider.setFirstPageIndex(1);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
        // The first page loads immediately on view creation.
        dataProvider.onPullRefresh();
    }

    @Override
    public void convert(BaseViewHolder helper, GetVideoListResultBean.VideoBean item) {
        TextView txtTitle= (TextView) helper.getView(R.id.txt_title);
        TextView txtDate=(TextView)helper.getView(R.id.txt_date);
        ImageView imageView=(ImageView)helper.getView(R.id.imageView);

        // While the cover loads, image_normal is shown as a placeholder.
        ImageLoaderHelper.displayCornerImg(helper.itemView.getContext(),item.getNewsCover(),imageView,R.mipmap.image_normal,1.56f);

        txtTitle.setText(item.getNewsTitle());
        // The date is shown as the preformatted publish-time string from the bean, not formatted
        // here.
        txtDate.setText(item.getStrPublishTime());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter holds VideoBean items, matching this interface's type
        // parameter.
        GetVideoListResultBean.VideoBean videoBean= (GetVideoListResultBean.VideoBean) adapter.getData().get(position);


        Bundle bundle=new Bundle();
        bundle.putString("URL",videoBean.getNewsUrl());
        bundle.putString("TITLE",videoBean.getNewsTitle());
        bundle.putString("ID",videoBean.getNewsId());
        // Every video is opened with type 2, whereas the news list passes each item's own type.
        bundle.putInt("TYPE", 2);

        startActivity(NewsDetailActivity.class,bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before the provider was created.
        if (dataProvider != null) {
            dataProvider.onDestroy();
        }
    }


    @Override
    public int getItemLayoutResId() {
        // The provider inflates this layout for each row that convert then fills.
        return R.layout.fragment_tab_viedo_item_1;
    }

    @Override
    public boolean isEnableLoadMore() {
        // Returning true asks the provider to keep fetching further pages as the list is scrolled.
        return true;
    }
}
