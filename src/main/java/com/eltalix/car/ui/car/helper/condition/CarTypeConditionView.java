/*
 * Renders the car-type filter as a row of icon-and-label tiles in rootView, reusing the level-view
 * layouts. setConditionBeans sets the title from conditionName and builds one tile per bean in
 * list order, with the key as the label and an icon chosen from the value. A click stores the
 * bean, reports it with the inherited condition to onConditionViewListener, and redraws all icons.
 * setSelectedConditionBean runs the same redraw for an outside selection. Redrawing matches tiles
 * by label text and reads conditionBeans by child index.
 */
package com.eltalix.car.ui.car.helper.condition;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.hanyousoft.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.ConditionBean;

import java.util.List;

/**
 * 车型：轿车、SUV、MPV、新能源
 */

public class CarTypeConditionView extends BaseConditionView {
    private View conditionView;
    private TextView conditionNameView;
    private FlexboxLayout conditionItemContainer;
    private ConditionBean selectedConditionBean;
    public CarTypeConditionView(Activity activity, ViewGroup rootView, OnConditionViewListener onConditionViewListener) {
        super(activity, rootView, onConditionViewListener);
        initView();
    }

    private void initView(){
        conditionView = LayoutInflater.from(activity).inflate(R.layout.activity_select_car_by_condition_level_view, rootView, false);
        conditionNameView = (TextView) conditionView.findViewById(R.id.txt_condition_name);
        conditionItemContainer = (FlexboxLayout) conditionView.findViewById(R.id.flex_condition_container);
        conditionItemContainer.removeAllViews();
        rootView.removeAllViews();
        // rootView is emptied first, so this view replaces any earlier condition view there.
        rootView.addView(conditionView);
    }

    @Override
    public void setConditionBeans(List<ConditionBean> conditionBeanList) {
        super.setConditionBeans(conditionBeanList);
        conditionNameView.setText(conditionName);
        // A second call replaces the tiles. New tiles start with plain icons until a click or
        // setSelectedConditionBean.
        conditionItemContainer.removeAllViews();
        for (final ConditionBean conditionBean : conditionBeanList) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.activity_select_car_by_condition_level_view_item, conditionItemContainer, false);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Five tiles per screen width by integer division; for example, a 1080 px screen gives
            // 216 px each.
            layoutParams.width = Utils.getScreenWidth(activity) / 5;
            itemView.setLayoutParams(layoutParams);
            TextView tvLevel = (TextView) itemView.findViewById(R.id.txt_level);
            ImageView imgLevel = (ImageView) itemView.findViewById(R.id.img_level);
            tvLevel.setText(conditionBean.getKey());
            setImgResource(imgLevel, conditionBean, false);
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

    private void setImgResource(ImageView imageView, ConditionBean conditionBean, boolean isSelected) {
        String v = conditionBean.getValue();
        // Each listed value picks its own selected (_s) or plain icon pair. Any other value falls
        // back to the plain ranking_type_all icon, even when selected, and a null value makes the
        // switch throw.
        int resourceId = R.mipmap.ranking_type_all;
        switch (v){
            case "":
                resourceId = isSelected ? R.mipmap.ranking_type_all_s : R.mipmap.ranking_type_all;
                break;
            case "saloon":
                resourceId = isSelected ? R.mipmap.ranking_type_jc_s : R.mipmap.ranking_type_jc;
                break;
            case "newenergy":
                resourceId = isSelected ? R.mipmap.ranking_type_xny_s : R.mipmap.ranking_type_xny;
                break;
            case "suv":
                resourceId = isSelected ? R.mipmap.ranking_type_suv_s : R.mipmap.ranking_type_suv;
                break;
            case "7":
                resourceId = isSelected ? R.mipmap.ranking_type_mpv_s : R.mipmap.ranking_type_mpv;
                break;
        }
        imageView.setImageResource(resourceId);
    }

    private void refreshSelectedView(){
        for (int i = 0; i < conditionItemContainer.getChildCount(); i++) {
            try {
                View view = conditionItemContainer.getChildAt(i);
                TextView tvLevel = (TextView) view.findViewById(R.id.txt_level);
                ImageView imgLevel = (ImageView) view.findViewById(R.id.img_level);
                // Tile i is matched by its label against the selected key, and its icon comes from
                // conditionBeans.get(i), which relies on tiles being added in list order.
                if(selectedConditionBean!=null && tvLevel.getText().toString().equals(selectedConditionBean.getKey())){
                    setImgResource(imgLevel, conditionBeans.get(i), true);
                }
                else{
                    setImgResource(imgLevel, conditionBeans.get(i), false);
                }
            } catch (Exception e) {
                // An error on one tile is logged, and the rest still redraw.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSelectedConditionBean(ConditionBean conditionBean) {
        // Passing null clears the selection and leaves every tile on its plain icon.
        selectedConditionBean = conditionBean;
        refreshSelectedView();
    }
}
