/*
 * Binds one SeriesRankBean into a ranking row. The rank comes from the holder's adapter position:
 * positions 1 to 3 get a medal image, and later positions get a plain number. The rest of the row
 * shows the series logo, name, brand/locality/type line, price range and sales count. The convert
 * callback from BaseQuickAdapter hands off to a static method, so the same binding works for any
 * holder whose layout has these view ids.
 */
package com.eltalix.car.ui.ranking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.car.R;
import com.eltalix.car.bean.SeriesRankBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.helper.ImageLoaderHelper;

public class RankingAdapter extends BaseQuickAdapter<SeriesRankBean, BaseViewHolder> {

    public RankingAdapter() {
        super(R.layout.activity_ranking_series_item);
    }

    @Override
    public void convert(BaseViewHolder helper, SeriesRankBean item) {
        convertSeriesItem(helper, item);
    }

    public static void convertSeriesItem(BaseViewHolder helper, SeriesRankBean item) {
        // BaseQuickAdapter's holder returns the RecyclerView adapter position, which counts any
        // header row, so with a header set the first item is 1.
        int position = helper.getAdapterPosition();
        TextView txtTop = helper.getView(R.id.txt_top);
        ImageView imgTop = helper.getView(R.id.img_top);
        // Example: position 2 hides the text and shows the second medal, while position 7 hides
        // the image and shows "7".
        if (position < 4) {
            imgTop.setVisibility(View.VISIBLE);
            txtTop.setVisibility(View.GONE);
            if (position == 1) {
                imgTop.setImageResource(R.mipmap.ranking_top_1);
            } else if (position == 2) {
                imgTop.setImageResource(R.mipmap.ranking_top_2);
            } else if (position == 3) {
                imgTop.setImageResource(R.mipmap.ranking_top_3);
            }
        } else {
            imgTop.setVisibility(View.GONE);
            txtTop.setVisibility(View.VISIBLE);
            txtTop.setText(Integer.toString(position));
        }
        ImageView imgCar = helper.getView(R.id.img_car);
        TextView txtName = helper.getView(R.id.txt_name);
        TextView txtRemark = helper.getView(R.id.txt_remark);
        TextView txtPrice = helper.getView(R.id.txt_price);
        TextView txtSalesCount = helper.getView(R.id.txt_sales_count);
        txtRemark.setText(item.getBrandName() + "/" + item.getLocalityName() + "/" + item.getAutoTypeName());
        // The logo URL is built from the series id, with image_normal passed as the default image.
        ImageLoaderHelper.displayImage(WebUrl.getSeriesLogoUrl(item.getSeriesId()), imgCar, R.mipmap.image_normal);
        txtName.setText(item.getSeriesName());
        // The price bounds are joined as they are with the 万 (ten thousand) unit, e.g. 10.5 and 15
        // give "10.5 - 15 万".
        txtPrice.setText(item.getMinPrice() + " - " + item.getMaxPrice() + " 万");
        txtSalesCount.setText(item.getSalesCount());
    }
}
