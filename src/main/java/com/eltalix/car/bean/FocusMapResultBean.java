/*
 * Holds the banner reply. Each ItemsBean pairs a title and an image with a link, and all values
 * are read-only.
 */
package com.eltalix.car.bean;

import java.util.List;

/**
 * Reply data of MyWebApi.loadFocusMap: the forum banner's items.
 */
public class FocusMapResultBean {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * ItemsBean is one banner slide. It is static nested, so it needs no outer instance.
     */
    public static class ItemsBean {
        private String Title;
        private String LinkUrl;
        private String Image;

        public String getTitle() {
            return Title;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public String getImage() {
            return Image;
        }
    }
}
