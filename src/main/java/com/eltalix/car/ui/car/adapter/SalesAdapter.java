/*
 * Binds one row per salesperson. Each row shows the avatar from the full picture path, with
 * image_normal as a placeholder, the user name and the short dealer name. DealerAdapter fills that
 * short name from the dealer's compact name when it is missing. A call area dials the
 * salesperson's mobile number.
 */
package com.eltalix.car.ui.car.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hanyousoft.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.SalersBean;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.helper.ImageLoaderHelper;

public class SalesAdapter extends BaseQuickAdapter<SalersBean, BaseViewHolder> {
    public SalesAdapter() {
        super(R.layout.fragment_series_sales_item);
    }

    @Override
    public void convert(BaseViewHolder helper, SalersBean item) {
        // The context is captured as final so the click listener below can use it to place the
        // call.
        final Context context=helper.itemView.getContext();
        CircleImageView circleImageView=(CircleImageView) helper.getView(R.id.img_avatar);
        TextView txtName=(TextView) helper.getView(R.id.txt_name);
        TextView txtDealerName=(TextView) helper.getView(R.id.txt_dealer_name);
        LinearLayout llCall=(LinearLayout) helper.getView(R.id.ll_call);

        ImageLoaderHelper.displayImage(item.getFullPicturePath(),circleImageView, R.mipmap.image_normal);

        txtName.setText(item.getUserName());
        txtDealerName.setText(item.getShortDealerName());

        // The listener is replaced on every bind, so a recycled row dials the number of the
        // salesperson it currently shows.
        llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.makeCall(context,item.getMobilePhoneNumber());
            }
        });
    }
}
