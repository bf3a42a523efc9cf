/*
 * Binds each ItemBean to a one-text row of the activity_select_month_item layout, showing only the
 * item's name; no other field of the bean is used.
 */
package com.eltalix.car.ui.ranking.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.car.R;
import com.eltalix.car.bean.ItemBean;

public class RankingMonthAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public RankingMonthAdapter() {
        super(R.layout.activity_select_month_item);
    }

    @Override
    public void convert(BaseViewHolder helper, ItemBean item) {
        TextView txtName = helper.getView(R.id.txt_name);
        txtName.setText(item.getName());
    }
}
