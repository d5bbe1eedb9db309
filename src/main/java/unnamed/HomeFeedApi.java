package unnamed;

import java.util.List;

import net.torrilor.csdnplus.bean.AddFocusUserResponse;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.NewDynamicResponse;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.common.entity.NewFeedVideoBean;
import net.torrilor.csdnplus.module.moreorderlive.entity.FeedVideoResponse;

/**
 * 首页推荐页
 */
public interface HomeFeedApi {

    String baseUrl = ApiConfig.baseHost + "/";

    //热门精选短视频查询
    @ApiPath("v1/live_feed/may_login/list_shortvideo_recommend")
    ApiCall<ResponseResult<List<NewFeedVideoBean>>> getRecommendVideos(@ApiParam("category") String category, @ApiParam("size") int size, @ApiParam("masking") boolean masking);

    //查询用户关注的人的id
    @ApiPath("v1/relevant_feed/may_login/app_user_focus_list")
    ApiCall<ResponseResult<AddFocusUserResponse>> getFocusUserList();

    //视频预约直播列表
    @ApiPath("v1/live_feed/may_login/list_appointment_media")
    ApiCall<ResponseResult<FeedVideoResponse>> getAppointmentMedia(@ApiParam("pageNo") int pageNo, @ApiParam("masking") boolean masking);

    //文章推荐
    @ApiPath("v1/home_feed/may_login/list_recommend_articles")
    ApiCall<ResponseResult<List<HomeItemV2>>> getRecommendArticles(@ApiParam("category") String category, @ApiParam("cookieid") String cookieId, @ApiParam("shown_offset") String shownOffset, @ApiParam("type") String type, @ApiParam("size") String size);

    //查询最新动态
    @ApiPath("v1/activity/may_login/activity_new")
    ApiCall<ResponseResult<NewDynamicResponse>> getActivityNew(@ApiParam("apps") String apps, @ApiParam("length") int length, @ApiParam("type") String type, @ApiParam("offsetId") String offsetId, @ApiParam("masking") boolean masking);

    //我的频道的个人动态
    @ApiPath("v1/activity/may_login/activity_self")
    ApiCall<ResponseResult<NewDynamicResponse>> getActivitySelf(@ApiParam("length") int length, @ApiParam("type") String type,
                                                                @ApiParam("userName") String userName, @ApiParam("offsetId") String offsetId);

}
