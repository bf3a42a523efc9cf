/*
 * Renders the car sub-type filter as a row of plain text tiles inside rootView, replacing its
 * previous content. setConditionBeans builds one TextView per bean, labelled with its key. A click
 * stores the bean, reports it with the inherited condition to onConditionViewListener, and then
 * refreshes the tiles. The selection is shown only through each TextView's selected state, matched
 * by label text.
 */
package com.eltalix.car.ui.car.helper.condition;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.hanyousoft.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.ConditionBean;

import java.util.List;

/**
 * 车型子类型
 */

public class CarSubTypeConditionView extends BaseConditionView {
    private View conditionView;
    private FlexboxLayout conditionItemContainer;
    private ConditionBean selectedConditionBean;
    public CarSubTypeConditionView(Activity activity, ViewGroup rootView, OnConditionViewListener onConditionViewListener) {
        super(activity, rootView, onConditionViewListener);
        initView();
    }

    private void initView(){
        conditionView = LayoutInflater.from(activity).inflate(R.layout.activity_select_car_by_condition_subtype_view, rootView, false);
        conditionItemContainer = (FlexboxLayout) conditionView.findViewById(R.id.flex_condition_container);
        conditionItemContainer.removeAllViews();
        // rootView is cleared so that this view is its only child.
        rootView.removeAllViews();
        rootView.addView(conditionView);
    }

    @Override
    public void setConditionBeans(List<ConditionBean> conditionBeanList) {
        super.setConditionBeans(conditionBeanList);
        conditionItemContainer.removeAllViews();
        for (final ConditionBean conditionBean : conditionBeanList) {
            TextView itemView = (TextView) LayoutInflater.from(activity).inflate(R.layout.activity_select_car_by_condition_normal_view_item, conditionItemContainer, false);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Five tiles share the screen width minus 72 dp. For example, on a 1080 px screen
            // where 72 dp is 216 px, (1080 - 216) / 5 = 172 px each, and the remainder is dropped.
            layoutParams.width = (Utils.getScreenWidth(activity) - Utils.dip2px(activity, 72)) / 5;
            itemView.setLayoutParams(layoutParams);
            itemView.setText(conditionBean.getKey());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedConditionBean = conditionBean;
                    onConditionViewListener.onConditionSelected(condition, conditionBean);
                    refreshSelectedView();
                }
            });
            conditionItemContainer.addView(itemView);
        }
    }

    private void refreshSelectedView(){
        for (int i = 0; i < conditionItemContainer.getChildCount(); i++) {
            TextView view = (TextView) conditionItemContainer.getChildAt(i);
            // Tiles whose label equals the selected key are marked selected; with a null selection
            // every tile is unselected.
            if(selectedConditionBean!=null && view.getText().toString().equals(selectedConditionBean.getKey())){
                view.setSelected(true);
            }
            else{
                view.setSelected(false);
            }
        }
    }

    @Override
    public void setSelectedConditionBean(ConditionBean conditionBean) {
        // Lets the caller set or clear the selection without firing the listener.
        selectedConditionBean = conditionBean;
        refreshSelectedView();
    }
}
