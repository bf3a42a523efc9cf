// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): the row entity of a multi-type list.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The row type; BaseMultiItemQuickAdapter picks the layout registered for it. */
    int getItemType();
}
