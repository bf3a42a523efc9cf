package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.galleryList.
 */
public class GalleryListResultBean {
}
