/*
 * Builds absolute https URLs for the API host, images, logos and in-app web pages by joining a
 * fixed host with path segments. Every builder goes through getProtocolApiUrl, which ignores its
 * flag, so secure and non-secure calls give the same prefix, and the host is set only in
 * getDomain. Path arguments are joined as given, without URL encoding. The enquiry and test-drive
 * builders first replace a blank longitude with zero coordinates.
 */
package com.eltalix.car.common;

import android.text.TextUtils;

import java.util.List;

/**
 * @Description: 地址
 */
public class WebUrl {

    // 无论参数取值，始终使用https
    public static String getProtocolApiUrl(boolean isSecure) {
        String protocol="https://";

        return protocol + getDomain() + "/";
    }

    /**
     * Base URL for the API; it is the same string getProtocolApiUrl returns for either flag.
     */
    public static String getApiUrl() {
        return getProtocolApiUrl(true);
    }

    /**
     * 拼接图片url
     *
     * @param url
     * @return
     */
    public static String getImgUrl(String url) {
        // Null and empty input both give an empty string, so callers never get a bare host URL for
        // a missing image.
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (url.toLowerCase().startsWith("http")) {
            return url;
        }
        return getProtocolApiUrl(true) + url;
    }

    /**
     * 品牌Logo图标
     *
     * @param brandId
     * @return
     */
    public static String getBrandLogoUrl(String brandId) {
        // The id is inserted as given, e.g. "12" gives ".../images/autodata/brandlogos/12.jpg".
        return getProtocolApiUrl(true) + "images/autodata/brandlogos/" + brandId + ".jpg";
    }

    /**
     * 车系Logo图标
     *
     * @param seriesId
     * @return
     */
    public static String getSeriesLogoUrl(String seriesId) {
        return getProtocolApiUrl(true) + "images/autodata/seriespic/" + seriesId + ".jpg";
    }

    /**
     * 车型对比
     *
     * @param seriesId
     * @return
     */
    public static String getCompareCarUrl(List<String> seriesId) {
        // An empty list gives just the prefix ending in "comparedata_".
        StringBuilder sb = new StringBuilder(getProtocolApiUrl(true) + "comparedata_");

        for (String each : seriesId) {
            // Ids before the last are followed by a comma and the last by a slash, e.g.
            // ["1","2","3"] gives "comparedata_1,2,3/".
            if (seriesId.indexOf(each) != seriesId.size() - 1)
                sb.append(each).append(",");
            else
                sb.append(each).append("/");


        }
        return sb.toString();
    }

    /**
     * Same rules as getImgUrl: empty gives "", an http or https URL is returned as is, and
     * anything else gets the host prefix.
     */
    public static String getAbsoluteUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (url.toLowerCase().startsWith("http")) {
            return url;
        }
        return getProtocolApiUrl(true) + url;
    }

    /**
     * 询底价
     *
     * @param seriesId
     * @param cityId
     * @param lng
     * @param lat
     * @return
     */
    public static String getAskDealerPriceWebUrl(String seriesId, String cityId, String lng, String lat) {
        // Only lng is tested; when it is blank, lat is reset to "0" too, so the coordinates are
        // always sent as a pair.
        if (TextUtils.isEmpty(lng)) {
            lng = "0";
            lat = "0";
        }
        // E.g. seriesId "5", cityId "9" with no location gives ".../app/enquiry/5/9/0/0".
        return getProtocolApiUrl(false) + "app/enquiry/" + seriesId + "/" + cityId + "/" + lng + "/" + lat;
    }

    /**
     * 询底价
     *
     * @param lng
     * @param lat
     * @return
     */
    public static String getAskSeriesPriceWebUrl(String seriesId, String lng, String lat) {
        if (TextUtils.isEmpty(lng)) {
            lng = "0";
            lat = "0";
        }
        // A literal 0 segment comes before seriesId, e.g. seriesId "5" with no location gives
        // ".../app/enquiry/0/5/0/0".
        return getProtocolApiUrl(false) + "app/enquiry/0/" + seriesId + "/" + lng + "/" + lat;
    }

    /**
     * 询底价
     *
     * @param modelId
     * @param cityId
     * @param lng
     * @param lat
     * @return
     */
    public static String getAskModelPriceWebUrl(String modelId, String cityId, String lng, String lat) {
        if (TextUtils.isEmpty(lng)) {
            lng = "0";
            lat = "0";
        }
        // Five segments after "enquiry", with a literal 0 first, e.g.
        // ".../app/enquiry/0/<modelId>/<cityId>/<lng>/<lat>".
        return getProtocolApiUrl(false) + "app/enquiry/0/" + modelId + "/" + cityId + "/" + lng + "/" + lat;
    }

    /**
     * 获取视频封面url
     *
     * @param url
     * @return
     */
    public static String getVideoCoverUrl(String url) {
        // The input is used as is, with no host prefix, so it must already be a full URL for the
        // suffix to work.
        return url + "?vframe/jpg/offset/0";
    }

    /**
     * 视频
     *
     * @param url
     * @return
     */
    public static String getVideoWebUrl(String url) {
        return getProtocolApiUrl(false) + "app/media/video/" + url;
    }

    /**
     * 文章
     *
     * @param url
     * @return
     */
    public static String getNewsWebUrl(String url) {
        return getProtocolApiUrl(false) + "app/news/" + url;
    }

    /**
     * 软文
     *
     * @param url
     * @return
     */
    public static String getMediaWebUrl(String url) {
        return getProtocolApiUrl(false) + "app/media/" + url;
    }

    /**
     * 经销店
     *
     * @param url
     * @return
     */
    public static String getDealerUrl(String url) {
        return getProtocolApiUrl(false) + "app/dealer/" + url;
    }

    /**
     * 试驾
     *
     * @param seriesId
     * @param lng
     * @param lat
     * @return
     */
    public static String getTrialDriveUrl(String seriesId, String lng, String lat) {
        if (TextUtils.isEmpty(lng)) {
            lng = "0";
            lat = "0";
        }
        // Unlike the enquiry URLs, this one ends with a trailing slash.
        return getProtocolApiUrl(false) + "app/drive/" + 0 + "/" + seriesId + "/" + lng + "/" + lat + "/";
    }

    /**
     * 车型参数
     *
     * @param modelIds
     * @return
     */
    public static String getCarParamsUrl(String modelIds) {
        // modelIds is appended as given, with no trailing comma, unlike getModelUrl.
        return getProtocolApiUrl(false) + "comparedata_" + modelIds;
    }

    /**
     * 购车计算器
     *
     * @param params
     * @return
     */
    public static String getJiSuanQiUrl(String params) {
        return getProtocolApiUrl(false) + "app/gouchejisuanqi/" + params;
    }

    /**
     * 车型对比
     *
     * @param modelIds
     * @return
     */
    public static String getModelUrl(String modelIds) {
        // Adds a trailing comma after modelIds, e.g. "7" gives ".../comparedata_7,".
        return getProtocolApiUrl(false) + "comparedata_" + modelIds + ",";
    }

    /**
     * 收藏新闻
     *
     * @param userId
     * @return
     */
    public static String getMyFavoriteNewsUrl(String userId) {
        // The user id goes straight into the path, so an empty id leaves the path ending at
        // "appPersonNews/".
        return getProtocolApiUrl(false) + "appPersonNews/" + userId;
    }

    /**
     * 收藏车系
     *
     * @param userId
     * @return
     */
    public static String getMyFavoriteCarUrl(String userId) {
        return getProtocolApiUrl(false) + "appPersonSeries/" + userId;
    }

    /**
     * 我的帖子
     *
     * @param userId
     * @return
     */
    public static String getMyPublishPostUrl(String userId) {
        return getProtocolApiUrl(false) + "appPersonThread/" + userId;
    }

    /**
     * 推送
     *
     * @return
     */
    public static String getPushContentUrl() {
        return getProtocolApiUrl(false) + "app/pushrecord";
    }

    /**
     * 注销账号
     *
     * @param methodName
     * @return
     */
    public static String getUserCancelUrl(String methodName) {
        // methodName becomes the last path segment, not a query parameter.
        return getProtocolApiUrl(false) + "app/close/" + methodName;
    }

    /**
     * 关于APP
     *
     * @return
     */
    public static String getAboutAppUrl() {
        return getProtocolApiUrl(false) + "appAbout";
    }

    /**
     * 用户协议
     *
     * @return
     */
    public static String getAgreementUrl() {
        return getProtocolApiUrl(false) + "app/useragreement";
    }

    public static String getPolicyUrl() {
        return getProtocolApiUrl(false) + "app/Privacy-policy";
    }

    /**
     * The single source of the host for every URL built in this class; it has no scheme or
     * trailing slash.
     */
    public static String getDomain() {
        return "api.autoportal.example";
    }
}
