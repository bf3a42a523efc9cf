/*
 * Binds car series records to rows of activity_main_xcrl_series_item in a list adapter. convert
 * hands every row to the static convertSeriesItem, which fills the heading, image, name, remark
 * and price views from one SeriesBean.
 */
package com.eltalix.car.ui.xcrl.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.car.R;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.helper.ImageLoaderHelper;

public class XCRLAdapter extends BaseQuickAdapter<SeriesBean, BaseViewHolder> {
    public XCRLAdapter() {
        super(R.layout.activity_main_xcrl_series_item);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SeriesBean seriesBean) {
        convertSeriesItem(baseViewHolder, seriesBean);
    }

    /**
     * Static and needs no adapter instance, only a holder built from this row layout, so other
     * code holding such a holder can call it directly.
     */
    public static void convertSeriesItem(BaseViewHolder baseViewHolder, SeriesBean item) {
        TextView seriesItemTitle = (TextView) baseViewHolder.getView(R.id.series_item_title);
        ImageView imgCar = (ImageView) baseViewHolder.getView(R.id.img_car);
        TextView txtCarName = (TextView) baseViewHolder.getView(R.id.txt_car_name);
        TextView txtCarRemark = (TextView) baseViewHolder.getView(R.id.txt_car_remark);
        TextView txtCarPrice = (TextView) baseViewHolder.getView(R.id.txt_car_price);

        // The letter heading shows only on the first series of each letter group and is set GONE
        // otherwise, so a recycled row never keeps a heading left over from another item.
        if (item.isFirstOfLetter()) {
            seriesItemTitle.setVisibility(View.VISIBLE);
            seriesItemTitle.setText(item.getFirstLetter());
        } else {
            seriesItemTitle.setVisibility(View.GONE);
        }
        // Remark reads brand/locality/type; a null part is printed as "null" by string
        // concatenation.
        txtCarRemark.setText(item.getBrandName() + "/" + item.getLocalityName() + "/" + item.getAutoTypeName());
        ImageLoaderHelper.displayImage(item.getFullPath(), imgCar, R.mipmap.image_normal);
        txtCarName.setText(item.getSeriesName());
        // Joins the two prices with a dash and the 万 unit, e.g. min 12 and max 18 give "12 - 18
        // 万".
        txtCarPrice.setText(item.getMinPrice() + " - " + item.getMaxPrice() + " 万");
    }
}
