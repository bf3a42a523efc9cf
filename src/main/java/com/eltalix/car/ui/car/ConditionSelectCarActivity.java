/*
 * Lets the user narrow car series by condition sections and by brand, and shows a live count of
 * matches on the result button. Start-up loads the section definitions, builds them through
 * ConditionViewHelper, then requests the first count with nothing chosen. Every later choice,
 * brand pick or reset updates selectedConditionMap, redraws the summary labels and asks for a new
 * count. Only one count request lives at a time: the newest replaces the one in flight. The
 * reply's series list is kept for the result screen that the result button opens.
 */
package com.eltalix.car.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.hanyousoft.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.R;
import com.eltalix.car.bean.ConditionBean;
import com.eltalix.car.bean.ConditionResultBean;
import com.eltalix.car.bean.LoadCarSeriesByConditionResultBean;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.common.Methods;
import com.eltalix.car.common.RequestCodes;
import com.eltalix.car.common.SelectCarConditions;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.car.helper.condition.ConditionViewHelper;
import com.eltalix.car.ui.car.helper.condition.OnConditionViewListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 条件选车: the condition sections come from loadCondition; each choice (and the brand picked in
 * SelectBrandActivity) narrows loadSeriesByCondition, whose count shows on the result button.
 */
public class ConditionSelectCarActivity extends BaseTopActivity implements OnConditionViewListener {
    @BindView(R.id.txt_selected_condition)
    public TextView txtSelectedCondition;
    @BindView(R.id.txt_selected_brand)
    public TextView txtSelectedBrand;
    @BindView(R.id.ll_condition_rootview)
    public LinearLayout llConditionRootView;
    @BindView(R.id.btn_reset)
    public TextView btnReset;
    @BindView(R.id.btn_total_result)
    public TextView btnTotalResult;
    @BindView(R.id.empty_view)
    public EmptyView emptyView;

    /**
     * Built in onCreate over llConditionRootView with this activity as listener, so section taps
     * come back to onConditionSelected.
     */
    private ConditionViewHelper conditionViewHelper;
    /**
     * Chosen conditions by SelectCarConditions key, in the order they were first chosen.
     */
    private Map<String, ConditionBean> selectedConditionMap = new LinkedHashMap<>();
    /**
     * Series from the last answered count. It is replaced wholesale on each reply and reset to an
     * empty list on error, so it is never null.
     */
    private ArrayList<SeriesBean> resultSeries = new ArrayList<>();
    /**
     * Handle of the count request in flight, kept so a newer request or onDestroy can unsubscribe
     * it.
     */
    private Subscription seriesSubscription;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_select_car_by_condition;
    }

    @Override
    public int getTitleStrRes() {
        return R.string.select_car_by_condition;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conditionViewHelper = new ConditionViewHelper(this, llConditionRootView, this);
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // A retry reruns the whole start-up chain: sections first, then the count.
                loadCondition();
            }
        });
        // Draws the labels before any data arrives, so both start with the unlimited text.
        refreshSelectedCondition();
        loadCondition();
    }

    private void loadCondition() {
        emptyView.setStatus(4);
        MyRetrofit.getWebApi().loadCondition(Methods.loadCondition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<ConditionResultBean>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<ConditionResultBean> result) {
                        // Sections must exist before any count is asked for, so the first
                        // loadSeriesByCondition runs only after they are built.
                        conditionViewHelper.initConditionViews(result.getData());
                        emptyView.setStatus(0);
                        loadSeriesByCondition();
                    }

                    @Override
                    public void onError(String message) {
                        emptyView.setStatus(2);
                        emptyView.setErrorText(message);
                    }
                });
    }

    /**
     * Asks for the series meeting the chosen conditions; a reply to an older choice is dropped.
     */
    private void loadSeriesByCondition() {
        if (seriesSubscription != null) {
            seriesSubscription.unsubscribe();
        }
        // The button shows the counting text until this request answers or fails.
        btnTotalResult.setText(R.string.condition_counting);
        // All nine conditions are always sent, in this fixed order; value() turns each unchosen
        // one into an empty string.
        seriesSubscription = MyRetrofit.getWebApi().loadSeriesByCondition(Methods.loadSeriesByCondition,
                value(SelectCarConditions.BRAND_ID), value(SelectCarConditions.LEVEL), value(SelectCarConditions.PRICE),
                value(SelectCarConditions.STRUCTURE), value(SelectCarConditions.DISPLACEMENT),
                value(SelectCarConditions.LOCALITY), value(SelectCarConditions.ENERGY),
                value(SelectCarConditions.GEARBOX), value(SelectCarConditions.MANUFACTURER))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<LoadCarSeriesByConditionResultBean>>() {
                    @Override
                    public void onSuccess(GsonHttpResult<LoadCarSeriesByConditionResultBean> result) {
                        LoadCarSeriesByConditionResultBean data = result.getData();
                        // A reply without a list still leaves resultSeries non-null, so the result
                        // button's isEmpty check holds. The count shown is data.getCount() exactly
                        // as received.
                        resultSeries = data.getSeriesList() == null ? new ArrayList<SeriesBean>() : data.getSeriesList();
                        btnTotalResult.setText(getString(R.string.condition_total_result, data.getCount()));
                    }

                    @Override
                    public void onError(String message) {
                        // On failure the old series are dropped, so the result button cannot open
                        // a list that no longer matches the conditions shown.
                        resultSeries = new ArrayList<>();
                        btnTotalResult.setText(R.string.condition_total_unknown);
                        showToast(message);
                    }
                });
    }

    /**
     * Returns the chosen bean's value for this key, or an empty string when the key is unchosen or
     * its value is null. For the brand, this value is the id returned by SelectBrandActivity.
     */
    private String value(String conditionKey) {
        ConditionBean conditionBean = selectedConditionMap.get(conditionKey);
        return conditionBean == null || conditionBean.getValue() == null ? "" : conditionBean.getValue();
    }

    private void refreshSelectedCondition() {
        StringBuilder text = new StringBuilder();
        for (ConditionBean conditionBean : selectedConditionMap.values()) {
            // Keys are the display texts, joined in map order; e.g. chosen keys "A" then "B" give
            // "A / B", and an empty map falls back to the unlimited text.
            text.append(text.length() > 0 ? " / " : "").append(conditionBean.getKey());
        }
        txtSelectedCondition.setText(getString(R.string.condition_selected,
                text.length() > 0 ? text.toString() : getString(R.string.condition_unlimited)));
        ConditionBean brand = selectedConditionMap.get(SelectCarConditions.BRAND_ID);
        // The brand label shows the brand bean's key, which is the brand name, or the unlimited
        // text when no brand is chosen.
        txtSelectedBrand.setText(brand == null ? getString(R.string.condition_unlimited) : brand.getKey());
    }

    @Override
    public void onConditionSelected(String conditionKey, ConditionBean conditionBean) {
        // Putting under a key that already exists replaces the old choice but keeps its place in
        // the summary.
        selectedConditionMap.put(conditionKey, conditionBean);
        refreshSelectedCondition();
        loadSeriesByCondition();
    }

    @OnClick({R.id.btn_reset, R.id.btn_total_result})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                // Both the map and the helper are cleared, so the summary and the section views
                // stay in step. The count that follows runs with every condition empty.
                selectedConditionMap.clear();
                conditionViewHelper.clear();
                refreshSelectedCondition();
                loadSeriesByCondition();
                break;
            case R.id.btn_total_result:
                // An empty result, including one left by a failed count, opens nothing and only
                // shows a toast.
                if (resultSeries.isEmpty()) {
                    showToast(R.string.condition_no_result);
                    return;
                }
                Bundle bundle = new Bundle();
                // The result screen receives the series from the last answered count under "DATA".
                bundle.putParcelableArrayList("DATA", resultSeries);
                startActivity(ConditionSelectCarResultActivity.class, bundle);
                break;
        }
    }

    @OnClick(R.id.ll_hot_brand)
    public void onBrandClick() {
        // The chosen brand comes back through onActivityResult, not through the condition
        // listener.
        startActivityForResult(new Intent(this, SelectBrandActivity.class), RequestCodes.SELECT_BRAND);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectBrandActivity answers with result code 115.
        if (requestCode == RequestCodes.SELECT_BRAND && resultCode == 115 && data != null
                && !TextUtils.isEmpty(data.getStringExtra("BRAND_ID"))) {
            // The brand is stored like any other condition: its name as key for the labels, and
            // its id as value for the query.
            ConditionBean brand = new ConditionBean();
            brand.setKey(data.getStringExtra("BRAND_NAME"));
            brand.setValue(data.getStringExtra("BRAND_ID"));
            onConditionSelected(SelectCarConditions.BRAND_ID, brand);
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the pending count keeps its reply from touching views after the activity is
        // gone.
        if (seriesSubscription != null) {
            seriesSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
