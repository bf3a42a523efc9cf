/*
 * Renders a feed of NewsItemEntity rows in four layouts chosen by item type: small image, big
 * image, three images and a hot-series strip. The constructor registers each type number with its
 * layout, and convert dispatches on the same numbers to a static binder that fills the view from
 * the entry's NewsBean. The binders are public and static, so SearchResultAdapter reuses the three
 * news ones with the time always shown. Each binder sets view state in both branches of a
 * condition, because a recycled holder may still carry another item's visibility or text.
 */
package com.eltalix.car.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hanyousoft.hylibrary.util.RxBus;
import com.hanyousoft.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.NewsItemEntity;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.common.rxevent.ChangeNavigationBarEvent;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.ui.car.CarSeriesDetailActivity;
import com.eltalix.car.ui.main.helper.MainSeriesHelper;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseMultiItemQuickAdapter<NewsItemEntity, BaseViewHolder> {

    /**
     * When false, the publish-time label of every news row is hidden, though its text is still
     * written.
     */
    private boolean showTime;

    public RecommendAdapter(boolean showTime) {
        // Passing null starts the adapter with no list of items.
        super(null);
        this.showTime = showTime;
        addItemType(1, R.layout.fragment_main_post_list_item_1);
        // Type 3 uses the item_2 layout and type 2 the item_3 layout; convert keeps the same
        // pairing, since each binder looks up the view ids of its own layout.
        addItemType(3, R.layout.fragment_main_post_list_item_2);
        addItemType(2, R.layout.fragment_main_post_list_item_3);
        addItemType(10, R.layout.fragment_main_post_list_item_series);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsItemEntity item) {
        // Any type other than 1, 2, 3 or 10 matches no case and binds nothing.
        switch (item.getItemType()) {
            case 1:
                convertSmallImgType(helper, item.getData(), showTime);
                break;
            case 2:
                convertBigImgType(helper, item.getData(), showTime);
                break;
            case 3:
                convertMultiImgType(helper, item.getData(), showTime);
                break;
            case 10:
                convertHotSeriesType(helper, item.getData(), showTime);
                break;
        }
    }

    /**
     * 小图新闻
     */
    public static void convertSmallImgType(BaseViewHolder helper, NewsBean item, boolean showTime) {
        TextView txtTitle = helper.getView(R.id.txt_title);
        TextView txtMediaName = helper.getView(R.id.txt_source);
        TextView txtReadTimes = helper.getView(R.id.txt_read_times);
        TextView txtTime = helper.getView(R.id.txt_time);
        ImageView imgCover = helper.getView(R.id.imageView);
        ImageView imgVideoSign = helper.getView(R.id.img_video_sign);
        TextView txtDuration = helper.getView(R.id.txt_video_time);

        txtTitle.setText(item.getNewsTitle());
        txtMediaName.setText(item.getMediaName());
        txtReadTimes.setText(item.getReadTimes() + "浏览");
        // Visibility follows showTime; the time text is written either way.
        txtTime.setVisibility(showTime ? View.VISIBLE : View.GONE);
        txtTime.setText(item.getStrPublishTime());
        ImageLoaderHelper.displayCornerImg(helper.itemView.getContext(), item.getNewsCover(), imgCover, R.mipmap.image_normal, 1.56f);
        if (item.isIsVideo()) {
            imgVideoSign.setVisibility(View.VISIBLE);
            txtDuration.setVisibility(View.VISIBLE);
            // An empty or null duration clears the label rather than leaving the text from the row
            // this view showed before.
            if (!TextUtils.isEmpty(item.getDuration())) {
                txtDuration.setText(item.getDuration());
            } else {
                txtDuration.setText("");
            }
        } else {
            // Non-video rows hide both the badge and the duration, undoing a previous video item's
            // state on a recycled view.
            imgVideoSign.setVisibility(View.GONE);
            txtDuration.setVisibility(View.GONE);
        }
    }

    /**
     * 大图新闻
     */
    public static void convertBigImgType(BaseViewHolder helper, NewsBean item, boolean showTime) {
        TextView txtTitle = helper.getView(R.id.txt_title);
        TextView txtMediaName = helper.getView(R.id.txt_source);
        TextView txtReadTimes = helper.getView(R.id.txt_read_times);
        TextView txtTime = helper.getView(R.id.txt_time);
        ImageView imgCover = helper.getView(R.id.imageView);
        LinearLayout llVideoSign = helper.getView(R.id.ll_video_sign);
        TextView txtDuration = helper.getView(R.id.txt_video_time);
        FrameLayout llImageParent = helper.getView(R.id.img_area);

        txtTitle.setText(item.getNewsTitle());
        txtMediaName.setText(item.getMediaName());
        txtReadTimes.setText(item.getReadTimes() + "浏览");
        txtTime.setVisibility(showTime ? View.VISIBLE : View.GONE);
        txtTime.setText(item.getStrPublishTime());
        if (item.isIsVideo()) {
            llVideoSign.setVisibility(View.VISIBLE);
            txtDuration.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getDuration())) {
                txtDuration.setText(item.getDuration());
            } else {
                txtDuration.setText("");
            }
        } else {
            llVideoSign.setVisibility(View.GONE);
            txtDuration.setVisibility(View.GONE);
        }
        //图片高度：(屏幕宽度 - 40dp) * 39 / 67
        Context context = helper.itemView.getContext();
        // Worked example: with a 1080 px screen and 40 dp equal to 120 px, (1080 - 120) * 39 / 67
        // = 37440 / 67, which integer division cuts to 558 px.
        int imgHeight = ((Utils.getScreenWidth((Activity) context) - Utils.dip2px(context, 40f)) * 39) / 67;
        // The cast requires the image area to sit in a LinearLayout; the computed height replaces
        // the layout's own before the image loads.
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) llImageParent.getLayoutParams();
        lp1.height = imgHeight;
        llImageParent.setLayoutParams(lp1);
        // The ratio 67/39 is the reciprocal of the 39/67 factor used for the height above.
        ImageLoaderHelper.displayCornerImg(helper.itemView.getContext(), item.getNewsCover(), imgCover, R.mipmap.image_normal, 67 / 39f);
    }

    /**
     * 渲染三小图新闻
     */
    public static void convertMultiImgType(BaseViewHolder helper, NewsBean item, boolean showTime) {
        Context context = helper.itemView.getContext();
        TextView txtTitle = helper.getView(R.id.txt_title);
        TextView txtMediaName = helper.getView(R.id.txt_source);
        TextView txtReadTimes = helper.getView(R.id.txt_read_times);
        TextView txtTime = helper.getView(R.id.txt_time);
        txtTitle.setText(item.getNewsTitle());
        txtMediaName.setText(item.getMediaName());
        txtReadTimes.setText(item.getReadTimes() + "浏览");
        txtTime.setVisibility(showTime ? View.VISIBLE : View.GONE);
        txtTime.setText(item.getStrPublishTime());

        // Slots are filled in order from the cover list, so the first cover goes to img1, the
        // second to img2 and so on.
        int[] imgIds = {R.id.img1, R.id.img2, R.id.img3};
        int screenWidth = Utils.getScreenWidth((Activity) context);
        List<String> covers = item.getCoverList();
        ImageView imageView = null;
        // Every slot gets its height before the cover check, so blank slots keep the same size as
        // filled ones.
        for (int i = 0; i < 3; i++) {
            imageView = helper.getView(imgIds[i]);
            // Example: a 1080 px screen with 60 dp as 180 px gives (1080 - 180) / 3 = 300 px width
            // and 300 * 2 / 3 = 200 px height; the values do not depend on i but are recomputed on
            // each pass.
            int defaultImgWidth = (screenWidth - Utils.dip2px(context, 60)) / 3;
            int defaultImgHeight = defaultImgWidth * 2 / 3;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            lp.height = defaultImgHeight;
            imageView.setLayoutParams(lp);
            if (i < covers.size()) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayCornerImg(context, covers.get(i), imageView, R.mipmap.image_normal, 3 / 2f);
            } else {
                // INVISIBLE keeps the slot's space. With two covers, img3 is blank but still takes
                // its place in the row, and an empty list leaves all three blank.
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 渲染热门车系
     */
    public static void convertHotSeriesType(BaseViewHolder helper, NewsBean item, boolean showTime) {
        final Context context = helper.itemView.getContext();
        LinearLayout llSeries = helper.getView(R.id.ll_hot_series_list);
        // A new helper is built on every bind and fills llSeries from the entry's hot series. The
        // casts require an Activity context and an ArrayList of series.
        MainSeriesHelper mainSeriesHelper = new MainSeriesHelper((Activity) context);
        mainSeriesHelper.setSeriesItems(llSeries, (ArrayList<SeriesBean>) item.getHotSeriesBeans());
        mainSeriesHelper.setOnSeriesClickListener(new MainSeriesHelper.OnSeriesClickListener() {
            @Override
            public void onSeriesClick(SeriesBean seriesBean) {
                // Opens CarSeriesDetailActivity with the tapped series' id and name under the
                // extras keys "ID" and "NAME".
                Intent intent = new Intent();
                intent.putExtra("ID", seriesBean.getSeriesId());
                intent.putExtra("NAME", seriesBean.getSeriesName());
                intent.setClass(context, CarSeriesDetailActivity.class);
                context.startActivity(intent);
            }
        });
        TextView txtSeriesMore = helper.getView(R.id.txt_series_more);
        txtSeriesMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" label opens no screen itself; it posts ChangeNavigationBarEvent(1) on
                // the shared RxBus for whatever subscriber handles it.
                RxBus.getDefault().post(new ChangeNavigationBarEvent(1));
            }
        });
    }

}
