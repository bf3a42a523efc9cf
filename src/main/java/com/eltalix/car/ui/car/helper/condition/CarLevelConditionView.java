/*
 * Renders the vehicle-level filter as a row of icon-and-label tiles, replacing whatever rootView
 * held. setConditionBeans rebuilds one tile per bean in list order, showing the bean's key as the
 * label and an icon picked from its value. Clicking a tile records it as selectedConditionBean,
 * reports it with the inherited condition to onConditionViewListener, then redraws every icon.
 * setSelectedConditionBean does the same redraw for a selection set from outside. Tiles are
 * matched to the selection by label text, and each tile's icon is looked up in conditionBeans by
 * child index, so tile order must follow list order.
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
 * 级别
 */

public class CarLevelConditionView extends BaseConditionView {
    private View conditionView;
    private TextView conditionNameView;
    private FlexboxLayout conditionItemContainer;
    /**
     * Bean of the selected tile; tiles are matched to it by key text, so every tile whose label
     * equals its key shows as selected.
     */
    private ConditionBean selectedConditionBean;
    public CarLevelConditionView(Activity activity, ViewGroup rootView, OnConditionViewListener onConditionViewListener) {
        super(activity, rootView, onConditionViewListener);
        initView();
    }

    private void initView(){
        conditionView = LayoutInflater.from(activity).inflate(R.layout.activity_select_car_by_condition_level_view, rootView, false);
        conditionNameView = (TextView) conditionView.findViewById(R.id.txt_condition_name);
        conditionItemContainer = (FlexboxLayout) conditionView.findViewById(R.id.flex_condition_container);
        conditionItemContainer.removeAllViews();
        // rootView is emptied first, so this view becomes its only child and replaces any earlier
        // condition view there.
        rootView.removeAllViews();
        rootView.addView(conditionView);
    }

    @Override
    public void setConditionBeans(List<ConditionBean> conditionBeanList) {
        super.setConditionBeans(conditionBeanList);
        conditionNameView.setText(conditionName);
        // Old tiles are removed first, so a second call replaces rather than appends. New tiles
        // start with plain icons; the stored selection is drawn again only after a click or
        // setSelectedConditionBean.
        conditionItemContainer.removeAllViews();
        for (final ConditionBean conditionBean : conditionBeanList) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.activity_select_car_by_condition_level_view_item, conditionItemContainer, false);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Each tile takes a quarter of the screen width by integer division; for example, both
            // 1080 px and 1082 px give 270 px.
            layoutParams.width = Utils.getScreenWidth(activity) / 4;
            itemView.setLayoutParams(layoutParams);
            TextView tvLevel = (TextView) itemView.findViewById(R.id.txt_level);
            ImageView imgLevel = (ImageView) itemView.findViewById(R.id.img_level);
            tvLevel.setText(conditionBean.getKey());
            setImgResource(imgLevel, conditionBean, false);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedConditionBean = conditionBean;
                    // The listener receives the inherited condition together with the clicked bean
                    // before the icons are redrawn.
                    onConditionViewListener.onConditionSelected(condition, conditionBean);
                    refreshSelectedView();
                }
            });
            conditionItemContainer.addView(itemView);
        }
    }

    /**
     * Values "1" to "13" pick that number's selected (_s) or plain icon. Any other value falls
     * back to plain car_type_1, even when selected, and a null value makes the string switch throw
     * NullPointerException.
     */
    private void setImgResource(ImageView imageView, ConditionBean conditionBean, boolean isSelected) {
        String v = conditionBean.getValue();
        int resourceId = R.mipmap.car_type_1;
        switch (v) {
            case "1":
                resourceId = isSelected ? R.mipmap.car_type_1_s : R.mipmap.car_type_1;
                break;
            case "2":
                resourceId = isSelected ? R.mipmap.car_type_2_s : R.mipmap.car_type_2;
                break;
            case "3":
                resourceId = isSelected ? R.mipmap.car_type_3_s : R.mipmap.car_type_3;
                break;
            case "4":
                resourceId = isSelected ? R.mipmap.car_type_4_s : R.mipmap.car_type_4;
                break;
            case "5":
                resourceId = isSelected ? R.mipmap.car_type_5_s : R.mipmap.car_type_5;
                break;
            case "6":
                resourceId = isSelected ? R.mipmap.car_type_6_s : R.mipmap.car_type_6;
                break;
            case "7":
                resourceId = isSelected ? R.mipmap.car_type_7_s : R.mipmap.car_type_7;
                break;
            case "8":
                resourceId = isSelected ? R.mipmap.car_type_8_s : R.mipmap.car_type_8;
                break;
            case "9":
                resourceId = isSelected ? R.mipmap.car_type_9_s : R.mipmap.car_type_9;
                break;
            case "10":
                resourceId = isSelected ? R.mipmap.car_type_10_s : R.mipmap.car_type_10;
                break;
            case "11":
                resourceId = isSelected ? R.mipmap.car_type_11_s : R.mipmap.car_type_11;
                break;
            case "12":
                resourceId = isSelected ? R.mipmap.car_type_12_s : R.mipmap.car_type_12;
                break;
            case "13":
                resourceId = isSelected ? R.mipmap.car_type_13_s : R.mipmap.car_type_13;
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
                if(selectedConditionBean!=null && tvLevel.getText().toString().equals(selectedConditionBean.getKey())){
                    // conditionBeans is read by child index, which lines up only because
                    // setConditionBeans adds one tile per bean in list order.
                    setImgResource(imgLevel, conditionBeans.get(i), true);
                }
                else{
                    setImgResource(imgLevel, conditionBeans.get(i), false);
                }
            } catch (Exception e) {
                // A failing tile is logged, and the loop goes on with the next one.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSelectedConditionBean(ConditionBean conditionBean) {
        // Passing null clears the selection and redraws every tile with its plain icon.
        selectedConditionBean = conditionBean;
        refreshSelectedView();
    }
}
