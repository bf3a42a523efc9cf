/*
 * Binds each BannerMapBean row of the list: the cover loads from the URL that WebUrl.getImgUrl
 * builds from the bean's image value, with R.mipmap.image_normal as the default image. The title
 * and text fill two labels.
 */
package com.eltalix.car.ui.main.adapter;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.car.R;
import com.eltalix.car.bean.BannerMapBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.helper.ImageLoaderHelper;

/**
 * 全部推荐主编
 */
public class AllZhubianAdapter extends BaseQuickAdapter<BannerMapBean, BaseViewHolder> {

    /**
     * The one row layout goes to the base adapter, which uses it for every item.
     */
    public AllZhubianAdapter() {
        super(R.layout.activity_all_zhubian_list_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BannerMapBean item) {
        ImageView imgCover = helper.itemView.findViewById(R.id.img_cover);
        TextView txtTitle = helper.itemView.findViewById(R.id.txt_title);
        TextView txtDesc = helper.itemView.findViewById(R.id.txt_desc);

        ImageLoaderHelper.displayImage(WebUrl.getImgUrl(item.getImage()), imgCover, R.mipmap.image_normal);
        txtTitle.setText(item.getTitle());
        txtDesc.setText(item.getText());
    }
}
