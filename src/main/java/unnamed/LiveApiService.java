/*
 * Declares, as a Retrofit service interface, the HTTP calls the app makes for live rooms, red
 * packets, comments, questions, media uploads, link-mic guests and multi-party stream (OWT)
 * control. A Retrofit instance built from it turns each method into a request: the annotation
 * gives the verb and a path relative to the base URL, @Query and @QueryMap values become URL
 * parameters, and @Body objects are serialized by that instance's converter. uploadPic sends a
 * single multipart part. Most methods return Call, so the caller picks enqueue or execute; a few
 * return ApiCall instead.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.bean.BindVideoIdBean;
import net.torrilor.csdnplus.bean.BlinkVideoAuthRequest;
import net.torrilor.csdnplus.bean.Digg;
import net.torrilor.csdnplus.bean.EnterLiveRoomBean;
import net.torrilor.csdnplus.bean.IMTokenLinkBean;
import net.torrilor.csdnplus.bean.InteractionListMsg;
import net.torrilor.csdnplus.bean.ObsAuthBean;
import net.torrilor.csdnplus.bean.RedPacketRecordsResult;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SaveBlinkVideoObsRequest;
import net.torrilor.csdnplus.bean.SaveFromObsBean;
import net.torrilor.csdnplus.bean.VideoAuthBean;
import net.torrilor.csdnplus.bean.WhitelistVerifyBean;
import net.torrilor.csdnplus.bean.gw.BindVideoIdRequest;
import net.torrilor.csdnplus.bean.gw.VideoAuthRequest;
import net.torrilor.csdnplus.module.common.entity.LiveFinishResponse;
import net.torrilor.csdnplus.module.common.entity.VideoPlayRequest;
import net.torrilor.csdnplus.module.creationList.model.CreationListEntity;
import net.torrilor.csdnplus.module.creationList.model.CreationTableEntity;
import net.torrilor.csdnplus.module.hisvideo.entity.HisVideoResponse;
import net.torrilor.csdnplus.module.im.common.entity.ImRedPacketStatus;
import net.torrilor.csdnplus.module.im.common.entity.ImSendRedPacketRequest;
import net.torrilor.csdnplus.module.im.common.entity.ImSendRedPacketResponse;
import net.torrilor.csdnplus.module.im.common.entity.ImUserAmountEntity;
import net.torrilor.csdnplus.module.live.common.entity.LiveReserveRequest;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomUpdateRequest;
import net.torrilor.csdnplus.module.live.common.entity.LiveScreenUpdateRequest;
import net.torrilor.csdnplus.module.live.common.entity.LiveTabEntity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaEntity;
import net.torrilor.csdnplus.module.live.common.owt.entity.LiveOwtEntity;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtAddRequest;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtInfoResponse;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtLayoutRequest;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketGrapRequest;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketGrapResponse;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketIconResponse;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketListResponse;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketStatusResponse;
import net.torrilor.csdnplus.module.live.detail.common.dialog.winner.entity.LiveWinnersResponse;
import net.torrilor.csdnplus.module.live.detail.common.utils.linkcode.entity.LiveLinkCodeRequest;
import net.torrilor.csdnplus.module.live.detail.common.utils.linkcode.entity.LiveLinkCodeResponse;
import net.torrilor.csdnplus.module.live.detail.holder.common.link.entity.LiveLinkReportResponse;
import net.torrilor.csdnplus.module.live.detail.holder.common.link.entity.LiveLinkRequest;
import net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.entity.LiveQuestionEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.entity.LiveQuestionListResponse;
import net.torrilor.csdnplus.module.live.detail.holder.common.replay.entity.LiveReplayMultiStreamResponse;
import net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.entity.LiveRewardResponse;
import net.torrilor.csdnplus.module.live.detail.holder.normal.video.entity.LiveVideoResponse;
import net.torrilor.csdnplus.module.live.detail.model.entity.SendMessageRequest;
import net.torrilor.csdnplus.module.live.detail.model.entity.UploadLikeRequest;
import net.torrilor.csdnplus.module.live.personal.edit.entity.LiveInfoUpdateRequest;
import net.torrilor.csdnplus.module.live.publish.common.dialog.business.LiveBusinessEntity;
import net.torrilor.csdnplus.module.live.publish.common.model.entity.CreateLiveRoomRequest;
import net.torrilor.csdnplus.module.live.publish.common.model.entity.LiveAuthResponse;
import net.torrilor.csdnplus.module.live.publish.common.model.entity.LiveRoomListResponse;
import net.torrilor.csdnplus.module.live.publish.common.model.entity.StartLiveRequest;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.invite.entity.LiveInviteRequest;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.invite.entity.LiveInviteResponse;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkGuestRequest;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkUserEntity;
import net.torrilor.csdnplus.module.mixvideolist.follow.entity.FeedLiveFollowEntity;
import net.torrilor.csdnplus.module.myorderlive.entity.MyOrderResponse;
import net.torrilor.csdnplus.module.shortvideo.common.entity.VideoDetailBean;
import net.torrilor.csdnplus.module.shortvideo.common.entity.VideoMultiStreamResponse;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.SendCommentResponse;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.VideoChildCommentsResponse;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.VideoCommentPraiseRequest;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.VideoCommentsResponse;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.operate.entity.VideoPariseRequest;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface LiveApiService {

    /**
     * Implicitly public static final, as interface fields are. Retrofit requires a base URL that
     * ends in "/", and since no path above starts with a slash, each path is appended to it. For
     * example, with BASE_HOST equal to H, createOwtToken goes to
     * H/mp/live-room/v1.0/owt/tokens/create.
     */
    String baseUrl = ApiConfig.BASE_HOST + "/";

    /**
     * 分享连麦邀请
     */
    @POST("mp/live-manage/v1.0/app/roomConnect/share")
    Call<ResponseResult<LiveInviteResponse>> shareRoomConnect(@Body final LiveInviteRequest request);

    /**
     * 获取redPacket红包列表
     */
    @GET("mp/live-gift/wrapper/v1/redpacket/get")
    Call<ResponseResult<LivePacketListResponse>> getRedPacketRecordList(@Query("orderNo") String orderNo);

    /**
     * 直播预约
     */
    @POST("mp/live-manage/v1.0/appointment/create")
    Call<ResponseResult<Object>> createAppointment(@Body final LiveReserveRequest re);

    /**
     * 获取子评论列表
     */
    @GET("mp/wrapper/comment/v1/list")
    Call<ResponseResult<VideoChildCommentsResponse>> getChildComments(@Query("pageNo") int pageNo, @Query("pageSize") int size,
                                                                         @Query("bizNo") String bizNo, @Query("resourceId") String resourceId,
                                                                         @Query("parentId") long parentId, @Query("childCount") int childCount);

    /**
     * 白名单校验接口
     */
    @GET("mp/live-manage/v1.0/whitelist/verify")
    Call<ResponseResult<WhitelistVerifyBean>> verifyWhitelist(@Query("username") String username,
                                                                 @Query("anchorName") String anchorName,
                                                                 @Query("liveId")String liveId,
                                                                 @Query("platform")String platform);

    /**
     * mCu推流告知
     */
    @POST("mp/live-room/v1.0/owt/app/stream/out/add")
    Call<ResponseResult<Object>> addOwtStreamOut(@Body OwtAddRequest request);

    /**
     * 设置横竖屏接口
     */
    @POST("mp/live-room/v1.0/owt/app/orientation")
    Call<ResponseResult<Object>> setOwtOrientation(@Body OwtLayoutRequest request);

    /**
     * 获取中奖列表
     * isLastOne ; false: 获取所有中奖列表  true：获取最后一个中奖人
     */
    @GET("mp/wrapper/v1/lottery/winLog")
    Call<ResponseResult<LiveWinnersResponse>> getLotteryWinners(@Query("isLastOne")boolean isLastOne,
                                                                   @Query("lotteryId")String id,
                                                                   @Query("product")String product,
                                                                   @Query("targetId")String targetId);

    /**
     * 接收redPacket红包
     */
    @POST("mp/live-gift/v1.0/redPacket/receiveRedPacket")
    Call<ResponseResult<LivePacketGrapResponse>> receiveRedPacket(@Body final LivePacketGrapRequest re);

    /**
     * 改变直播间分屏样式
     */
    @POST("mp/live-room/v1.0/update")
    Call<ResponseResult<LiveRoomBean>> updateLiveScreen(@Body final LiveScreenUpdateRequest re);

    /**
     * 获取红包剩余金额
     */
    @GET("mp/live-gift/wrapper/v1/redpacket/user")
    Call<ResponseResult<ImUserAmountEntity>> getRedPacketUserAmount(@Query("username") String name);

    /**
     * 校验红包状态
     */
    @GET("mp/live-gift/wrapper/v1/redpacket/verify")
    Call<ResponseResult<LivePacketStatusResponse>> verifyRedPacketStatus(@Query("orderNo") String orderNo,@Query("username") String username);

    /**
     * 获取redPacket红包图片
     */
    @GET("mp/live-gift/v1.0/redPacket/icon")
    Call<ResponseResult<LivePacketIconResponse>> getRedPacketIcon(@Query("liveId") String liveId);

    /**
     * 直播连麦，上报连麦嘉宾
     */
    @POST("mp/live-manage/v1.0/app/roomCallGuest/report")
    Call<ResponseResult<List<Object>>> reportRoomCallGuests(@Body final LiveLinkGuestRequest request);

    /**
     * 结束直播间
     */
    @POST("mp/live-room/v1.0/finish")
    Call<ResponseResult<Object>> finishLiveRoom(@Body final StartLiveRequest re);

    /**
     * 稿件添加接口
     */
    @POST("mp/live-room/v1.0/media/add")
    Call<ResponseResult<BindVideoIdBean>> addMedia(@Body final BindVideoIdRequest request);

    /**
     * 获取视频上传凭证
     */
    @POST("mp/live-room/v1.0/media/getUploadAuthV2")
    Call<ResponseResult<ObsAuthBean>> getObsUploadAuth(@Body final BlinkVideoAuthRequest request);

    /**
     * mCu推流刷新参与者接口
     */
    @GET("mp/live-room/v1.0/owt/app/refresh/participants")
    Call<ResponseResult<List<OwtInfoResponse>>> refreshOwtParticipants(@Query("liveId") String liveId);

    /**
     * mCu推流剔出参与者
     */
    @DELETE("mp/live-room/v1.0/owt/participant")
    Call<ResponseResult<Object>> removeOwtParticipant(@Query("liveId") String liveId,@Query("userId") String userId);

    /**
     * 剔除连麦
     */
    @POST("mp/live-manage/v1.0/app/roomConnect/remove")
    Call<ResponseResult<Object>> removeRoomConnect(@Body final LiveLinkRequest request);

    /**
     * 获取弹幕视频评论列表
     */
    @GET("mp/wrapper/comment/v1/barrageList")
    Call<ResponseResult<VideoCommentsResponse>> getBarrageList(@Query("startTime") long startTime,
                                                                  @Query("pageNo") int pageNo,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("bizNo") String bizNo,
                                                                  @Query("resourceId") long resourceId);

    /**
     * 开播接口
     */
    @POST("mp/live-room/v1.0/publish")
    Call<ResponseResult<LiveRoomBean>> publishLiveRoom(@Body final CreateLiveRoomRequest re);

    /**
     * 视频上传凭证
     */
    @POST("mp/live-room/v1.0/media/getUploadAuth")
    Call<ResponseResult<VideoAuthBean>> getMediaUploadAuth(@Body final VideoAuthRequest request);

    /**
     * 获取打赏榜单
     */
    @GET("mp/live-gift/v1.0/reward/top")
    Call<ResponseResult<LiveRewardResponse>> getRewardTop(@Query("loginUsername") String name,@Query("liveId") String liveId);

    /**
     * 录播多路流
     */
    @GET("mp/live-room/v1.0/media/getLiveBackMultiStreamPlayInfo")
    Call<ResponseResult<List<LiveReplayMultiStreamResponse>>> getReplayMultiStreamInfo(@Query("liveIds") String ids);

    /**
     * IM发送redPacket红包
     */
    @POST("mp/live-gift/v1.0/redPacket/sendRedPacket")
    Call<ResponseResult<ImSendRedPacketResponse>> sendRedPacket(@Body final ImSendRedPacketRequest re);

    /**
     * 获取互动消息列表
     */
    @GET("mp/live-message/v1.0/message/list")
    Call<ResponseResult<InteractionListMsg>> getInteractionMessages(@QueryMap Map<String, Object> paramsMap);

    /**
     * 开启直播间，直播中
     */
    @POST("mp/live-room/v1.0/start")
    Call<ResponseResult<Object>> startLiveRoom(@Body final StartLiveRequest re);

    /**
     * 校验IM红包状态
     */
    @GET("mp/live-gift/wrapper/v1/redpacket/im/status")
    Call<ResponseResult<ImRedPacketStatus>> getImRedPacketStatus(@Query("username") String name,@Query("orderNo") String orderNo);

    /**
     * 申请连麦
     */
    @POST("mp/live-manage/v1.0/app/roomConnect/apply")
    Call<ResponseResult<Object>> applyRoomConnect(@Body final LiveLinkRequest request);

    /**
     * 保存OBS上传的视频
     */
    @POST("mp/live-room/v1.0/media/saveFromObs")
    Call<ResponseResult<SaveFromObsBean>> saveObsVideo(@Body final SaveBlinkVideoObsRequest request);

    /**
     * 获取关注的直播列表
     */
    @GET("mp/wrapper/v1/live/may_login/followingLiveList")
    Call<ResponseResult<List<FeedLiveFollowEntity>>> getFollowingLiveList(@Query("userName") String name);

    /**
     * 媒资播放上报
     */
    @POST("mp/live-room/v1.0/media/play")
    Call<ResponseResult<Object>> playMedia(@Body final VideoPlayRequest request);

    /**
     * 修改直播间信息
     */
    @POST("mp/live-room/v1.0/update")
    ApiCall<ResponseResult<LiveRoomBean>> updateLiveInfo(@Body final LiveInfoUpdateRequest re);

    /**
     * 校验连麦邀请码
     */
    @POST("mp/live-manage/v1.0/app/roomConnect/checkShareCode")
    Call<ResponseResult<LiveLinkCodeResponse>> checkShareCode(@Body final LiveLinkCodeRequest request);

    /**
     * 直播间初始化获取用户信息
     */
    @GET("mp/wrapper/app/v1/live/may_login/get_user_info")
    Call<ResponseResult<LiveRoomBean>> getLiveUserInfo(@Query("liveId") String liveId);

    /**
     * 图片上传
     */
    @Multipart
    @POST("mp/live-room/v1.0/resource/uploadpic")
    Call<ResponseResult<String>> uploadPic(@Part MultipartBody.Part file);

    /**
     * 获取音视频可以播放的路数
     */
    @GET("mp/live-room/v1.0/owt/app/participants")
    Call<ResponseResult<List<OwtInfoResponse>>> getOwtParticipants(@Query("liveId") String liveId);


    /**
     * 评论事件
     */
    @POST("mp/live-message/v1.0/event/send")
    ApiCall<ResponseResult<Object>> sendMessageEvent(@Body SendMessageRequest sendMessageRequest);

    /**
     * 获取直播间分屏tab配置
     */
    @GET("mp/live-room/v1.0/tabs/list")
    ApiCall<ResponseResult<LinkedHashMap<String, LiveTabEntity>>> getLiveTabs(@Query("ids") String ids, @Query("needFormat") int needFormat);

    /**
     * 观众上报连麦
     */
    @POST("mp/live-manage/v1.0/app/roomConnects/report")
    ApiCall<ResponseResult<List<LiveLinkReportResponse>>> reportRoomConnects(@Body final LiveLinkRequest request);

    /**
     * 发布提问
     */
    @POST("mp/live-room/v1.0/question/ask")
    Call<ResponseResult<LiveQuestionEntity>> askQuestion(@Body final LiveQuestionEntity re);

    /**
     * 手机直播权限校验
     */
    @GET("mp/live-manage/v1.0/user/checkAuth")
    Call<ResponseResult<LiveAuthResponse>> checkLiveAuth(@Query("anchorName") String anchor);

    /**
     * mCu推流停止mCu流
     */
    @GET("mp/live-room/v1.0/owt/stream/out/del")
    Call<ResponseResult<Object>> deleteOwtStreamOut(@Query("liveId") String liveId);

    /**
     * 获取多路流播放信息
     */
    @GET("mp/live-room/v1.0/media/getMultiStreamPlayInfo")
    Call<ResponseResult<List<VideoMultiStreamResponse>>> getMultiStreamPlayInfo(@Query("ids") String ids);

    /**
     * 获取我的预约列表
     */
    @GET("mp/wrapper/app/v1/live/appointmentLiveRoom")
    Call<ResponseResult<MyOrderResponse>> getAppointmentLiveRooms(@Query("username") String username, @Query("state") int state, @Query("pageNo") int pageNo,
                                                                      @Query("pageSize") int pageSize, @Query("masking") boolean masking);

    /**
     * 点赞上报
     */
    @POST("mp/live-room/v1.0/like")
    Call<ResponseResult<Object>> uploadLike(@Body final UploadLikeRequest re);

    /**
     * 直播连麦，更新连麦嘉宾
     */
    @POST("mp/live-manage/v1.0/app/roomCallGuests/update")
    Call<ResponseResult<LiveLinkGuestRequest>> updateRoomCallGuests(@Body final LiveLinkGuestRequest re);

    /**
     * 获取评论列表
     */
    @GET("mp/wrapper/comment/v1/list")
    Call<ResponseResult<VideoCommentsResponse>> getCommentList(@Query("pageNo") int pageNo, @Query("pageSize") int size,
                                                                  @Query("bizNo") String bizNo, @Query("resourceId") long resourceId);

    /**
     * 分发消息
     */
    @POST("im-manage/v1.0/dispatch/do")
    Call<ResponseResult<IMTokenLinkBean>> dispatchImMessage(@Body RequestBody requestBody);

    /**
     * 直播结束
     */
    @GET("mp/wrapper/app/v1/live/liveRoomFinishInfo")
    Call<ResponseResult<LiveFinishResponse>> getLiveFinishInfo(@Query("liveId") String liveId);

    /**
     * 视频点赞
     */
    @POST("mp/wrapper/video/v1/like")
    Call<ResponseResult<Object>> likeVideo(@Body VideoPariseRequest videoPariseRequest);

    /**
     * 修改音视频长宽
     */
    @POST("mp/live-room/v1.0/owt/app/stream/layout")
    Call<ResponseResult<Object>> updateStreamLayout(@Body final OwtLayoutRequest re);

    /**
     * 获取视频详情
     */
    @GET("mp/wrapper/video/v1/detail")
    ApiCall<ResponseResult<VideoDetailBean>> getVideoDetail(@Query("videoId") long videoId);


    /**
     * 获取直播联系方式
     *
     * @return {@link LiveBusinessEntity}
     */
    @GET("mp/live-manage/v1.0/app/user/managerContactInfo")
    Call<ResponseResult<LiveBusinessEntity>> getManagerContactInfo();

    /**
     * 获取直播间关联视频
     *
     * @param pageNo   页码
     * @param pageSize 页面大小
     * @param liveId   直播间ID
     * @return {@link LiveVideoResponse}
     */
    @GET("mp/live-room/v1.0/tabs/relatedVideo")
    Call<ResponseResult<LiveVideoResponse>> getRelatedVideos(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("liveId") String liveId);

    /**
     * Owt token 生成
     */
    @GET("mp/live-room/v1.0/owt/tokens/create")
    Call<ResponseResult<LiveOwtEntity>> createOwtToken(@Query("liveId") String liveId, @Query("userId") String userId);

    /**
     * 获取直播列表
     */
    @GET("mp/live-room/v1.0/list")
    Call<ResponseResult<LiveRoomListResponse>> getLiveRoomList(@Query("anchor") String anchor, @Query("status") int status, @Query("masking") boolean masking);

    /**
     * IM 发送消息
     */
    @POST("mp/live-message/v1.0/message/send")
    Call<ResponseResult<IMTokenLinkBean>> sendImMessage(@Body RequestBody requestBody);


    /**
     * 获取创作列表
     *
     * @param pageIndex 页面索引
     * @param pageSize  页面大小
     * @param status    视频状态
     * @param type      媒资类型
     * @param author    作者
     */
    @GET("mp/wrapper/v1/media/list")
    Call<ResponseResult<List<CreationListEntity>>> getCreationList(@Query("pageNo") int pageIndex, @Query("pageSize") int pageSize,
                                                                      @Query("status") String status, @Query("type") String type,
                                                                      @Query("author") String author);

    /**
     * 批量验证红包信息
     */
    @GET("mp/live-gift/wrapper/v1/redpacket/verify/batch")
    Call<ResponseResult<RedPacketRecordsResult>> verifyRedPacketBatch(@Query("username") String name, @Query("orderNoList") String ids);

    /**
     * 结束直播连麦，连麦用户移除房间
     */
    @POST("mp/live-manage/v1.0/app/roomCallGuest/remove")
    Call<ResponseResult<Object>> removeRoomCallGuest(@Body final LiveLinkGuestRequest request);

    /**
     * 统计在线直播
     */
    @GET("mp/live-room/v1.0/countOnlineLive")
    Call<ResponseResult<Integer>> countOnlineLive(@Query("bizNo") String bizNo);

    /**
     * 获取直播间连麦用户列表
     */
    @GET("mp/live-manage/v1.0/app/roomConnect/list")
    Call<ResponseResult<List<LiveLinkUserEntity>>> getRoomConnectUsers(@Query("liveId")String liveId, @Query("anchorName") String name);

    /**
     * 直播连麦，添加连麦嘉宾
     */
    @POST("mp/live-manage/v1.0/app/roomCallGuest/add")
    Call<ResponseResult<Object>> addRoomCallGuest(@Body final LiveLinkGuestRequest re);

    /**
     * 获取入网参数
     */
    @GET("mp/live-room/v1.0/getUserJoinRoomInfo")
    Call<ResponseResult<EnterLiveRoomBean>> getUserJoinRoomInfo(@Query("liveId") String liveId);

    /**
     * 创作者中心稿件总数统计
     */
    @POST("mp/live-room/v1.0/media/mediaCount")
    Call<ResponseResult<List<CreationTableEntity>>> getMediaCount(@Body Map<String,String> body);

    /**
     * 禁用稿件
     */
    @POST("mp/live-room/v1.0/media/disable")
    Call<ResponseResult<LiveRoomBean>> disableMedia(@Body Map<String,String> body);


    /**
     * 获取历史互动消息
     */
    @GET("mp/live-room/v1.0/mediaMessage/detailv2")
    Call<ResponseResult<HashMap<String, List<LiveMediaEntity>>>> getMediaMessageDetail(@Query("bizNo") String bizNo, @Query("resourceId") String resourceId, @Query("all") boolean all, @Query("username") String username);


    /**
     * 查询提问列表
     */
    @GET("mp/wrapper/v1/question/list")
    Call<ResponseResult<LiveQuestionListResponse>> getQuestionList(@Query("bizNo") String bizNo,
                                                                      @Query("resourceId") String resourceId,
                                                                      @Query("status") String status,
                                                                      @Query("mediaType") int mediaType,
                                                                      @Query("pageNum") int pageNum,
                                                                      @Query("pageSize") int pageSize,
                                                                      @Query("showAnswer") boolean showAnswer);


    /**
     * 获取评论热词
     */
    @GET("mp/wrapper/v1/live/may_login/hotCommentList")
    Call<ResponseResult<List<String>>> getHotCommentList();

    /**
     * 直播回看
     */
    @GET("mp/live-room/v1.0/media/videoList")
    Call<ResponseResult<HisVideoResponse>> getHisVideoList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("status") int status, @Query("author") String author);

    /**
     * 视频评论点赞
     */
    @POST("mp/comment/v1/comment/like")
    Call<ResponseResult<Digg>> praiseComment(@Body VideoCommentPraiseRequest videoCommentPraiseRequest);


    /**
     * 更新直播间
     */
    @POST("mp/live-room/v1.0/update")
    Call<ResponseResult<LiveRoomBean>> updateLiveRoom(@Body LiveRoomUpdateRequest liveRoomStopRequest);

    /**
     * 视频评论
     */
    @POST("mp/wrapper/comment/v1/sendComment")
    Call<ResponseResult<SendCommentResponse>> sendComment(@Body RequestBody requestBody);

    /**
     * 发送直播间工具类事件
     */
    @POST("mp/live-message/v1.0/event/tools/send")
    Call<ResponseResult<Object>> sendToolsEvent(@Body RequestBody requestBody);

}
