/*
 * Binds grouped rows of car models for one series and wires each row's actions. Each ItemEntity
 * pairs a CarModelBean with a group name and a flag for showing the group header. convert fills in
 * the name and prices and attaches handlers that open web pages for the price calculator, a
 * lowest-price enquiry and the model detail, or that store the model for comparison.
 * addCompareEntityToDb inserts into the local database on an IO thread, then on the main thread
 * shows a toast and posts AddCompareCarEvent on RxBus.
 */
package com.eltalix.car.ui.car.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hanyousoft.hylibrary.util.LogUtil;
import com.hanyousoft.hylibrary.util.RxBus;
import com.hanyousoft.hylibrary.util.ToastUtil;
import com.eltalix.car.R;
import com.eltalix.car.bean.CarModelBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.common.rxevent.AddCompareCarEvent;
import com.eltalix.car.customview.webview.WebOpenPageHelper;
import com.eltalix.car.db.AppDatabase;
import com.eltalix.car.db.entity.CompareCarEntity;
import com.eltalix.car.helper.LocationHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CarModelAdapter extends BaseQuickAdapter<CarModelAdapter.ItemEntity, BaseViewHolder> {


    /**
     * One list row. showGroup decides whether groupName is drawn above this model; the adapter
     * does not compute that flag itself.
     */
    public static class ItemEntity{
        public String groupName;
        public boolean showGroup;
        public CarModelBean carModelBean;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public boolean isShowGroup() {
            return showGroup;
        }

        public void setShowGroup(boolean showGroup) {
            this.showGroup = showGroup;
        }

        public CarModelBean getCarModelBean() {
            return carModelBean;
        }

        public void setCarModelBean(CarModelBean carModelBean) {
            this.carModelBean = carModelBean;
        }
    }

    /**
     * This series name is passed to CompareCarEntity.newInstance for each model added to the
     * comparison.
     */
    private String seriesName;

    public CarModelAdapter(String seriesName) {
        super(R.layout.fragment_car_model_item);
        this.seriesName=seriesName;
    }

    @Override
    public void convert(BaseViewHolder helper, ItemEntity item) {

        TextView txtGroup=(TextView) helper.getView(R.id.txt_group);
        txtGroup.setText(item.getGroupName());
        // Visibility is set both ways so a recycled row does not keep a stale header.
        txtGroup.setVisibility(item.isShowGroup()?View.VISIBLE:View.GONE);

        TextView txtModel=(TextView) helper.getView(R.id.txt_model);
        TextView txtPrice=(TextView) helper.getView(R.id.txt_price);
        TextView txtGuidePrice=(TextView) helper.getView(R.id.txt_guide_price);
        TextView txtCompare=(TextView) helper.getView(R.id.txt_compare);
        TextView txtCalculate=(TextView) helper.getView(R.id.txt_calculate);
        TextView txtAsk=(TextView) helper.getView(R.id.txt_ask);

        final CarModelBean carModelBean=item.getCarModelBean();

        // The name is the year plus "款 " plus the model name, so year "2018" and model "1.5T" give
        // "2018款 1.5T"; with an empty year only the model name shows.
        String name="";
        if(!TextUtils.isEmpty(carModelBean.getModelYear())){
            name=carModelBean.getModelYear()+"款 ";
        }

        name=name+carModelBean.getModelName();

        txtModel.setText(name);
        txtPrice.setText(carModelBean.getPromoPrice());
        txtGuidePrice.setText("指导价："+carModelBean.getGuidePrice());
        // Listeners are replaced on every bind, so a recycled row always acts on the model it
        // currently shows.
        txtCompare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCompareEntityToDb(carModelBean);
            }
        });
        txtCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url=WebUrl.getJiSuanQiUrl(item.getCarModelBean().getModelId());
                WebOpenPageHelper.goWebPage(helper.itemView.getContext(),"计算",url);
            }
        });
        txtAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are sent as empty strings when no location is known; otherwise each
                // double is turned into its string form, e.g. 116.4 becomes "116.4".
                String latitude="";
                String longitude="";
                if(LocationHelper.location!=null){
                    longitude=longitude+ LocationHelper.location.getLongitude();
                    latitude=latitude+ LocationHelper.location.getLatitude();
                }

                String url=WebUrl.getAskModelPriceWebUrl(item.getCarModelBean().getSeriesId(),item.getCarModelBean().getModelId(),longitude,latitude);
                WebOpenPageHelper.goWebPage(helper.itemView.getContext(),"询底价",url);
            }
        });


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere else on the row opens the model's page, titled with the model
                // name.
                String url=WebUrl.getModelUrl(item.getCarModelBean().getModelId());
                WebOpenPageHelper.goWebPage(helper.itemView.getContext(),item.getCarModelBean().getModelName(),url);
            }
        });
    }

    /**
     * The insert runs on the IO scheduler so the database is not touched on the main thread, and
     * the result is observed on the main thread because the toast needs it.
     */
    private void addCompareEntityToDb(final CarModelBean carModelBean) {

        Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                AppDatabase.getInstance().compareCarDao().insert(CompareCarEntity.newInstance(carModelBean,seriesName));
                // True is emitted only after the insert returns. If the insert throws, the error
                // reaches the second action, which only logs it, and no toast is shown.
                subscriber.onNext(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                if(result){
                    ToastUtil.showToast("添加成功");
                    // Announces the new comparison entry to any RxBus subscribers.
                    RxBus.getDefault().post(new AddCompareCarEvent());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.e(throwable);
            }
        });
    }
}
