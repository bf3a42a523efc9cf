/*
 * A single callback that carries a tapped choice and its section key from a condition view to the
 * screen.
 */
package com.eltalix.car.ui.car.helper.condition;

import com.eltalix.car.bean.ConditionBean;

/**
 * Told when a choice of a condition view is tapped, with the view's condition key.
 */
public interface OnConditionViewListener {
    /**
     * ConditionSelectCarActivity stores the bean under conditionKey, replacing any earlier choice
     * for that key, and then asks for a new count.
     */
    void onConditionSelected(String conditionKey, ConditionBean conditionBean);
}
