/*
 * Holds eight independent choice lists, one per filter, each made of ConditionBean Key/Value
 * pairs. Any list the reply omits stays null, so callers must check a list before iterating it.
 */
package com.eltalix.car.bean;

import java.util.List;

/**
 * Reply data of MyWebApi.loadCondition: the choices of each condition of the condition search.
 */
public class ConditionResultBean {
    private List<ConditionBean> Price;
    private List<ConditionBean> AutoType;
    private List<ConditionBean> BodyStructure;
    private List<ConditionBean> Displacement;
    private List<ConditionBean> Locality;
    private List<ConditionBean> Energy;
    private List<ConditionBean> Gearbox;
    private List<ConditionBean> Manufacturer;

    public List<ConditionBean> getPrice() {
        return Price;
    }

    public List<ConditionBean> getAutoType() {
        return AutoType;
    }

    /**
     * AutoType is the only list with a setter, so it alone can be replaced after the reply is
     * read. The other seven stay exactly as they were deserialized.
     */
    public void setAutoType(List<ConditionBean> autoType) {
        AutoType = autoType;
    }

    public List<ConditionBean> getBodyStructure() {
        return BodyStructure;
    }

    public List<ConditionBean> getDisplacement() {
        return Displacement;
    }

    public List<ConditionBean> getLocality() {
        return Locality;
    }

    public List<ConditionBean> getEnergy() {
        return Energy;
    }

    public List<ConditionBean> getGearbox() {
        return Gearbox;
    }

    public List<ConditionBean> getManufacturer() {
        return Manufacturer;
    }
}
