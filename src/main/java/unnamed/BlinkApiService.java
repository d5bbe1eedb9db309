/*
 * Declares the Blink module's HTTP endpoints as a Retrofit interface, so each method only
 * describes a request: its relative path, its HTTP verb, and how its arguments are encoded. GET
 * methods put every argument in the query string, including state-changing calls such as
 * deleteComment and likeComment. POST methods send a request object as the body, or a plain map in
 * the case of receiveRedPacket. Every method except reportBlink returns the project's ApiCall
 * wrapper, while reportBlink returns Retrofit's own Call. List endpoints page either by a limitId
 * cursor or by pageNum and pageSize.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.bean.ActiveInfoBean;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkIdRequest;
import net.torrilor.csdnplus.bean.BlinkListResponseResult;
import net.torrilor.csdnplus.bean.BlinkTypeConfigBean;
import net.torrilor.csdnplus.bean.EffectiveBean;
import net.torrilor.csdnplus.bean.LocationBean;
import net.torrilor.csdnplus.bean.PostBlinkRequest;
import net.torrilor.csdnplus.bean.ReceiveRedPacketBean;
import net.torrilor.csdnplus.bean.ReceiveRedPacketListBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SendCommentRequest;
import net.torrilor.csdnplus.bean.SendVoteRequest;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.UserAmountBean;
import net.torrilor.csdnplus.bean.blin.BlinkComment;
import net.torrilor.csdnplus.module.creationList.model.CreationListEntity;
import net.torrilor.csdnplus.module.creationList.model.CreationTableEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Blink 模块API服务
 */
public interface BlinkApiService {

    /**
     * Ends with a slash because every path below is relative, with no leading slash. Under
     * standard URL resolution, a base without the trailing slash loses its last path segment. For
     * example, a host ending in /api would resolve v1/blink/blinkInfo to /v1/blink/blinkInfo
     * instead of /api/v1/blink/blinkInfo. As an interface field it is implicitly public static
     * final and is evaluated once, when the interface is initialized. Later changes to
     * ApiConfig.baseHost are therefore not seen here.
     */
    String BASE_URL = ApiConfig.baseHost + "/";

    // 获取最新Blink列表（V4版本）
    @GET("v1/blink/newBlinkV4")
    ApiCall<BlinkListResponseResult> getNewBlinksV4(
            @Query("limitId") String limitId,
            @Query("pageSize") int pageSize,
            @Query("activityTime") String activityTime
    );
    // 获取热门Blink列表（V3版本）
    @GET("v1/blink/hotBlinkV3")
    ApiCall<BlinkListResponseResult> getHotBlinksV3(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("clientSid") String clientSid
    );

    // 获取投票列表
    @GET("v1/app/vote/getVoteList")
    ApiCall<BlinkListResponseResult> getVoteList(
            @Query("limitId") String limitId,
            @Query("pageSize") int pageSize
    );

    // 获取热门评论列表
    @GET("v1/blink/hotComment")
    ApiCall<ResponseResult<List<BlinkComment>>> getHotCommentList(
            @Query("blinkId") String blinkId
    );


    // 举报Blink
    @POST("v1/app/report/doReport")
    Call<ResponseResult<SimpleDataBean>> reportBlink(
            @Body BlinkIdRequest request
    );

    // 获取用户Blink列表（V4版本）
    @GET("v1/blink/getUserBlinkV4")
    ApiCall<BlinkListResponseResult> getUserBlinks(
            @Query("limitId") String limitId,
            @Query("pageSize") int pageSize,
            @Query("username") String userName
    );



    // 删除Blink
    @POST("v1/blink/delBlink")
    ApiCall<ResponseResult<Object>> deleteBlink(
            @Body BlinkIdRequest request
    );

    // 发布Blink（V4版本）
    @POST("v1/blink/sendBlinkV4_2")
    ApiCall<ResponseResult<BlinkBean>> sendBlink(
            @Body PostBlinkRequest request
    );

    //  发起投票
    @POST("v1/app/vote/userVote")
    ApiCall<ResponseResult<SimpleDataBean>> sendVote(
            @Body SendVoteRequest request
    );

    //  获取活动类型配置
    @GET("v1/app/activity/getTypeConfig")
    ApiCall<ResponseResult<List<BlinkTypeConfigBean>>> getTypeConfig();




    // 附近Blink（V2版本）
    @GET("v1/blink/nearbyBlinkV2")
    ApiCall<BlinkListResponseResult> getNearbyBlinks(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("latitude") String latitude,
            @Query("longitude") String longitude,
            @Query("requestTime") long requestTime
    );


    /**
     * Takes longitude before latitude, the reverse of getNearbyBlinks and getNearbyBlinksLoad.
     * Arguments are matched by position, so passing them in the nearby order sends each coordinate
     * under the other's query name. Coordinates travel as strings, so their precision and
     * formatting are whatever the caller builds; for example, "116.39" is sent exactly as written.
     * Unlike the nearby calls, no requestTime is sent, and the data is a single LocationBean
     * rather than a Blink list.
     */
    @GET("v1/blink/location")
    ApiCall<ResponseResult<LocationBean>> getLocation(
            @Query("longitude") String longitude,
            @Query("latitude") String latitude
    );

    // 获取生效通告
    @GET("v1/app/notice/getEffectiveList")
    ApiCall<ResponseResult<List<EffectiveBean>>> getEffectiveNotices();

    // 获取红包接收列表
    @GET("v1/app/redPacket/receiveList")
    ApiCall<ResponseResult<ReceiveRedPacketListBean>> getRedPacketReceiveList(
            @Query("orderNo") String orderNo
    );

    // 发表评论
    @POST("v1/blink/sendComment")
    ApiCall<ResponseResult<SimpleDataBean>> sendComment(
            @Body SendCommentRequest request
    );

    // 点赞Blink
    @POST("v1/app/like/doLike")
    ApiCall<ResponseResult<SimpleDataBean>> likeBlink(
            @Body BlinkIdRequest request
    );

    // 取消点赞Blink
    @POST("v1/app/like/doNotLike")
    ApiCall<ResponseResult<SimpleDataBean>> unlikeBlink(
            @Body BlinkIdRequest request
    );



    // 附近Blink加载（V2版本）
    @GET("v1/blink/nearbyBlinkLoadV2")
    ApiCall<BlinkListResponseResult> getNearbyBlinksLoad(
            @Query("latitude") String latitude,
            @Query("longitude") String longitude,
            @Query("requestTime") long requestTime
    );


    
    //  记录Blink
    @GET("v1/blink/blinkRecord")
    ApiCall<ResponseResult<Object>> recordBlink(
            @Query("blinkId") String blinkId
    );



    //  获取所有评论列表
    @GET("v1/blink/allComment")
    ApiCall<ResponseResult<List<BlinkComment>>> getAllComments(
            @Query("blinkId") String blinkId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("topCommentId") String topCommentId
    );
    
    // 获取最新Blink列表（V3版本）
    @GET("v1/blink/newBlinkV3")
    ApiCall<BlinkListResponseResult> getNewBlinksV3(
            @Query("limitId") String limitId,
            @Query("pageSize") int pageSize,
            @Query("activityTime") String activityTime
    );

    // 获取活动Blink列表（V3版本）
    @GET("v1/blink/activityBlinkV3")
    ApiCall<BlinkListResponseResult> getActivityBlinksV3(
            @Query("activityTime") String activityTime,
            @Query("blinkId") String blinkId,
            @Query("activityId") int activityId,
            @Query("activityType") String activityType
    );

    //  获取用户活动次数
    @GET("v1/app/activity/getUserAskCount")
    ApiCall<ResponseResult<SimpleDataBean>> getUserAskCount();

    //  获取热门评论列表（V2版本）
    @GET("v1/blink/hotCommentV2")
    ApiCall<ResponseResult<List<BlinkComment>>> getHotCommentListV2(
            @Query("blinkId") String blinkId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("topCommentId") String topCommentId
    );

    //  删除评论
    @GET("v1/blink/comment/delete")
    ApiCall<ResponseResult<Object>> deleteComment(
            @Query("id") String commentId
    );

    // 获取热门Blink列表（V4版本）
    @GET("v1/blink/hotBlinkV4")
    ApiCall<BlinkListResponseResult> getHotBlinksV4(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("clientSid") String clientSid
    );

    // 获取活动Blink列表（V4版本）
    @GET("v1/blink/activityBlinkV4")
    ApiCall<BlinkListResponseResult> getActivityBlinksV4(
            @Query("activityTime") String activityTime,
            @Query("blinkId") String blinkId,
            @Query("activityId") int activityId
    );

    //  获取活动详情
    @GET("v1/app/activity/getInfo")
    ApiCall<ResponseResult<ActiveInfoBean>> getActivityInfo(
            @Query("id") int activityId
    );

    //  分页获取活动列表
    @GET("v1/app/activity/getPageList")
    ApiCall<ResponseResult<List<ActiveInfoBean>>> getActivityPage(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("recommendActivity") boolean recommendActivity,
            @Query("type") int type,
            @Query("title") String title
    );

    //  获取视频推荐Blink
    @GET("v1/blink/recommendVideoBlink")
    ApiCall<ResponseResult<List<BlinkBean>>> getRecommendVideoBlinks();



    //  获取Blink详情（V4版本）
    @GET("v1/blink/blinkInfoV4")
    ApiCall<ResponseResult<BlinkBean>> getBlinkInfoV4(
            @Query("blinkId") String blinkId
    );

    // 获取创作中心Blink列表
    @GET("v1/blink/getCreateCenterBlinks")
    ApiCall<ResponseResult<List<CreationListEntity>>> getCreationBlinks(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("status") String status
    );

    // 获取创作中心条目
    @GET("v1/blink/getCreateCenterItem")
    ApiCall<ResponseResult<List<CreationTableEntity>>> getCreationTable();

    // 点赞评论
    @GET("v1/blink/likeComment")
    ApiCall<ResponseResult<SimpleDataBean>> likeComment(
            @Query("blinkId") String blinkId,
            @Query("commentId") String commentId,
            @Query("status") int likeStatus
    );

    /**
     * 获取Blink详情信息
     */
    @GET("v1/blink/blinkInfo")
    ApiCall<ResponseResult<BlinkBean>> getBlinkInfo(
            @Query("blinkId") String blinkId
    );

    /**
     * Takes no arguments, so the request is just the bare relative path. The data arrives as a
     * boxed Boolean inside ResponseResult. If that value is null, assigning it to a primitive
     * boolean unboxes null and throws NullPointerException, so it must be checked first. The path
     * resolves against the same base as the rest; getUploadCredential just below uses an oss/
     * prefix rather than v1/.
     */
    @GET("v1/blink/hasNewItBlinks")
    ApiCall<ResponseResult<Boolean>> hasNewItBlinks();
    // 获取图片上传凭证
    @GET("oss/image_upload_credential")
    ApiCall<ResponseResult<BlinkBean>> getUploadCredential(
            @Query("objectName") String objectName,
            @Query("objectName2") String objectName2
    );

    // 获取用户钱包余额
    @GET("v1/app/wallet/user/amount")
    ApiCall<ResponseResult<UserAmountBean>> getUserAmount();

    // 领取红包
    @POST("v1/app/redPacket/receive")
    ApiCall<ResponseResult<ReceiveRedPacketBean>> receiveRedPacket(
            @Body Map<String,Object> map
    );



}
