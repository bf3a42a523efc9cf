/*
 * A mutable id/name pair for one news category. The id identifies the category, and the name is
 * its shown title.
 */
package com.eltalix.car.bean;

/**
 * A news category of the home tab's pager.
 */
public class NewsCategoryBean {
    private String CategoryId;
    private String CategoryName;

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
}
