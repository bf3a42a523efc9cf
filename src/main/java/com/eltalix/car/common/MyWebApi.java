/*
 * Declares the app's server calls as a Retrofit service interface: each method is one HTTP GET on
 * a relative .ashx path, and Retrofit builds the implementation at runtime. Several methods share
 * one handler path, and the first argument, sent as the "method" query parameter, picks the server
 * operation, so callers must pass the right operation name for each call. Writes such as login,
 * likes, comments, profile edits and posts also travel as GET query parameters, which Retrofit
 * URL-encodes. Every method except uploadtoken wraps its payload in GsonHttpResult, and the
 * request runs only when the returned RxJava Observable is subscribed.
 */
package com.eltalix.car.common;

import com.hanyousoft.hylibrary.retrofit.GsonHttpResult;
import com.eltalix.car.bean.AppVersionBean;
import com.eltalix.car.bean.AutoTypesBean;
import com.eltalix.car.bean.BannerMapBean;
import com.eltalix.car.bean.BrandSeriesBean;
import com.eltalix.car.bean.BrandsWithLetterBean;
import com.eltalix.car.bean.CarSeriesBean;
import com.eltalix.car.bean.CommentListResultBean;
import com.eltalix.car.bean.ConditionResultBean;
import com.eltalix.car.bean.DealerBean;
import com.eltalix.car.bean.FocusMapResultBean;
import com.eltalix.car.bean.GalleryListResultBean;
import com.eltalix.car.bean.GetVideoListResultBean;
import com.eltalix.car.bean.HotBrandBean;
import com.eltalix.car.bean.ItemBean;
import com.eltalix.car.bean.LatestMediaResultBean;
import com.eltalix.car.bean.LikeListResultBean;
import com.eltalix.car.bean.LiveBean;
import com.eltalix.car.bean.LoadCarSeriesByConditionResultBean;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.bean.MainMenuBean;
import com.eltalix.car.bean.MainNewsResultBean;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.NewsInfoBean;
import com.eltalix.car.bean.QiNiuTokenBean;
import com.eltalix.car.bean.RecommendNewsResultBean;
import com.eltalix.car.bean.SalersBean;
import com.eltalix.car.bean.SearchResultBean;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.bean.SeriesNewsResultBean;
import com.eltalix.car.bean.SeriesRankBean;
import com.eltalix.car.bean.SeriesTopsNewsBean;
import com.eltalix.car.bean.SignInStatusBean;
import com.eltalix.car.bean.SystemAvatarBean;
import com.eltalix.car.bean.ThreadsListResultBean;
import com.eltalix.car.bean.XCRLSeriesBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * @Description: 接口集合
 */
public interface MyWebApi {

    /**
     * 按日期获取车系列表
     * @return
     */
    @GET("AppletService/AutoService.ashx")
    Observable<GsonHttpResult<List<XCRLSeriesBean>>> loadXCRLSeries(@Query("method") String methodName,
                                                                    @Query("date") String date);
    /**
     * 车系筛选
     * @return
     */
    @GET("ClientService/AutoAPI.ashx")
    Observable<GsonHttpResult<LoadCarSeriesByConditionResultBean>> loadSeriesByCondition(@Query("method") String methodName,
                                                                                         @Query("brandId") String brandId,
                                                                                         @Query("level") String level,
                                                                                         @Query("price") String price,
                                                                                         @Query("structure") String structure,
                                                                                         @Query("displacement") String displacement,
                                                                                         @Query("locality") String locality,
                                                                                         @Query("energy") String energy,
                                                                                         @Query("gearbox") String gearbox,
                                                                                         @Query("manufacturer") String manufacturer);

    /**
     * 月份列表
     * @param methodName
     * @return
     */
    @GET("AppletService/CommonService.ashx")
    Observable<GsonHttpResult<List<ItemBean>>> loadXCRLMonths(@Query("method") String methodName);

    /**
     * 社区评论列表
     * @param methodName
     * @return
     */
    @GET("ClientService/ThreadAPI.ashx")
    Observable<GsonHttpResult<CommentListResultBean>> loadCommentList(@Query("method") String methodName,
                                                                      @Query("threadId") String threadId,
                                                                      @Query("page") int page,
                                                                      @Query("pagesize") int pagesize);
    /**
     * 社区点赞列表
     * @param methodName
     * @return
     */
    @GET("ClientService/ThreadAPI.ashx")
    Observable<GsonHttpResult<LikeListResultBean>> loadLikeList(@Query("method") String methodName,
                                                               @Query("threadId") String threadId,
                                                               @Query("page") int page,
                                                               @Query("pagesize") int pagesize);

    @GET("ClientService/ThreadAPI.ashx")
    Observable<GsonHttpResult> addLike(@Query("method") String methodName,
                                         @Query("threadId") String threadId);
    /**
     * 软文列表
     * @param methodName
     * @return
     */
    @GET("AppletService/NewsService.ashx")
    Observable<GsonHttpResult<MainNewsResultBean>> loadXNYNews(@Query("method") String methodName,
                                                               @Query("pageindex") int page,
                                                               @Query("pagesize") int pagesize,
                                                               @Query("keywords") String keywords);
    /**
     * 视频列表
     * @param methodName
     * @return
     */
    @GET("AppletService/NewsService.ashx")
    Observable<GsonHttpResult<GetVideoListResultBean>> loadLatestVideo(@Query("method") String methodName,
                                                                       @Query("pageindex") int page,
                                                                       @Query("pagesize") int pagesize,
                                                                       @Query("categoryid") String categoryid);
    /**
     * 直播列表
     * @param methodName
     * @return
     */
    @GET("AppletService/NewsService.ashx")
    Observable<GsonHttpResult<List<LiveBean>>> loadLiveList(@Query("method") String methodName,
                                                                       @Query("page") int page,
                                                                       @Query("pagesize") int pagesize);

    /**
     * 车系视频列表
     * @param methodName
     * @return
     */
    @GET("AppletService/NewsService.ashx")
    Observable<GsonHttpResult<GetVideoListResultBean>> loadVideoBySeries(@Query("method") String methodName,
                                                                       @Query("page") int page,
                                                                       @Query("pagesize") int pagesize,
                                                                         @Query("seriesId") String seriesId,
                                                                         @Query("parentCategoryId") String parentCategoryId);
    /**
     * 热门品牌
     * @return
     */
    @GET("AppletService/CommonService.ashx?categoryId=102&qty=5")
    Observable<GsonHttpResult<List<HotBrandBean>>> loadHotBrand(@Query("method") String methodName);

    /**
     * 爆卡
     * @param methodName
     * @param page
     * @param pagesize
     * @param newsType
     * @param lng
     * @param lat
     * @return
     */
    @GET("AppletService/AuthorService.ashx")
    Observable<GsonHttpResult<List<NewsBean>>> loadBaikaNews(@Query("method") String methodName,
                                                         @Query("page") int page,
                                                         @Query("pagesize") int pagesize,
                                                              @Query("newsType") String newsType,
                                                             @Query("lng") String lng,
                                                             @Query("lat") String lat);

    /**
     * 车系排行
     * @return
     */
    @GET("Service/AutoDataService.ashx")
    Observable<GsonHttpResult<List<SeriesBean>>> loadHomeHotSeries(@Query("method") String methodName,
                                                                   @Query("number") int number,
                                                                   @Query("month") String month,
                                                                   @Query("autotype") String autotype,
                                                                   @Query("subAutoType") String subAutoType);



    /**
     * 首页banner
     * @return
     */
    @GET("AppletService/CommonService.ashx")
    Observable<GsonHttpResult<List<BannerMapBean>>> loadHomeBanners(@Query("method") String methodName,
                                                                    @Query("categoryid") String categoryid,
                                                                    @Query("qty") int qty);
    //广告接口
    @GET("AppletService/CommonService.ashx")
    Observable<GsonHttpResult<List<BannerMapBean>>> loadHomeAdvert(@Query("method") String methodName,
                                                                   @Query("categoryid") String categoryid,
                                                                   @Query("qty") int qty);



    /**
     * 热点新闻
     * @return
     */
    @GET("AppletService/CommonService.ashx")
    Observable<GsonHttpResult<List<BannerMapBean>>> loadHomeHotNews(@Query("method") String methodName,
                                                                    @Query("categoryid") String categoryid,
                                                                    @Query("qty") int qty);
    /**
     * 输入关键字搜索
     * @param keyword
     * @return
     */
    @GET("ClientService/SearchAPI.ashx")
    Observable<GsonHttpResult<SearchResultBean>> keywordSearch(@Query("method") String methodName,
                                                               @Query("keyword") String keyword,
                                                               @Query("page") int page,
                                                               @Query("pagesize") int pagesize,
                                                               @Query("lng") String lng,
                                                               @Query("lat") String lat);

    /**
     * 获取系统头像
     * @return
     */
    @GET("ClientService/UserAPI.ashx")
    Observable<GsonHttpResult<List<SystemAvatarBean>>> getSysHeadIcon(@Query("method") String methodName);

    /**
     * 获取头条新闻
     * @return
     */
    @GET("ClientService/NewsAPI.ashx")
    Observable<GsonHttpResult<MainNewsResultBean>> loadOriginalNews(@Query("method") String methodName,
                                                                                      @Query("page") int page,
                                                                                      @Query("pagesize") int pagesize,
                                                                                      @Query("lng") String lng,
                                                                                      @Query("lat") String lat);
    /**
     * 获取相关性最高的新闻列表
     * @return
     */
    @GET("AppletService/NewsService.ashx")
    Observable<GsonHttpResult<SeriesNewsResultBean>> loadNewsBySeries(@Query("method") String methodName,
                                                                      @Query("page") int page,
                                                                      @Query("pagesize") int pagesize,
                                                                      @Query("seriesId") String seriesId,
                                                                      @Query("parentCategoryId") String parentCategoryId);
    /**
     * 获取相关性最高的新闻
     * @return
     */
    @GET("ClientService/NewsAPI.ashx")
    Observable<GsonHttpResult<List<SeriesTopsNewsBean>>> loadNewsBySeriesTop(@Query("method") String methodName,
                                                                      @Query("seriesId") String seriesId,
                                                                      @Query("lng") String lng,
                                                                      @Query("lat") String lat);
    /**
     * 推荐新闻
     * @return
     */
    @GET("ClientService/NewsAPI.ashx")
    Observable<GsonHttpResult<RecommendNewsResultBean>> loadRecommendNews(@Query("method") String methodName,
                                                                          @Query("page") int page,
                                                                          @Query("pagesize") int pagesize,
                                                                          @Query("lng") String lng,
                                                                          @Query("lat") String lat);
    /**
     * 品牌专区列表
     * @return
     */
    @GET("ClientService/AutoAPI.ashx")
    Observable<GsonHttpResult<List<BrandsWithLetterBean>>> loadAutoBrand(@Query("method") String methodName);

    /**
     * 根据品牌获取车型
     * @param methodName
     * @param brandId
     * @return
     */
    @GET("ClientService/AutoAPI.ashx")
    Observable<GsonHttpResult<List<BrandSeriesBean>>> loadAutoSeries(@Query("method") String methodName,
                                                                     @Query("brandId") String brandId);

    /**
     * 销量排行
     * @param methodName
     * @param month
     * @param autotype
     * @param subAutoType
     * @return
     */
    @GET("ClientService/AutoAPI.ashx")
    Observable<GsonHttpResult<List<SeriesRankBean>>> loadAutoSalesRanking(@Query("method") String methodName,
                                                                          @Query("page") int page,
                                                                          @Query("pagesize") int pagesize,
                                                                          @Query("month") String month,
                                                                          @Query("autotype") String autotype,
                                                                          @Query("subAutoType") String subAutoType);

    /**
     * 车型类别
     * @param methodName
     * @return
     */
    @GET("ClientService/AutoAPI.ashx")
    Observable<GsonHttpResult<List<AutoTypesBean>>> loadAutoTypes(@Query("method") String methodName);


    /**
     * 获取车系的销售顾问
     * @param methodName
     * @param seriesId
     * @return
     */
    @GET("ClientService/DealerAPI.ashx")
    Observable<GsonHttpResult<List<SalersBean>>> loadDealerSalers(@Query("method") String methodName,
                                                                  @Query("seriesId") String seriesId);

    /**
     * 经销店
     * @param methodName
     * @param seriesId
     * @return
     */
    @GET("ClientService/DealerAPI.ashx")
    Observable<GsonHttpResult<List<DealerBean>>> loadDealerBySeries(@Query("method") String methodName,
                                                                    @Query("seriesId") String seriesId,
                                                                    @Query("lng") String lng,
                                                                    @Query("lat") String lat,
                                                                    @Query("orderby") String orderby);
    /**
     * 车系详情
     * @param methodName
     * @param seriesId
     * @param year
     * @return
     */
    @GET("ClientService/AutoAPI.ashx")
    Observable<GsonHttpResult<CarSeriesBean>> loadSeriesData(@Query("method") String methodName,
                                                             @Query("seriesId") String seriesId,
                                                             @Query("year") String year);

    /**
     * 首页新闻List
     * @param methodName
     * @return
     */
    @GET("AppletService/NewsService.ashx")
    Observable<GsonHttpResult<MainNewsResultBean>> loadLatestNews(@Query("method") String methodName,
                                                                @Query("pageindex") int pageindex,
                                                                  @Query("pagesize") int pagesize,
                                                                  @Query("categoryid") String categoryid,
                                                                  @Query("lng") String lng,
                                                                  @Query("lat") String lat);



    /**
     * 获取新闻详情
     * @param methodName
     * @param newsId
     * @return
     */
    @GET("AppletService/NewsService.ashx")
    Observable<GsonHttpResult<NewsInfoBean>> loadNewsInfo(@Query("method") String methodName,
                                                          @Query("newsId") String newsId,
                                                          @Query("pageIndex") long pageindex);

    /**
     * Focus图
     * @param methodName
     * @param categoryId
     * @param qty
     * @return
     */
    @GET("ClientService/ThreadAPI.ashx")
    Observable<GsonHttpResult<FocusMapResultBean>> loadFocusMap(@Query("method") String methodName,
                                                                @Query("categoryId") String categoryId,
                                                                @Query("qty") String qty);

    /**
     * 社区
     * @param methodName
     * @param page
     * @param pagesize
     * @return
     */
    @GET("ClientService/ThreadAPI.ashx")
    Observable<GsonHttpResult<ThreadsListResultBean>> loadThread(@Query("method") String methodName,
                                                                  @Query("page") int page,
                                                                  @Query("pagesize") int pagesize,
                                                                    @Query("userId") String userId);
    /**
     * 排行月份列表
     * @param methodName
     * @return
     */
    @GET("ClientService/AutoAPI.ashx")
    Observable<GsonHttpResult<List<ItemBean>>> loadRankMonths(@Query("method") String methodName);

    /**
     * 条件列表
     * @param methodName
     * @return
     */
    @GET("ClientService/AutoAPI.ashx")
    Observable<GsonHttpResult<ConditionResultBean>> loadCondition(@Query("method") String methodName);

    /**
     * 启动时检测app信息
     * @param methodName
     * @param version
     * @return
     */
    @GET("ClientService/AppClientAPI.ashx")
    Observable<GsonHttpResult<AppVersionBean>> checkAppVersion(@Query("method") String methodName,
                                                               @Query("version") String version);

    /**
     * 发送验证码
     * @param methodName
     * @param phoneNumber
     * @return
     */
    @GET("ClientService/UserAPI.ashx")
    Observable<GsonHttpResult> sendCode(@Query("method") String methodName,
                                          @Query("phoneNumber") String phoneNumber);

    /**
     * 登录
     * @param methodName
     * @param phoneNumber
     * @param smscode
     * @return
     */
    @GET("ClientService/UserAPI.ashx")
    Observable<GsonHttpResult<LoginResultBean>> login(@Query("method") String methodName,
                                                      @Query("phoneNumber") String phoneNumber,
                                                      @Query("smscode") String smscode);

    /**
     * 获取用户信息
     * @param methodName
     * @param userId
     * @return
     */
    @GET("ClientService/UserAPI.ashx")
    Observable<GsonHttpResult<LoginResultBean>> getUserInfo(@Query("method") String methodName,
                                                            @Query("userId") String userId);

    /**
     * 签到
     * @param methodName
     * @param userId
     * @return
     */
    @GET("ClientService/UserAPI.ashx")
    Observable<GsonHttpResult<SignInStatusBean>> signIn(@Query("method") String methodName,
                                        @Query("userId") String userId,
                                        @Query("type") String type);

    /**
     * 修改用户信息
     * @param methodName
     * @param userId
     * @return
     */
    @GET("ClientService/UserAPI.ashx")
    Observable<GsonHttpResult> modifyUserInfo(@Query("method") String methodName,
                                                @Query("userId") String userId,
                                                @Query("userName") String userName,
                                                @Query("sex") String sex,
                                                @Query("birthday") String birthday,
                                                @Query("headImg") String headImg);

    /**
     * 最新发布
     * @param methodName
     * @param page
     * @param pagesize
     * @param seriesId
     * @return
     */
    @GET("ClientService/NewsAPI.ashx")
    Observable<GsonHttpResult<LatestMediaResultBean>> loadLatestMediaNews(@Query("method") String methodName,
                                                                          @Query("page") int page,
                                                                          @Query("pagesize") int pagesize,
                                                                          @Query("seriesId") String seriesId);
    /**
     * 图库列表
     * @param methodName
     * @return
     */
    @GET("ClientService/galleryapi.ashx")
    Observable<GsonHttpResult<GalleryListResultBean>> galleryList(@Query("method") String methodName,
                                                                  @Query("page") int page,
                                                                  @Query("pagesize") int pagesize,
                                                                  @Query("seriesId") String seriesId);

    /**
     * 获取关注状态
     * @param methodName
     * @param seriesId
     * @param userId
     * @return
     */
    @GET("ClientService/UserAPI.ashx")
    Observable<GsonHttpResult<Boolean>> getSeriesCStatus(@Query("method") String methodName,
                                                         @Query("seriesId") String seriesId,
                                                         @Query("userId") String userId);

    /**
     * 设置关注状态
     * @param methodName
     * @param seriesId
     * @param userId
     * @param type
     * @return
     */
    @GET("ClientService/UserAPI.ashx")
    Observable<GsonHttpResult> setSeriesCStatus(@Query("method") String methodName,
                                                @Query("seriesId") String seriesId,
                                                @Query("userId") String userId,
                                                @Query("type") String type);

    /**
     * 首页分类菜单
     * @param methodName
     * @return
     */
    @GET("ClientService/AppClientAPI.ashx")
    Observable<GsonHttpResult<ArrayList<MainMenuBean>>> getHomeMenu(@Query("method") String methodName);

    /**
     * 文章点赞
     * @param methodName
     * @param newsId
     * @param type
     * @param userId
     * @return
     */
    @GET("ClientService/NewsAPI.ashx")
    Observable<GsonHttpResult> like(@Query("method") String methodName,
                                    @Query("newsId") String newsId,
                                    @Query("type") int type,
                                    @Query("userId") String userId);
    /**
     * 获取文章是否点过赞
     * @param methodName
     * @param newsId
     * @param type
     * @param userId
     * @return
     */
    @GET("ClientService/NewsAPI.ashx")
    Observable<GsonHttpResult<Boolean>> getLikeStatus(@Query("method") String methodName,
                                    @Query("newsId") String newsId,
                                    @Query("type") int type,
                                    @Query("userId") String userId);
    /**
     * 文章评论
     * @param methodName
     * @param newsId
     * @param userId
     * @param comment
     * @param type
     * @return
     */
    @GET("ClientService/NewsAPI.ashx")
    Observable<GsonHttpResult> commentNews(@Query("method") String methodName,
                                         @Query("newsId") String newsId,
                                         @Query("userId") String userId,
                                         @Query("comment") String comment,
                                         @Query("parentcommentId") String parentcommentId,
                                         @Query("type") int type);


    /**
     * 社区评论
     * @param methodName
     * @param threadId
     * @param comment
     * @return
     */
    @GET("ClientService/ThreadAPI.ashx")
    Observable<GsonHttpResult> comment(@Query("method") String methodName,
                                         @Query("threadId") String threadId,
                                         @Query("userId") String userId,
                                         @Query("comment") String comment,
                                         @Query("parentpostId") String parentpostId);

    /**
     * 发布图文
     * @param methodName
     * @param title
     * @param userId
     * @param threadType
     * @param imgs
     * @return
     */
    @GET("ClientService/ThreadAPI.ashx")
    Observable<GsonHttpResult> edit(@Query("method") String methodName,
                                    @Query("title") String title,
                                    @Query("userId") String userId,
                                    @Query("threadType") String threadType,
                                    @Query("details") String imgs);


    /**
     * 获取七牛token
     * @param methodName
     * @return
     */
    @GET("ClientService/syssettingapi.ashx")
    Observable<QiNiuTokenBean> uploadtoken(@Query("method") String methodName);

}
