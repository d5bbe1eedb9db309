/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and Retrofit builds the
 * implementation at runtime. Each method maps one annotated path plus its query values, multipart
 * parts or serialized body to one request. Methods returning Call are run by the caller through
 * execute or enqueue. Those returning ApiCall need a call adapter for that type registered on the
 * Retrofit instance. Every method except the ad lookup wraps its payload in ResponseResult, and
 * the interface holds no state between calls.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.bean.ABTestBean;
import net.torrilor.csdnplus.bean.ActivityTransferInfoBean;
import net.torrilor.csdnplus.bean.AddBookRackRequest;
import net.torrilor.csdnplus.bean.AddSubscribeHttpBean;
import net.torrilor.csdnplus.bean.AuthorLayerBean;
import net.torrilor.csdnplus.bean.AutoSignBean;
import net.torrilor.csdnplus.bean.BlogAdBean;
import net.torrilor.csdnplus.bean.DeviceLoginInfoBean;
import net.torrilor.csdnplus.bean.DocUploadResult;
import net.torrilor.csdnplus.bean.EBookDownload;
import net.torrilor.csdnplus.bean.EBookEncrypt;
import net.torrilor.csdnplus.bean.Epub;
import net.torrilor.csdnplus.bean.MemberCarouselsBean;
import net.torrilor.csdnplus.bean.MessageList;
import net.torrilor.csdnplus.bean.ModelInfo;
import net.torrilor.csdnplus.bean.ObsAuthBean;
import net.torrilor.csdnplus.bean.RecommendEpub;
import net.torrilor.csdnplus.bean.RemoveBookRackRequest;
import net.torrilor.csdnplus.bean.ResourceAccessBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SaveBlinkVideoObsRequest;
import net.torrilor.csdnplus.bean.SaveFromObsBean;
import net.torrilor.csdnplus.bean.SaveUploadBean;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.UploadClassCategoryBean;
import net.torrilor.csdnplus.bean.UploadEditBean;
import net.torrilor.csdnplus.bean.UploadFileListBean;
import net.torrilor.csdnplus.bean.UploadMedalBean;
import net.torrilor.csdnplus.bean.UploadOssAuthorBean;
import net.torrilor.csdnplus.bean.UploadUserMsgBean;
import net.torrilor.csdnplus.bean.VipBuyBean;
import net.torrilor.csdnplus.bean.VipCustomBean;
import net.torrilor.csdnplus.bean.VipFeedBean;
import net.torrilor.csdnplus.bean.VipHeadBean;
import net.torrilor.csdnplus.bean.VipUserInfo;
import net.torrilor.csdnplus.bean.epub.EpubReadNum;
import net.torrilor.csdnplus.bean.gw.CoursePlayReportRequest;
import net.torrilor.csdnplus.bean.gw.EpubResponse;
import net.torrilor.csdnplus.bean.gw.FileAccessRequest;
import net.torrilor.csdnplus.bean.gw.PicUploadRequest;
import net.torrilor.csdnplus.bean.gw.ReportReadedNumRequest;
import net.torrilor.csdnplus.bean.gw.SaveUploadRequest;
import net.torrilor.csdnplus.bean.gw.VideoUploadRequest;
import net.torrilor.csdnplus.bean.gw.VipAndBuyEbookResp;
import net.torrilor.csdnplus.module.common.entity.VideoPlayRequest;
import net.torrilor.csdnplus.module.creationList.model.CreationListEntity;
import net.torrilor.csdnplus.module.shortvideo.common.entity.VideoMultiStreamResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit parses each method's annotations when that method is first invoked, unless eager
 * validation is turned on, so a malformed path or parameter surfaces as an exception at that first
 * call.
 */
public interface ApiService {

    /**
     * With encoded = true, adPositionId is put into the path as given, without percent-encoding,
     * so a slash inside it adds path segments. Each map entry becomes one query parameter, and
     * Retrofit rejects a null key or value. Unlike every other method here, the response is
     * BlogAdBean itself, with no ResponseResult wrapper.
     */
    @GET("adThird/{adPositionId}")
    Call<BlogAdBean> getAdByPosition(@Path(value = "adPositionId", encoded = true) String adPositionId, @QueryMap Map<String, Object> params);

    /**
     * This GET has no parameters and returns ApiCall, so it goes through the registered adapter
     * rather than a raw Call.
     */
    @GET("activity/getActivityTransferInfo")
    ApiCall<ResponseResult<ActivityTransferInfoBean>> getActivityTransferInfo();

    /**
     * 负反馈上报
     */
    @POST("unirecdm-api/api/v2/feedback/negative/item")
    ApiCall<ResponseResult<Object>> reportNegativeItem(@Body Map<String, Object> params);

    /**
     * This belongs to the same negative-feedback family as the item report above. The map is
     * serialized as the request body by the configured converter, and only the last path segment
     * differs: tag here, user below.
     */
    @POST("unirecdm-api/api/v2/feedback/negative/tag")
    ApiCall<ResponseResult<Object>> reportNegativeTag(@Body Map<String, Object> params);

    @POST("unirecdm-api/api/v2/feedback/negative/user")
    ApiCall<ResponseResult<Object>> reportNegativeUser(@Body Map<String, Object> params);

    /**
     * This GET has no parameters and is delivered as ApiCall, like the activity transfer lookup.
     */
    @GET("activity/deviceLoginInfo")
    ApiCall<ResponseResult<DeviceLoginInfoBean>> getDeviceLoginInfo();

    /**
     * vip相关接口
     */
    @GET("ucvip-wrapper/vip/v2/app/vip_permission/get_vip_permission")
    Call<ResponseResult<VipHeadBean>> getVipPermission(@Query("switchNew") boolean switchNew);

    /**
     * It sends no query at all, unlike the permission lookup just above, which adds switchNew.
     */
    @GET("ucvip-wrapper/vip/v2/app/vip_permission/get_vip_buy")
    Call<ResponseResult<List<VipBuyBean>>> getVipBuyList();

    /**
     * 获取vip分类标签
     */
    @GET("ucvip-wrapper/vip/v2/app/vip_permission/get_category")
    Call<ResponseResult<List<String>>> getVipCategories();

    /**
     * 获取vip排行
     */
    @GET("ucvip-wrapper/vip/v2/app/vip_permission/get_vip_rank_list")
    Call<ResponseResult<List<VipFeedBean>>> getVipRankList(@Query("channel") String channel, @Query("category") String category);

    /**
     * Retrofit leaves a null String query value out of the URL, but size is a primitive int and is
     * always sent. For example, 0 goes out as size=0.
     */
    @GET("ucvip-wrapper/vip/v2/app/vip_permission/get_vip_customized")
    Call<ResponseResult<VipCustomBean>> getVipCustomized(@Query("channel") String channel, @Query("category") String category, @Query("sortTag") String sortTag, @Query("size") int size);

    /**
     * 获取vip信息
     */
    @GET("ucvip-wrapper/vip/v2/app/vip_permission/get_user_vip_info")
    Call<ResponseResult<VipUserInfo>> getUserVipInfo();

    /**
     * 上传课程播放记录
     */
    @POST("edu-academy/v1/edu/course/playReport")
    Call<ResponseResult> reportCoursePlay(@Body CoursePlayReportRequest playReportRequest);

    /**
     * 上传文件接口
     */
    @Multipart
    @POST("resource-api/v1/file/upload")
    Call<ResponseResult<DocUploadResult>> uploadFile(@Part("appName") RequestBody appName,
                                                    @Part MultipartBody.Part dir);

    @Multipart
    @POST("aisearch/v2/app/upload/smart/docUpload")
    ApiCall<ResponseResult<DocUploadResult>> uploadDocSmart(@Part MultipartBody.Part file);

    /**
     * 文件上传相关
     */
    @GET("download-console-api/v1/extra/app/sources/getUploadListByUserName")
    Call<ResponseResult<UploadFileListBean>> getUploadList(@Query("status") String status,
                                                          @Query("keyWord") String keyWord,
                                                          @Query("year") int year,
                                                          @Query("month") int month,
                                                          @Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize);

    /**
     * This fetches the same list as getUploadList, but under the path without the extra segment
     * and with only status and paging. year, month and keyWord are not sent.
     */
    @GET("download-console-api/v1/app/sources/getUploadListByUserName")
    Call<ResponseResult<UploadFileListBean>> getUploadListByUser(@Query("status") String status,
                                                                @Query("pageNum") int pageNum,
                                                                @Query("pageSize") int pageSize);

    /**
     * Both values travel as text, so the caller formats the numeric size as a String before the
     * call.
     */
    @GET("download-console-api/v1/app/sources/getAuthorized")
    Call<ResponseResult<UploadOssAuthorBean>> getUploadAuthorized(@Query("fileMd5") String fileMd5,
                                                                 @Query("fileSize") String fileSize);

    @GET("download-console-api/v1/app/sources/getInfoById")
    Call<ResponseResult<UploadEditBean>> getSourceInfo(@Query("sourceId") String sourceId);

    /**
     * The three signature endpoints differ by path and request type. The file and picture variants
     * return ResourceAccessBean, while the video variant returns ObsAuthBean.
     */
    @POST("resource-api/v1/file/direct/upload/signature")
    Call<ResponseResult<ResourceAccessBean>> getDirectUploadSignature(@Body FileAccessRequest fileAccessRequest);

    @POST("resource-api/v1/image/app/direct/upload/signature")
    Call<ResponseResult<ResourceAccessBean>> getPicUploadSignature(@Body PicUploadRequest request);

    @POST("resource-api/v1/video/app/direct/upload/signature")
    Call<ResponseResult<ObsAuthBean>> getVideoUploadSignature(@Body VideoUploadRequest request);

    /**
     * This and saveSourceByMap post to the same saveSource path. This one sends a typed request;
     * the next sends an arbitrary map through the same converter.
     */
    @POST("download-console-api/v1/app/sources/saveSource")
    Call<ResponseResult<SaveUploadBean>> saveSource(@Body SaveUploadRequest request);

    @POST("download-console-api/v1/app/sources/saveSource")
    Call<ResponseResult<SaveUploadBean>> saveSourceByMap(@Body Map<String, Object> params);

    /**
     * It posts edits to an existing source and, like getMedal, answers with UploadMedalBean.
     */
    @POST("download-console-api/v1/app/sources/update")
    Call<ResponseResult<UploadMedalBean>> updateSource(@Body Map<String, Object> params);

    @GET("download-console-api/v1/user/sources/category")
    Call<ResponseResult<UploadClassCategoryBean>> getUploadCategories();

    @GET("download-console-api/v1/app/sources/getMedal")
    Call<ResponseResult<UploadMedalBean>> getMedal();

    @GET("download-console-api/v1/app/sources/getUserUploadMsg")
    Call<ResponseResult<UploadUserMsgBean>> getUserUploadMsg();

    /**
     * This is the only upload-console call here that is delivered as ApiCall rather than Call.
     */
    @GET("download-console-api/v1/app/sources/author-layer")
    ApiCall<ResponseResult<AuthorLayerBean>> getAuthorLayer();

    /**
     * 订阅
     */
    @POST("edu-core-api/v1/subscribe/add")
    ApiCall<ResponseResult<AddSubscribeHttpBean>> addSubscribe(@Body Map<String, Object> params);

    /**
     * The payload is a list of the nested CarouselsBean type, not the outer MemberCarouselsBean.
     */
    @GET("skilltree/api/ebook/carousels")
    Call<ResponseResult<List<MemberCarouselsBean.CarouselsBean>>> getCarousels();

    /**
     * 获取推荐阅读书籍列表
     */
    @GET("skilltree/api/ebook/may_login/guess_like")
    Call<ResponseResult<List<RecommendEpub>>> getGuessLike(@Query("ebookId") long ebookId);

    /**
     * ebookId is a long that Retrofit writes in decimal, so 1234 becomes ebookId=1234.
     */
    @GET("skilltree/api/ebook/may_login/ebook_info")
    Call<ResponseResult<Epub>> getEbookInfo(@Query("ebookId") long ebookId);

    /**
     * This shares its path with checkVipAndBuyBookSelf. Here ebookId is added as a query; the
     * other method sends the request with no query at all.
     */
    @GET("skilltree/api/ebook/login/is_vip_and_buy_book")
    Call<ResponseResult<VipAndBuyEbookResp>> isVipAndBuyBook(@Query("ebookId") long ebookId);

    /**
     * 获取书籍是否vip/解锁
     */
    @GET("skilltree/api/ebook/login/is_vip_and_buy_book")
    Call<ResponseResult<VipAndBuyEbookResp>> checkVipAndBuyBookSelf();

    /**
     * 获取epub下载链接
     */
    @GET("skilltree/api/ebook/login/download")
    Call<ResponseResult<EBookDownload>> downloadEbook(@Query("ebookId") long ebookId, @Query("buyType") String buyType);

    /**
     * The query key is spelled eBookId, unlike the ebookId used by the ebook calls around it.
     * Retrofit sends names exactly as written, so the two spellings go out as different
     * parameters.
     */
    @GET("skilltree/api/ebook/login/get_read_words")
    Call<ResponseResult<EpubReadNum>> getReadWords(@Query("eBookId") long eBookId);

    /**
     * 视频播放信息获取接口
     */
    @GET("resource-api/v1/video/getMultiStreamPlayInfo")
    Call<ResponseResult<List<VideoMultiStreamResponse>>> getMultiStreamPlayInfo(@Query("ids") String ids);

    /**
     * preview is sent as preview=true or preview=false.
     */
    @GET("skilltree/api/ebook/login/get_encrypt_keys")
    Call<ResponseResult<EBookEncrypt>> getEncryptKeys(@Query("ebookId") long ebookId, @Query("preview") boolean preview);

    /**
     * 上报阅读量
     */
    @POST("skilltree/api/ebook/login/reported")
    Call<ResponseResult<EpubReadNum>> reportReadNum(@Body ReportReadedNumRequest request);

    /**
     * 电子书书架
     */
    @GET("ebook/v1/book_rack/login/get_user_book_rack")
    ApiCall<ResponseResult<List<EpubResponse>>> getUserBookRack(@Query("joinType") int joinType,
                                                         @Query("page") int page,
                                                         @Query("size") int size);

    /**
     * Although the parameter is named ebookId, it holds the whole AddBookRackRequest, which is
     * serialized as the request body.
     */
    @POST("ebook/v1/book_rack/login/add_book_rack")
    ApiCall<ResponseResult<SimpleDataBean>> addBookRack(@Body AddBookRackRequest ebookId);

    /**
     * Here the book id is a String under the key eBookId. A null value drops the parameter from
     * the URL.
     */
    @GET("ebook/v1/book_rack/may_login/check_is_join")
    Call<ResponseResult<SimpleDataBean>> checkBookRackJoin(@Query("eBookId") String ebookId);

    /**
     * As with adding, the whole RemoveBookRackRequest becomes the body, whatever the parameter
     * name says.
     */
    @POST("ebook/v1/book_rack/login/del_book_rack")
    ApiCall<ResponseResult<SimpleDataBean>> removeBookRack(@Body RemoveBookRackRequest ebookId);

    /**
     * The map is sent as the body, and the reply's data is left untyped as Object.
     */
    @POST("download-console-api/v1/app/sources/privateSource")
    Call<ResponseResult<Object>> setPrivateSource(@Body Map<String, Object> params);

    /**
     * It posts the play request as the body; the data field is untyped Object.
     */
    @POST("resource-api/v1/video/play")
    Call<ResponseResult<Object>> playVideo(@Body VideoPlayRequest videoPlayRequest);

    /**
     * 保存OBS中的闪念视频
     */
    @POST("resource-api/v1/video/saveVideo")
    Call<ResponseResult<SaveFromObsBean>> saveVideo(@Body SaveBlinkVideoObsRequest saveBlinkVideoObsRequest);

    /**
     * 拉取用户闪念列表
     */
    @GET("blink/v1/blink/getUserBlinkV2")
    Call<ResponseResult<List<CreationListEntity>>> getBlinkList(@Query("limitId") String limitId, @Query("pageSize") int pageSize, @Query("username") String username);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segments of the base URL. No other method here does this.
     */
    @POST("/msg/v1/web/message/view/message")
    ApiCall<ResponseResult<MessageList>> viewMessage(@Body Map<String, Object> params);

    /**
     * testId is an int and is always present, and is_app is sent as true or false. A null username
     * or anonymousId is left out of the query.
     */
    @GET("abtesting/api/get")
    Call<ResponseResult<ABTestBean>> getAbTest(
            @Query("test_id") int testId, @Query("user_name") String username,
            @Query("anonymous_id") String anonymousId, @Query("is_app") boolean is_app
    );

    /**
     * encoded = true sends ids without escaping, so text holding several ids must already be
     * URL-safe. urn is encoded normally.
     */
    @GET("abtesting/v2/getList")
    Call<ResponseResult<List<ABTestBean>>> getAbTestList(
            @Query(value = "ids", encoded = true) String ids, @Query("urn") String urn
    );

    /**
     * This takes no parameters and returns a plain Call.
     */
    @GET("uc/sign/app/appSignInfoV2")
    Call<ResponseResult<AutoSignBean>> getAutoSignInfo();

    /**
     * It returns the model list through ApiCall with no parameters.
     */
    @GET("aisearch/v2/app/smart/llm/v2/model/list")
    ApiCall<ResponseResult<List<ModelInfo>>> getLlmModelList();

}
