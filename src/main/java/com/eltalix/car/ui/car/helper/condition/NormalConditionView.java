/*
 * Shows one filter category as a title plus a wrapping grid of tappable text items. The
 * constructor inflates the row layout and replaces whatever the container held. setConditionBeans
 * sets the title from the inherited conditionName and rebuilds one item per bean. A tap stores the
 * bean, notifies the listener with the inherited condition and that bean, then refreshes the
 * highlight. setSelectedConditionBean changes the highlight from code without notifying the
 * listener.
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

public class NormalConditionView extends BaseConditionView {

    private View conditionView;
    private FlexboxLayout conditionItemContainer;
    private TextView conditionNameView;
    /**
     * Last chosen bean; matched against item text, not by identity, when the highlight is
     * refreshed.
     */
    private ConditionBean selectedConditionBean;

    public NormalConditionView(Activity activity, ViewGroup rootView, OnConditionViewListener onConditionViewListener) {
        super(activity, rootView, onConditionViewListener);
        initView();
    }

    private void initView(){
        conditionView = LayoutInflater.from(activity).inflate(R.layout.activity_select_car_by_condition_normal_view,rootView,false);
        conditionNameView = conditionView.findViewById(R.id.txt_condition_name);
        conditionItemContainer = conditionView.findViewById(R.id.flex_condition_container);
        // Clears any children the inflated layout itself declares, so only items added in
        // setConditionBeans appear.
        conditionItemContainer.removeAllViews();
        // Empties the container first so that building a new view on the same container replaces
        // the old row instead of stacking below it.
        rootView.removeAllViews();
        rootView.addView(conditionView);
    }

    @Override
    public void setConditionBeans(List<ConditionBean> conditionBeans) {
        super.setConditionBeans(conditionBeans);
        conditionNameView.setText(conditionName);
        conditionItemContainer.removeAllViews();
        for(final ConditionBean conditionBean : conditionBeans){
            final TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.activity_select_car_by_condition_normal_view_item,conditionItemContainer,false);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            // Items are a quarter of the screen width minus a 72dp allowance. Example: a 1080px
            // screen with dip2px returning 216 gives (1080 - 216) / 4 = 216px per item.
            layoutParams.width = (Utils.getScreenWidth(activity)-Utils.dip2px(activity,72f))/4;
            textView.setLayoutParams(layoutParams);
            textView.setText(conditionBean.getKey());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedConditionBean = conditionBean;
                    onConditionViewListener.onConditionSelected(condition,conditionBean);
                    refreshSelectedView();
                }
            });
            conditionItemContainer.addView(textView);
        }
    }

    private void refreshSelectedView(){
        // An item is highlighted when its text equals the selected bean's key, so beans sharing a
        // key are highlighted together; null highlights none.
        for(int i=0;i<conditionItemContainer.getChildCount();i++){
            TextView view = (TextView)conditionItemContainer.getChildAt(i);
            if(selectedConditionBean!=null && view.getText().toString().equals(selectedConditionBean.getKey())){
                view.setSelected(true);
            }else{
                view.setSelected(false);
            }
        }
    }

    @Override
    public void setSelectedConditionBean(ConditionBean selectedConditionBean){
        this.selectedConditionBean = selectedConditionBean;
        refreshSelectedView();
    }
}
