/*
 * Collects method-name strings as constants, so callers refer to a constant instead of typing the
 * name. Several constants carry the same value, and several values differ from their constant
 * names, so the constant a caller picks does not by itself identify a distinct method name.
 */
package com.eltalix.car.common;

/**
 * 定义方法名的文件
 */
public class Methods {

    //上传
    public static final String uploadtoken = "uploadtoken";
    //登陆
    public static final String LOGIN = "login";
    //发送验证码
    public static final String SEND_CODE = "SMSCode";
    //签到
    public static final String signIn = "signIn";
    //获取用户详情
    public static final String getUserInfo = "getUserInfo";
    //编辑个人信息
    public static final String edit = "edit";
    //首页广告
    public static final String loadHomeAdvert = "loadLabelList";
    //首页焦点图
    public static final String loadHomeFocusMap = "loadLabelList";
    //首页主编力推
    public static final String loadHomeZhubians = "loadLabelList";
    //车主口碑
    public static final String loadHomeHotNews = "loadLabelList";
    //首页销量排行
    public static final String loadHomeHotSeries = "loadAutoSalesRankingForIndex";
    //获取类型
    public static final String loadCondition = "loadCondition";
    //获取品牌
    public static final String loadAutoBrand = "loadAutoBrand";
    //获取品牌下的车系
    public static final String loadAutoSeries = "loadAutoSeries";
    //根据查询条件获取车系
    public static final String loadSeriesByCondition = "loadSeriesByCondition";
    //获取车系内的数据
    public static final String loadSeriesData = "loadSeriesData";
    //获取精华
    public static final String loadOriginalNews = "loadOriginalNews";
    //最新资讯
    public static final String loadLatestNews = "loadNewsListByParentCategory";
    //媒体测试
    public static final String loadLatestMediaNews = "loadLatestMediaNews";
    /**
     * Sends loadNewsListByKeywords, the keyword-based news method, unlike loadLatestNews, which
     * uses the parent-category method.
     */
    public static final String loadXNYNews = "loadNewsListByKeywords";
    //获取车系新车--日期
    public static final String loadMonthList = "loadMonthList";
    //根据日期获取新车
    public static final String loadNewModelList = "loadNewModelList";

    //购车渠道
    public static final String loadDealerBySeries = "loadDealerBySeries";
    public static final String loadDealerSalers = "loadDealerSalers";

    //获取销量排行榜
    public static final String loadAutoSalesRanking = "loadAutoSalesRanking";
    public static final String loadThread = "loadThread";
    /**
     * The constant name and its value differ: callers using loadRankMonths send
     * loadDateDictionarys.
     */
    public static final String loadRankMonths = "loadDateDictionarys";

    //资讯
    public static final String loadNewsBySeriesTop4 = "loadNewsBySeriesTop4";
    public static final String loadNewsBySeries = "loadNewsBySeries";
    public static final String loadVideoNewsBySeries = "loadVideoNewsBySeries";
    public static final String loadPictureNewsBySeries = "loadPictureNewsBySeries";
    /**
     * Shares the value loadNewsListByParentCategory with loadLatestNews, so the two constants are
     * equal strings and no comparison by value can tell them apart.
     */
    public static final String loadLatestVideo = "loadNewsListByParentCategory";
    public static final String loadLatestGallery = "loadLatestGallery";
    public static final String loadAuthorNewsListForNew = "loadAuthorNewsListForNew";//按最新排序
    public static final String loadAuthorNewsListForHot = "loadAuthorNewsListForHot";//按热门排序
    public static final String loadRecommendNewsForBuyCar = "loadRecommendNewsForBuyCar";

    public static final String setSeriesCStatus = "setSeriesCStatus";
    public static final String getSeriesCStatus = "getSeriesCStatus";//车系
    public static final String loadAndroidVer = "loadAndroidVer";
    public static final String loadFocusMap = "loadFocusMap";
    /**
     * The constant name HOME_MENU does not match its value, so searching the code by value finds
     * it only as loadMenus.
     */
    public static final String HOME_MENU = "loadMenus";//主页菜单
    public static final String loadNewsInfo = "loadNewsInfo";
    /**
     * like, getLikeStatus and addLike are three distinct values, so like and addLike are not
     * aliases of each other.
     */
    public static final String like = "like";
    public static final String getLikeStatus = "getLikeStatus";//返回对文章是否已赞
    public static final String addLike = "addLike";
    public static final String loadCommentList = "loadCommentList";
    public static final String keywordSearch = "keywordSearch";
    public static final String loadLikeList = "loadLikeList";//根据赞的状态获取列表
    public static final String loadLiveList = "loadLatestLiveList";//获取直播列表
    public static final String getSysHeadIcon = "getSysHeadIcon";//获取头像
    /**
     * commentPost and commentNews both hold comment, so the method name alone does not separate a
     * post reply from a news reply.
     */
    public static final String commentPost = "comment";//回复帖子
    public static final String commentNews = "comment";//回复资讯
    /**
     * This value is separate from edit, so the two user-editing constants send different method
     * names.
     */
    public static final String modifyUserInfo = "modifyUserInfo"; //用户信息修改

}
