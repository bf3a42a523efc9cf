/*
 * Manages two linked ranking filter rows, a car type row and a sub-type row, sharing one listener.
 * initConditionViews always shows the type row and preselects its first bean. initCarSubView
 * rebuilds the sub-type row on each call, preselecting its first bean or hiding the row when the
 * list is empty. clear deselects both rows if they exist.
 */
package com.eltalix.car.ui.car.helper.condition;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.eltalix.car.R;
import com.eltalix.car.bean.ConditionBean;
import com.eltalix.car.common.SelectCarConditions;

import java.util.List;

public class RankConditionViewHelper {

    private Activity activity;
    private FrameLayout llCarType;
    private FrameLayout llCarSubType;
    private BaseConditionView carTypeConditionView;
    private BaseConditionView carSubTypeConditionView;
    private OnConditionViewListener onConditionViewListener;

    public RankConditionViewHelper(Activity activity, View rootView, OnConditionViewListener onConditionViewListener) {
        this.activity = activity;
        this.onConditionViewListener = onConditionViewListener;
        llCarType = rootView.findViewById(R.id.ll_car_type);
        llCarSubType = rootView.findViewById(R.id.ll_car_type_subs);
    }

    /**
     * The type row is the only row built here; the sub-type row waits for a separate
     * initCarSubView call.
     */
    public void initConditionViews(List<ConditionBean> conditionBeans){
        initCarTypeView(conditionBeans);
    }

    private void initCarTypeView(List<ConditionBean> conditionBeans){
        llCarType.setVisibility(View.VISIBLE);
        carTypeConditionView = new CarTypeConditionView(activity,llCarType,onConditionViewListener);
        carTypeConditionView.setCondition(SelectCarConditions.LEVEL);
        carTypeConditionView.setConditionName("车型级别");
        carTypeConditionView.setConditionBeans(conditionBeans);
        // conditionBeans must be non-null and non-empty; get(0) throws on an empty list, and there
        // is no null check here.
        carTypeConditionView.setSelectedConditionBean(conditionBeans.get(0));
    }

    public void initCarSubView(List<ConditionBean> conditionBeans){
        // The view is created before the emptiness check, so even an empty call replaces the
        // stored reference that clear later resets.
        carSubTypeConditionView = new CarSubTypeConditionView(activity,llCarSubType,onConditionViewListener);
        if(conditionBeans!=null && conditionBeans.size()>0){
            llCarSubType.setVisibility(View.VISIBLE);
            // No setConditionName call here, unlike the type row.
            carSubTypeConditionView.setCondition(SelectCarConditions.SUB_LEVEL);
            carSubTypeConditionView.setConditionBeans(conditionBeans);
            carSubTypeConditionView.setSelectedConditionBean(conditionBeans.get(0));
        }else{
            llCarSubType.setVisibility(View.GONE);
        }
    }

    public void clear(){
        if(carTypeConditionView!=null){
            carTypeConditionView.setSelectedConditionBean(null);
        }
        if(carSubTypeConditionView!=null){
            carSubTypeConditionView.setSelectedConditionBean(null);
        }
    }

}
