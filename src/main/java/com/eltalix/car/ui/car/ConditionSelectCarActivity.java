package com.eltalix.car.ui.car;

import com.eltalix.car.R;
import com.eltalix.car.ui.base.BaseTopActivity;

/**
 * 条件选车, opened from the select-car tab. For now it shows only its top bar: the condition
 * search itself (its views are listed in ConditionSelectCarActivity_ViewBinding) comes later.
 */
public class ConditionSelectCarActivity extends BaseTopActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.car_top_bar;
    }

    @Override
    public int getTitleStrRes() {
        return 0;
    }
}
