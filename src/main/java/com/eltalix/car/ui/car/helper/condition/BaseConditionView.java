/*
 * Holds what every condition section shares: the activity and container it draws into, the
 * listener for taps, the condition key, its display name and its choices. The constructor stores
 * only the first three. condition, conditionName and conditionBeans stay null until their setters
 * are called. Each subclass decides through setSelectedConditionBean how a choice shows as
 * selected.
 */
package com.eltalix.car.ui.car.helper.condition;

import android.app.Activity;
import android.view.ViewGroup;

import com.eltalix.car.bean.ConditionBean;

import java.util.List;

/**
 * A condition section shown in rootView: its key (reported to the listener), its title and its
 * choices.
 */
public abstract class BaseConditionView {
    protected Activity activity;
    protected ViewGroup rootView;
    protected OnConditionViewListener onConditionViewListener;
    protected String condition;
    protected String conditionName;
    protected List<ConditionBean> conditionBeans;

    public BaseConditionView(Activity activity, ViewGroup rootView, OnConditionViewListener onConditionViewListener) {
        this.activity = activity;
        this.rootView = rootView;
        this.onConditionViewListener = onConditionViewListener;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    public void setConditionBeans(List<ConditionBean> conditionBeans) {
        this.conditionBeans = conditionBeans;
    }

    /**
     * Marks conditionBean as this section's selected choice; how that looks is left to each
     * subclass.
     */
    public abstract void setSelectedConditionBean(ConditionBean conditionBean);
}
