/*
 * Builds the fixed, ordered list of news categories in memory, with no network or cache access.
 */
package com.eltalix.car.repository;

import com.eltalix.car.bean.NewsCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯数据
 */

public class NewsRepository {
    /**
     * 获取文章分类
     */
    public static List<NewsCategoryBean> initNewsCategory(){
        // Categories are appended in display order. Their string ids do not follow that order, so
        // a category's position and its id are independent.
        List<NewsCategoryBean> categories = new ArrayList<>();

        NewsCategoryBean bean0 = new NewsCategoryBean();
        bean0.setCategoryName("推荐");
        bean0.setCategoryId("0");
        categories.add(bean0);

        NewsCategoryBean bean1 = new NewsCategoryBean();
        bean1.setCategoryName("百咖号");
        bean1.setCategoryId("1");
        categories.add(bean1);

        NewsCategoryBean bean2 = new NewsCategoryBean();
        bean2.setCategoryName("原创");
        bean2.setCategoryId("100");
        categories.add(bean2);

        NewsCategoryBean bean3 = new NewsCategoryBean();
        bean3.setCategoryName("新车");
        bean3.setCategoryId("105");
        categories.add(bean3);

        NewsCategoryBean bean4 = new NewsCategoryBean();
        bean4.setCategoryName("试驾");
        bean4.setCategoryId("122");
        categories.add(bean4);

        NewsCategoryBean bean5 = new NewsCategoryBean();
        bean5.setCategoryName("行业");
        bean5.setCategoryId("117");
        categories.add(bean5);

        NewsCategoryBean bean6 = new NewsCategoryBean();
        bean6.setCategoryName("导购");
        bean6.setCategoryId("112");
        categories.add(bean6);
        // A new ArrayList is built on each call, so a caller may change it without affecting later
        // calls.
        return categories;
    }
}
