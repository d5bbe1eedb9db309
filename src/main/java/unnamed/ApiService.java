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

public interface ApiService {

    /**
     * The {adPositionId} segment binds to the parameter by the name given in its annotation.
     * Renaming either side alone breaks the request.
     */
    @gy1("adThird/{adPositionId}")
    w80<BlogAdBean> getAdByPosition(@fl4(value = "adPositionId", encoded = true) String adPositionId, @w15 Map<String, Object> params);

    @gy1("activity/getActivityTransferInfo")
    w80<ResponseResult<ActivityTransferInfoBean>> getActivityTransferInfo();

    /**
     * 负反馈上报
     */
    @rj4("unirecdm-api/api/v2/feedback/negative/item")
    w80<ResponseResult<Object>> reportNegativeItem(@r20 Map<String, Object> params);

    /**
     * The three negative-feedback calls take the same free-form map and differ only in the last
     * path segment: item, tag or user.
     */
    @rj4("unirecdm-api/api/v2/feedback/negative/tag")
    w80<ResponseResult<Object>> reportNegativeTag(@r20 Map<String, Object> params);

    @rj4("unirecdm-api/api/v2/feedback/negative/user")
    w80<ResponseResult<Object>> reportNegativeUser(@r20 Map<String, Object> params);

    @gy1("activity/deviceLoginInfo")
    w80<ResponseResult<DeviceLoginInfoBean>> getDeviceLoginInfo();

    /**
     * vip相关接口
     */
    @gy1("ucvip-wrapper/vip/v2/app/vip_permission/get_vip_permission")
    w80<ResponseResult<VipHeadBean>> getVipPermission(@r15("switchNew") boolean switchNew);

    @gy1("ucvip-wrapper/vip/v2/app/vip_permission/get_vip_buy")
    w80<ResponseResult<List<VipBuyBean>>> getVipBuyList();

    /**
     * 获取vip分类标签
     */
    @gy1("ucvip-wrapper/vip/v2/app/vip_permission/get_category")
    w80<ResponseResult<List<String>>> getVipCategories();

    /**
     * 获取vip排行
     */
    @gy1("ucvip-wrapper/vip/v2/app/vip_permission/get_vip_rank_list")
    w80<ResponseResult<List<VipFeedBean>>> getVipRankList(@r15("channel") String channel, @r15("category") String category);

    /**
     * channel and category use the same query keys as the rank list above; size is sent as an int.
     */
    @gy1("ucvip-wrapper/vip/v2/app/vip_permission/get_vip_customized")
    w80<ResponseResult<VipCustomBean>> getVipCustomized(@r15("channel") String channel, @r15("category") String category, @r15("sortTag") String sortTag, @r15("size") int size);

    /**
     * 获取vip信息
     */
    @gy1("ucvip-wrapper/vip/v2/app/vip_permission/get_user_vip_info")
    w80<ResponseResult<VipUserInfo>> getUserVipInfo();

    /**
     * 上传课程播放记录
     */
    @rj4("edu-academy/v1/edu/course/playReport")
    w80<ResponseResult> reportCoursePlay(@r20 CoursePlayReportRequest playReportRequest);

    /**
     * 上传文件接口
     */
    @d04
    @rj4("resource-api/v1/file/upload")
    w80<ResponseResult<DocUploadResult>> uploadFile(@al4("appName") RequestBody appName,
                                                    @al4 MultipartBody.Part dir);

    /**
     * Unlike uploadFile, no appName part is sent. The file part goes as the caller built it, with
     * its own form name and headers.
     */
    @d04
    @rj4("aisearch/v2/app/upload/smart/docUpload")
    w80<ResponseResult<DocUploadResult>> uploadDocSmart(@al4 MultipartBody.Part file);

    /**
     * 文件上传相关
     */
    @gy1("download-console-api/v1/extra/app/sources/getUploadListByUserName")
    w80<ResponseResult<UploadFileListBean>> getUploadList(@r15("status") String status,
                                                          @r15("keyWord") String keyWord,
                                                          @r15("year") int year,
                                                          @r15("month") int month,
                                                          @r15("pageNum") int pageNum,
                                                          @r15("pageSize") int pageSize);

    /**
     * This differs from getUploadList by the missing "extra" segment and the missing keyword and
     * date filters. The two paths are separate endpoints.
     */
    @gy1("download-console-api/v1/app/sources/getUploadListByUserName")
    w80<ResponseResult<UploadFileListBean>> getUploadListByUser(@r15("status") String status,
                                                                @r15("pageNum") int pageNum,
                                                                @r15("pageSize") int pageSize);

    /**
     * Both the MD5 and the size are sent as strings, so the caller formats the size.
     */
    @gy1("download-console-api/v1/app/sources/getAuthorized")
    w80<ResponseResult<UploadOssAuthorBean>> getUploadAuthorized(@r15("fileMd5") String fileMd5,
                                                                 @r15("fileSize") String fileSize);

    @gy1("download-console-api/v1/app/sources/getInfoById")
    w80<ResponseResult<UploadEditBean>> getSourceInfo(@r15("sourceId") String sourceId);

    /**
     * The file and image signature calls return ResourceAccessBean, while the video call returns
     * ObsAuthBean, so the responses are not interchangeable.
     */
    @rj4("resource-api/v1/file/direct/upload/signature")
    w80<ResponseResult<ResourceAccessBean>> getDirectUploadSignature(@r20 FileAccessRequest fileAccessRequest);

    @rj4("resource-api/v1/image/app/direct/upload/signature")
    w80<ResponseResult<ResourceAccessBean>> getPicUploadSignature(@r20 PicUploadRequest request);

    @rj4("resource-api/v1/video/app/direct/upload/signature")
    w80<ResponseResult<ObsAuthBean>> getVideoUploadSignature(@r20 VideoUploadRequest request);

    /**
     * This uses the same path as saveSourceByMap. The typed request and the map must carry the
     * same fields for the server to treat them alike.
     */
    @rj4("download-console-api/v1/app/sources/saveSource")
    w80<ResponseResult<SaveUploadBean>> saveSource(@r20 SaveUploadRequest request);

    @rj4("download-console-api/v1/app/sources/saveSource")
    w80<ResponseResult<SaveUploadBean>> saveSourceByMap(@r20 Map<String, Object> params);

    /**
     * It answers with UploadMedalBean, the same type getMedal returns.
     */
    @rj4("download-console-api/v1/app/sources/update")
    w80<ResponseResult<UploadMedalBean>> updateSource(@r20 Map<String, Object> params);

    @gy1("download-console-api/v1/user/sources/category")
    w80<ResponseResult<UploadClassCategoryBean>> getUploadCategories();

    @gy1("download-console-api/v1/app/sources/getMedal")
    w80<ResponseResult<UploadMedalBean>> getMedal();

    @gy1("download-console-api/v1/app/sources/getUserUploadMsg")
    w80<ResponseResult<UploadUserMsgBean>> getUserUploadMsg();

    @gy1("download-console-api/v1/app/sources/author-layer")
    w80<ResponseResult<AuthorLayerBean>> getAuthorLayer();

    /**
     * 订阅
     */
    @rj4("edu-core-api/v1/subscribe/add")
    w80<ResponseResult<AddSubscribeHttpBean>> addSubscribe(@r20 Map<String, Object> params);

    /**
     * The result is the nested CarouselsBean list, not the outer MemberCarouselsBean.
     */
    @gy1("skilltree/api/ebook/carousels")
    w80<ResponseResult<List<MemberCarouselsBean.CarouselsBean>>> getCarousels();

    /**
     * 获取推荐阅读书籍列表
     */
    @gy1("skilltree/api/ebook/may_login/guess_like")
    w80<ResponseResult<List<RecommendEpub>>> getGuessLike(@r15("ebookId") long ebookId);

    @gy1("skilltree/api/ebook/may_login/ebook_info")
    w80<ResponseResult<Epub>> getEbookInfo(@r15("ebookId") long ebookId);

    /**
     * This uses the same path as checkVipAndBuyBookSelf below, which sends no ebookId query at
     * all.
     */
    @gy1("skilltree/api/ebook/login/is_vip_and_buy_book")
    w80<ResponseResult<VipAndBuyEbookResp>> isVipAndBuyBook(@r15("ebookId") long ebookId);

    /**
     * 获取书籍是否vip/解锁
     */
    @gy1("skilltree/api/ebook/login/is_vip_and_buy_book")
    w80<ResponseResult<VipAndBuyEbookResp>> checkVipAndBuyBookSelf();

    /**
     * 获取epub下载链接
     */
    @gy1("skilltree/api/ebook/login/download")
    w80<ResponseResult<EBookDownload>> downloadEbook(@r15("ebookId") long ebookId, @r15("buyType") String buyType);

    /**
     * The query key here is "eBookId" with a capital B, unlike the "ebookId" of the other ebook
     * calls. Each key must be kept exactly as written.
     */
    @gy1("skilltree/api/ebook/login/get_read_words")
    w80<ResponseResult<EpubReadNum>> getReadWords(@r15("eBookId") long eBookId);

    /**
     * 视频播放信息获取接口
     */
    @gy1("resource-api/v1/video/getMultiStreamPlayInfo")
    w80<ResponseResult<List<VideoMultiStreamResponse>>> getMultiStreamPlayInfo(@r15("ids") String ids);

    /**
     * preview is sent as a boolean query value next to the ebook id.
     */
    @gy1("skilltree/api/ebook/login/get_encrypt_keys")
    w80<ResponseResult<EBookEncrypt>> getEncryptKeys(@r15("ebookId") long ebookId, @r15("preview") boolean preview);

    /**
     * 上报阅读量
     */
    @rj4("skilltree/api/ebook/login/reported")
    w80<ResponseResult<EpubReadNum>> reportReadNum(@r20 ReportReadedNumRequest request);

    /**
     * 电子书书架
     */
    @gy1("ebook/v1/book_rack/login/get_user_book_rack")
    w80<ResponseResult<List<EpubResponse>>> getUserBookRack(@r15("joinType") int joinType,
                                                         @r15("page") int page,
                                                         @r15("size") int size);

    /**
     * Despite its name, the parameter is the whole request body, not a bare id. The same holds for
     * removeBookRack.
     */
    @rj4("ebook/v1/book_rack/login/add_book_rack")
    w80<ResponseResult<SimpleDataBean>> addBookRack(@r20 AddBookRackRequest ebookId);

    /**
     * The id is a String here, while the other ebook calls take a long.
     */
    @gy1("ebook/v1/book_rack/may_login/check_is_join")
    w80<ResponseResult<SimpleDataBean>> checkBookRackJoin(@r15("eBookId") String ebookId);

    @rj4("ebook/v1/book_rack/login/del_book_rack")
    w80<ResponseResult<SimpleDataBean>> removeBookRack(@r20 RemoveBookRackRequest ebookId);

    @rj4("download-console-api/v1/app/sources/privateSource")
    w80<ResponseResult<Object>> setPrivateSource(@r20 Map<String, Object> params);

    @rj4("resource-api/v1/video/play")
    w80<ResponseResult<Object>> playVideo(@r20 VideoPlayRequest videoPlayRequest);

    /**
     * 保存OBS中的闪念视频
     */
    @rj4("resource-api/v1/video/saveVideo")
    w80<ResponseResult<SaveFromObsBean>> saveVideo(@r20 SaveBlinkVideoObsRequest saveBlinkVideoObsRequest);

    /**
     * 拉取用户闪念列表
     */
    @gy1("blink/v1/blink/getUserBlinkV2")
    w80<ResponseResult<List<CreationListEntity>>> getBlinkList(@r15("limitId") String limitId, @r15("pageSize") int pageSize, @r15("username") String username);

    @rj4("/msg/v1/web/message/view/message")
    w80<ResponseResult<MessageList>> viewMessage(@r20 Map<String, Object> params);

    /**
     * test_id is a single int here, whereas getAbTestList below takes several ids in one string.
     */
    @gy1("abtesting/api/get")
    w80<ResponseResult<ABTestBean>> getAbTest(
            @r15("test_id") int testId, @r15("user_name") String username,
            @r15("anonymous_id") String anonymousId, @r15("is_app") boolean is_app
    );

    /**
     * Only ids carries encoded = true; urn does not.
     */
    @gy1("abtesting/v2/getList")
    w80<ResponseResult<List<ABTestBean>>> getAbTestList(
            @r15(value = "ids", encoded = true) String ids, @r15("urn") String urn
    );

    @gy1("uc/sign/app/appSignInfoV2")
    w80<ResponseResult<AutoSignBean>> getAutoSignInfo();

    @gy1("aisearch/v2/app/smart/llm/v2/model/list")
    w80<ResponseResult<List<ModelInfo>>> getLlmModelList();

}
