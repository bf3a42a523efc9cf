/*
 * Binds series rows for a BaseQuickAdapter list. The static convertSeriesItem does the binding, so
 * other adapters that use the same row layout can reuse it. Each row shows an optional group
 * title, a new-label, the series image, its name and a price range.
 */
package com.eltalix.car.ui.car.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.car.R;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.helper.ImageLoaderHelper;

public class SeriesAdapter extends BaseQuickAdapter<SeriesBean, BaseViewHolder> {
    public SeriesAdapter() {
        super(R.layout.activity_select_series_series_item);
    }

    @Override
    public void convert(BaseViewHolder helper, SeriesBean item) {
        convertSeriesItem(helper, item);
    }

    public static void convertSeriesItem(BaseViewHolder helper, SeriesBean item) {
        TextView tvTitle = helper.getView(R.id.series_item_title);
        ImageView imgCar = helper.getView(R.id.img_car);
        TextView txtSeries = helper.getView(R.id.txt_car_name);
        TextView txtNew = helper.getView(R.id.txt_new_label);
        TextView txtMsrp = helper.getView(R.id.txt_car_price);

        // The title appears only on the first series of its group.
        if (item.isFirstOfLetter()) {
            tvTitle.setVisibility(View.VISIBLE);
            // The group title shows the group label when one is set (a brand's series), else the
            // brand name (series of several brands).
            tvTitle.setText(TextUtils.isEmpty(item.getFirstLetter()) ? item.getBrandName() : item.getFirstLetter());
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // The new-label is shown only when the series is flagged new.
        if (!item.isNew()) {
            txtNew.setVisibility(View.GONE);
        } else {
            txtNew.setVisibility(View.VISIBLE);
        }
        ImageLoaderHelper.displayImage(item.getFullPath(), imgCar, R.mipmap.image_normal);
        txtSeries.setText(item.getSeriesName());
        // The price reads min, dash, max with the 万 suffix; for example 12.5 and 18.9 give "12.5 -
        // 18.9 万".
        txtMsrp.setText(item.getMinPrice() + " - " + item.getMaxPrice() + " 万");

    }
}
