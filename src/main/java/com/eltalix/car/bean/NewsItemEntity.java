/*
 * Wraps a NewsBean with a fixed item type for a BaseRecyclerViewAdapterHelper multi-type list.
 * DisplayMode 2 maps to type 2, mode 3 to type 3, other modes to 1, and an autoseries row to 10.
 */
package com.eltalix.car.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A news row of the multi-type lists: the item type picks the row layout (1 small picture,
 * 2 big picture, 3 three pictures, 10 hot series).
 */
public class NewsItemEntity implements MultiItemEntity {

    private int itemType;
    private NewsBean data;

    public NewsItemEntity(int itemType, NewsBean data) {
        this.itemType = itemType;
        this.data = data;
    }

    /**
     * The adapter calls this to pick the row layout. The value never changes after construction.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public NewsBean getData() {
        return data;
    }
}
