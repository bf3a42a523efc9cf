/*
 * Binds rows of an alphabetised brand list. Each row shows the brand logo, and a letter header
 * appears only on a brand flagged as the first of its letter, so the flat list reads as letter
 * sections.
 */
package com.eltalix.car.ui.car.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.car.R;
import com.eltalix.car.bean.BrandBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.helper.ImageLoaderHelper;

public class BrandInSeriesAdapter extends BaseQuickAdapter<BrandBean, BaseViewHolder> {



    public BrandInSeriesAdapter() {
        super(R.layout.activity_select_series_brand_item);
    }

    @Override
    public void convert(BaseViewHolder helper, BrandBean item) {
        TextView txtIndex = (TextView) helper.getView(R.id.brand_item_title);
        ImageView imgBrand=(ImageView) helper.getView(R.id.img_brand);

        // Visibility is set in both branches because a recycled holder may still carry the
        // previous row's header state.
        if(item.isFirstBrandOfLetter()){
            txtIndex.setVisibility(View.VISIBLE);
            txtIndex.setText(item.getFirstLetter());
        }else{
            txtIndex.setVisibility(View.GONE);
        }

        // The logo URL is built from the brand id, with image_normal shown while it loads.
        ImageLoaderHelper.displayImage(WebUrl.getBrandLogoUrl(item.getBrandId()), imgBrand, R.mipmap.image_normal);
    }
}
