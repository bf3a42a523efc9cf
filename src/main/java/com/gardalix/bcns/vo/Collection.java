/*
 * Holds a single collection string through a getter and a setter.
 */
package com.gardalix.bcns.vo;

/**
 * 收藏
 */
public class Collection {
	private String collection;

	public String getCollection() {
		return collection;
	}

	public void setCollection(String collection) {
		this.collection = collection;
	}
}
