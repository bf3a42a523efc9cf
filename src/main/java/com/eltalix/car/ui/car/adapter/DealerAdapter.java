/*
 * Binds dealer rows for one series: name, distance and address, a strip of salesperson avatars,
 * and action handlers. Tapping the avatars or their label posts ShowSalesDialogEvent with the
 * dealer's salespeople on RxBus. The call button dials the dealer's sales number, the price button
 * opens an enquiry page with the series id and current location, and the row opens the dealer's
 * page.
 */
package com.eltalix.car.ui.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hanyousoft.hylibrary.util.RxBus;
import com.hanyousoft.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.DealerBean;
import com.eltalix.car.bean.SalersBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.common.rxevent.ShowSalesDialogEvent;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.customview.webview.WebOpenPageHelper;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.helper.LocationHelper;

import java.text.DecimalFormat;

public class DealerAdapter extends BaseQuickAdapter<DealerBean, BaseViewHolder> {

    /**
     * The series id comes from the constructor and is used only in the price-enquiry URL.
     */
    private String seriesId;

    public DealerAdapter(String seriesId) {
        super(R.layout.fragment_series_dealer_item);
        this.seriesId=seriesId;
    }

    @Override
    public void convert(BaseViewHolder helper, DealerBean item) {
        final Context context=helper.itemView.getContext();
        TextView txtDealerName=(TextView) helper.getView(R.id.txt_dealer_name);
        TextView txtDealerAddress=(TextView) helper.getView(R.id.txt_dealer_address);
        LinearLayout llAskSales=(LinearLayout) helper.getView(R.id.ll_ask_sales);
        TextView txtAskSales=(TextView)helper.getView(R.id.txt_ask_sales);
        TextView txtCall=(TextView)helper.getView(R.id.txt_call);
        TextView txtAskPrice=(TextView) helper.getView(R.id.txt_ask_price);

        txtDealerName.setText(item.getDealerName());

        // With "#.0", one decimal is always shown and a leading zero is not, so 12.34 prints as
        // "12.3" and 0.5 as ".5".
        DecimalFormat decimalFormat = new DecimalFormat("#.0");

        String disText=decimalFormat.format(item.getDistance())+"km / ";
        txtDealerAddress.setText(disText+item.getAddress());


        if(item.getSalers()!=null && item.getSalers().size()>0){
            // A recycled row still holds the avatars of its previous dealer, so they are cleared
            // before one avatar is added per salesperson; without this they would pile up.
            llAskSales.removeAllViews();
            for(SalersBean salersBean :item.getSalers()){
                // Inflating with the parent but without attaching takes the parent's layout
                // params; addView then attaches the view exactly once.
                CircleImageView circleImageView= (CircleImageView) LayoutInflater.from(context).inflate(R.layout.fragment_series_dealer_item_sales_item,llAskSales,false);
                ImageLoaderHelper.displayImage(salersBean.getFullPicturePath(),circleImageView, R.mipmap.image_normal);
                llAskSales.addView(circleImageView);
            }

            llAskSales.setVisibility(View.VISIBLE);
            txtAskSales.setVisibility(View.VISIBLE);

            // One listener is shared by the label and the avatar strip, so both open the same
            // dialog.
            View.OnClickListener onClickListener=new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for(SalersBean salersBean :item.getSalers()){
                        // A missing short dealer name is filled from the dealer's compact name,
                        // which SalesAdapter then shows. This changes the beans in place, so later
                        // taps keep the value filled on the first tap.
                        if(TextUtils.isEmpty(salersBean.getShortDealerName())){
                            salersBean.setShortDealerName(item.getCompactDealerName());
                        }
                    }

                    RxBus.getDefault().post(new ShowSalesDialogEvent(item.getSalers()));
                }
            };
            txtAskSales.setOnClickListener(onClickListener);
            llAskSales.setOnClickListener(onClickListener);
        }else{
            // When the salesperson list is null or empty, both the strip and its label are hidden.
            llAskSales.setVisibility(View.GONE);
            txtAskSales.setVisibility(View.GONE);
        }

        txtCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.makeCall(context,item.getSalesTel());
            }
        });

        txtAskPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String latitude="";
                String longitude="";
                // Coordinates stay empty strings when no location is known; otherwise each double
                // is turned into its string form.
                if(LocationHelper.location!=null){
                    longitude=longitude+ LocationHelper.location.getLongitude();
                    latitude=latitude+ LocationHelper.location.getLatitude();
                }
                String url=WebUrl.getAskDealerPriceWebUrl(item.getDealerId(),seriesId,longitude,latitude);
                WebOpenPageHelper.goWebPage(context,"询底价",url);
            }
        });
        // Tapping the row opens the dealer's page, titled with the dealer name.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url=WebUrl.getDealerUrl(item.getDealerId());
                WebOpenPageHelper.goWebPage(context,item.getDealerName(),url);
            }
        });
    }
}
