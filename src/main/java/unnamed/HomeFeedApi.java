/*
 * Declares Retrofit GET endpoints for the home feed: recommended short videos, followed-user ids,
 * appointment media, recommended articles and two activity streams. Each method returns an ApiCall
 * around a ResponseResult of the listed type, and each @Query argument becomes a query parameter;
 * Retrofit leaves out a parameter whose String argument is null, while int and boolean values are
 * always sent. Paths have no leading slash, so they resolve beneath baseUrl.
 */
package unnamed;

import java.util.List;

import net.torrilor.csdnplus.bean.AddFocusUserResponse;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.NewDynamicResponse;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.common.entity.NewFeedVideoBean;
import net.torrilor.csdnplus.module.moreorderlive.entity.FeedVideoResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 首页推荐页
 */
public interface HomeFeedApi {

    /**
     * Interface fields are implicitly public static final; the trailing slash matters because
     * Retrofit requires a base URL ending in '/'.
     */
    String baseUrl = ApiConfig.baseHost + "/";

    //热门精选短视频查询
    @GET("v1/live_feed/may_login/list_shortvideo_recommend")
    ApiCall<ResponseResult<List<NewFeedVideoBean>>> getRecommendVideos(@Query("category") String category, @Query("size") int size, @Query("masking") boolean masking);

    //查询用户关注的人的id
    @GET("v1/relevant_feed/may_login/app_user_focus_list")
    ApiCall<ResponseResult<AddFocusUserResponse>> getFocusUserList();

    //视频预约直播列表
    @GET("v1/live_feed/may_login/list_appointment_media")
    ApiCall<ResponseResult<FeedVideoResponse>> getAppointmentMedia(@Query("pageNo") int pageNo, @Query("masking") boolean masking);

    //文章推荐
    @GET("v1/home_feed/may_login/list_recommend_articles")
    ApiCall<ResponseResult<List<HomeItemV2>>> getRecommendArticles(@Query("category") String category, @Query("cookieid") String cookieId, @Query("shown_offset") String shownOffset, @Query("type") String type, @Query("size") String size);

    //查询最新动态
    @GET("v1/activity/may_login/activity_new")
    ApiCall<ResponseResult<NewDynamicResponse>> getActivityNew(@Query("apps") String apps, @Query("length") int length, @Query("type") String type, @Query("offsetId") String offsetId, @Query("masking") boolean masking);

    //我的频道的个人动态
    @GET("v1/activity/may_login/activity_self")
    ApiCall<ResponseResult<NewDynamicResponse>> getActivitySelf(@Query("length") int length, @Query("type") String type,
                                                                @Query("userName") String userName, @Query("offsetId") String offsetId);

}
