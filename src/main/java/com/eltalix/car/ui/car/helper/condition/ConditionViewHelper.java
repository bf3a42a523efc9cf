/*
 * Builds the filter rows of a car search screen from one ConditionResultBean: the constructor
 * finds eight FrameLayout containers in the root view, and initConditionViews fills them in a
 * fixed order, one category per container. Each category with a non-empty list gets a new
 * BaseConditionView subclass bound to its container and to the shared listener. That view is
 * tagged with a SelectCarConditions constant and a label before the list is handed over. A
 * category whose list is null or empty has its container hidden instead. clear resets the
 * selection on every view created so far, so it only has an effect after initConditionViews has
 * run.
 */
package com.eltalix.car.ui.car.helper.condition;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.eltalix.car.R;
import com.eltalix.car.bean.ConditionResultBean;
import com.eltalix.car.common.SelectCarConditions;

public class ConditionViewHelper {

    private Activity activity;
    /**
     * Containers looked up once in the constructor; each is passed as the parent of its condition
     * view and shown or hidden per category.
     */
    private FrameLayout llPrice;
    private FrameLayout llCarLevel;
    private FrameLayout llStructure;
    private FrameLayout llDisplacement;
    private FrameLayout llLocality;
    private FrameLayout llEnergy;
    private FrameLayout llGearbox;
    private FrameLayout llManufacturer;

    /**
     * Each stays null until its category first arrives with a non-empty list, which is why clear
     * checks every one for null.
     */
    private BaseConditionView priceConditionView;
    private BaseConditionView levelConditionView;
    private BaseConditionView structureConditionView;
    private BaseConditionView displacementConditionView;
    private BaseConditionView localityConditionView;
    private BaseConditionView energyConditionView;
    private BaseConditionView gearboxConditionView;
    private BaseConditionView manufacturerConditionView;
    private OnConditionViewListener onConditionViewListener;

    /**
     * rootView must contain all eight ids; a missing one leaves its field null and fails later at
     * setVisibility in the matching init method.
     */
    public ConditionViewHelper(Activity activity, View rootView, OnConditionViewListener onConditionViewListener) {
        this.activity = activity;
        this.onConditionViewListener = onConditionViewListener;
        llPrice = rootView.findViewById(R.id.ll_price);
        llCarLevel = rootView.findViewById(R.id.ll_car_level);
        llStructure = rootView.findViewById(R.id.ll_structure);
        llDisplacement = rootView.findViewById(R.id.ll_displacement);
        llLocality = rootView.findViewById(R.id.ll_locality);
        llEnergy = rootView.findViewById(R.id.ll_energy);
        llGearbox = rootView.findViewById(R.id.ll_gearbox);
        llManufacturer  = rootView.findViewById(R.id.ll_manufacturer);
    }

    /**
     * conditionResultBean must not be null, since every init method calls its getters directly.
     * Each call builds new views for the non-empty categories and replaces the earlier ones; a
     * category that is empty on a later call is hidden, but its field keeps the view from the
     * earlier call.
     */
    public void initConditionViews(ConditionResultBean conditionResultBean){
        initPriceView(conditionResultBean);
        initLevelView(conditionResultBean);
        initStructureView(conditionResultBean);
        initDisplacementView(conditionResultBean);
        initLocalityView(conditionResultBean);
        initEnergyView(conditionResultBean);
        initGearboxView(conditionResultBean);
        initManufacturerView(conditionResultBean);
    }

    /**
     * Same pattern as the seven methods below: null or empty list means GONE, otherwise a new view
     * is built. Example: getPrice() returning three beans makes the price container visible, with
     * three items, under this label.
     */
    private void initPriceView(ConditionResultBean conditionResultBean){
        if(conditionResultBean.getPrice()!=null && conditionResultBean.getPrice().size()>0){
            llPrice.setVisibility(View.VISIBLE);
            priceConditionView = new NormalConditionView(activity,llPrice,onConditionViewListener);
            // setCondition and setConditionName must come before setConditionBeans, because
            // NormalConditionView.setConditionBeans reads conditionName for its title and captures
            // condition for the click callback.
            priceConditionView.setCondition(SelectCarConditions.PRICE);
            priceConditionView.setConditionName("价格区间");
            priceConditionView.setConditionBeans(conditionResultBean.getPrice());
        }else{
            llPrice.setVisibility(View.GONE);
        }
    }

    private void initLevelView(ConditionResultBean conditionResultBean){
        if(conditionResultBean.getAutoType()!=null && conditionResultBean.getAutoType().size()>0){
            llCarLevel.setVisibility(View.VISIBLE);
            // Unlike the other categories, this one is built as a CarLevelConditionView and is fed
            // the getAutoType list.
            levelConditionView = new CarLevelConditionView(activity,llCarLevel,onConditionViewListener);
            levelConditionView.setCondition(SelectCarConditions.LEVEL);
            levelConditionView.setConditionName("车型级别");
            levelConditionView.setConditionBeans(conditionResultBean.getAutoType());
        }else{
            llCarLevel.setVisibility(View.GONE);
        }
    }

    private void initStructureView(ConditionResultBean conditionResultBean){
        if(conditionResultBean.getBodyStructure()!=null && conditionResultBean.getBodyStructure().size()>0){
            llStructure.setVisibility(View.VISIBLE);
            structureConditionView = new NormalConditionView(activity,llStructure,onConditionViewListener);
            structureConditionView.setCondition(SelectCarConditions.STRUCTURE);
            structureConditionView.setConditionName("车身结构");
            structureConditionView.setConditionBeans(conditionResultBean.getBodyStructure());
        }else{
            llStructure.setVisibility(View.GONE);
        }
    }

    private void initDisplacementView(ConditionResultBean conditionResultBean){
        if(conditionResultBean.getDisplacement()!=null && conditionResultBean.getDisplacement().size()>0){
            llDisplacement.setVisibility(View.VISIBLE);
            displacementConditionView = new NormalConditionView(activity,llDisplacement,onConditionViewListener);
            displacementConditionView.setCondition(SelectCarConditions.DISPLACEMENT);
            displacementConditionView.setConditionName("排量");
            displacementConditionView.setConditionBeans(conditionResultBean.getDisplacement());
        }else{
            llDisplacement.setVisibility(View.GONE);
        }
    }

    private void initLocalityView(ConditionResultBean conditionResultBean){
        if(conditionResultBean.getLocality()!=null && conditionResultBean.getLocality().size()>0){
            llLocality.setVisibility(View.VISIBLE);
            localityConditionView = new NormalConditionView(activity,llLocality,onConditionViewListener);
            localityConditionView.setCondition(SelectCarConditions.LOCALITY);
            localityConditionView.setConditionName("国别");
            localityConditionView.setConditionBeans(conditionResultBean.getLocality());
        }else{
            llLocality.setVisibility(View.GONE);
        }
    }

    private void initEnergyView(ConditionResultBean conditionResultBean){
        if(conditionResultBean.getEnergy()!=null && conditionResultBean.getEnergy().size()>0){
            llEnergy.setVisibility(View.VISIBLE);
            energyConditionView = new NormalConditionView(activity,llEnergy,onConditionViewListener);
            energyConditionView.setCondition(SelectCarConditions.ENERGY);
            energyConditionView.setConditionName("能源");
            energyConditionView.setConditionBeans(conditionResultBean.getEnergy());
        }else{
            llEnergy.setVisibility(View.GONE);
        }
    }

    private void initGearboxView(ConditionResultBean conditionResultBean){
        if(conditionResultBean.getGearbox()!=null && conditionResultBean.getGearbox().size()>0){
            llGearbox.setVisibility(View.VISIBLE);
            gearboxConditionView = new NormalConditionView(activity,llGearbox,onConditionViewListener);
            gearboxConditionView.setCondition(SelectCarConditions.GEARBOX);
            gearboxConditionView.setConditionName("变速箱");
            gearboxConditionView.setConditionBeans(conditionResultBean.getGearbox());
        }else{
            llGearbox.setVisibility(View.GONE);
        }
    }

    private void initManufacturerView(ConditionResultBean conditionResultBean){
        if(conditionResultBean.getManufacturer()!=null && conditionResultBean.getManufacturer().size()>0){
            llManufacturer.setVisibility(View.VISIBLE);
            manufacturerConditionView = new NormalConditionView(activity,llManufacturer,onConditionViewListener);
            manufacturerConditionView.setCondition(SelectCarConditions.MANUFACTURER);
            manufacturerConditionView.setConditionName("生产厂商");
            manufacturerConditionView.setConditionBeans(conditionResultBean.getManufacturer());
        }else{
            llManufacturer.setVisibility(View.GONE);
        }
    }

    /**
     * Passing null deselects every item. For NormalConditionView this only refreshes the highlight
     * and does not call the listener. Views never created, because their category was always
     * empty, are skipped by the null checks.
     */
    public void clear(){
        if(priceConditionView!=null){
            priceConditionView.setSelectedConditionBean(null);
        }
        if(levelConditionView!=null){
            levelConditionView.setSelectedConditionBean(null);
        }
        if(structureConditionView!=null){
            structureConditionView.setSelectedConditionBean(null);
        }
        if(displacementConditionView!=null){
            displacementConditionView.setSelectedConditionBean(null);
        }
        if(localityConditionView!=null){
            localityConditionView.setSelectedConditionBean(null);
        }
        if(energyConditionView!=null){
            energyConditionView.setSelectedConditionBean(null);
        }
        if(gearboxConditionView!=null){
            gearboxConditionView.setSelectedConditionBean(null);
        }
        if(manufacturerConditionView!=null){
            manufacturerConditionView.setSelectedConditionBean(null);
        }
    }

}
