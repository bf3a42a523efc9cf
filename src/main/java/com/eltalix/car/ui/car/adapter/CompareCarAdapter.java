/*
 * Binds rows of the comparison list. The check image's selected state mirrors the item's selected
 * flag, the name joins model year, series name and model name, and the guide price is shown with a
 * "指导价：" label.
 */
package com.eltalix.car.ui.car.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.car.R;
import com.eltalix.car.bean.CompareCarItemBean;

public class CompareCarAdapter extends BaseQuickAdapter<CompareCarItemBean, BaseViewHolder> {
    public CompareCarAdapter() {
        super(R.layout.activity_compare_car_item);
    }

    @Override
    public void convert(BaseViewHolder helper, CompareCarItemBean item) {
        ImageView imgCheck=(ImageView)helper.getView(R.id.img_check);
        TextView txtName=(TextView)helper.getView(R.id.txt_model_name);
        TextView txtPrice=(TextView)helper.getView(R.id.txt_model_price);

        // Selection is re-applied on every bind, so the check mark follows the bean and not the
        // recycled view.
        imgCheck.setSelected(item.isSelected());

        // Year "2018", series "X" and model "Y" give "2018款 X Y"; an empty year or series is
        // dropped together with its trailing space.
        String name="";
        if(!TextUtils.isEmpty(item.getCarEntity().getModelYear())){
            name=item.getCarEntity().getModelYear()+"款 ";
        }
        if(!TextUtils.isEmpty(item.getCarEntity().getSeriesName())){
            name=name+item.getCarEntity().getSeriesName()+" ";
        }
        name=name+item.getCarEntity().getModelName();

        txtName.setText(name);
        txtPrice.setText("指导价："+item.getCarEntity().getGuidePrice());
    }
}
