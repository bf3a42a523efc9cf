package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.keywordSearch.
 */
public class SearchResultBean {
}
