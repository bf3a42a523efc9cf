/*
 * Wraps a stored CompareCarEntity with a check flag that lives only in memory. The entity is fixed
 * at construction, while selected can be toggled afterwards.
 */
package com.eltalix.car.bean;

import com.eltalix.car.db.entity.CompareCarEntity;

/**
 * A row of the compare list: a saved model and whether it is checked for the comparison.
 */
public class CompareCarItemBean {
    private CompareCarEntity carEntity;
    private boolean selected;

    public CompareCarItemBean(CompareCarEntity carEntity, boolean selected) {
        this.carEntity = carEntity;
        this.selected = selected;
    }

    public CompareCarEntity getCarEntity() {
        return carEntity;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This changes only this wrapper, not the stored entity, so the check state is not kept once
     * rows are rebuilt from storage.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
