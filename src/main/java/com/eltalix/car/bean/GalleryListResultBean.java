/*
 * Wraps one page of GalleryBean entries. Its setter allows the list to be replaced after reading.
 */
package com.eltalix.car.bean;

import java.util.List;

/**
 * Reply of the gallery list: one page of galleries.
 */
public class GalleryListResultBean {
    private List<GalleryBean> Gallerys;

    public List<GalleryBean> getGallerys() {
        return Gallerys;
    }

    public void setGallerys(List<GalleryBean> gallerys) {
        Gallerys = gallerys;
    }
}
