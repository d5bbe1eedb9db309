package unnamed;

import java.util.Map;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.course.CourseDetail;
import net.torrilor.csdnplus.bean.course.CoursePlayInfo;
import net.torrilor.csdnplus.module.videodownload.bean.AliyunPlayAuth;
import net.torrilor.csdnplus.module.videodownload.bean.CanPlayBean;
import net.torrilor.csdnplus.module.videodownload.manager.VideoSizeResponse;

import okhttp3.RequestBody;

/**
 * Paths are relative to BASE_URL, and every call returns an ApiCall wrapping a ResponseResult.
 */
public interface CourseApi {

    /**
     * The trailing slash lets the relative paths below, which have no leading slash, join
     * correctly.
     */
    String BASE_URL = ApiConfig.BASE_HOST + "/";

    /**
     * 根据课程id获取商品信息
     *
     * @param courseId 商品id
     */
    @GetRequest("v1/edu/getCourseLecturerInfo")
    ApiCall<ResponseResult<CourseDetail>> getCourseLecturerInfo(@QueryParam("courseId") String courseId);

    /**
     * 收藏课程
     */
    @PostRequest(value = "v1/edu/course/starFavorate")
    ApiCall<ResponseResult<Object>> starFavorate(@BodyParam RequestBody parm);

    /**
     * 课程播放进度上报
     *
     * @param parm 参数
     */
    @PostRequest("v1/edu/course/playReport/v2")
    ApiCall<ResponseResult<Object>> reportPlayProgress(@BodyParam RequestBody parm);

    /**
     * 获取安聆播放的vid
     *
     * @param courseId        课程id
     */
    @GetRequest("v1/edu/course/getVidAuth/v2")
    ApiCall<ResponseResult<AliyunPlayAuth>> getVidAuth(@QueryParam("courseId") String courseId, @QueryParam("lessonIds") String lessonId);

    /**
     * "courseIds" is sent as one string, so several ids must be joined by the caller.
     */
    @GetRequest("v1/edu/course/isCanPlay")
    ApiCall<ResponseResult<CanPlayBean>> isCanPlay(@QueryParam("courseIds") String courseIds);

    @PostRequest(value = "v1/edu/exchangeMemberCourse")
    ApiCall<ResponseResult<Object>> exchangeMemberCourse(@BodyParam RequestBody param);

    /**
     * Every map entry becomes a query parameter under its own key.
     */
    @GetRequest("v1/edu/course/videoSize")
    ApiCall<ResponseResult<VideoSizeResponse>> getVideoSize(@QueryParamMap Map<String, Object> param);

    /**
     * Both ids go as query parameters on a GET request.
     */
    @GetRequest("v1/edu/course/playInfo/v2")
    ApiCall<ResponseResult<CoursePlayInfo>> getPlayInfo(@QueryParam("courseId") String courseId, @QueryParam("lessonId") String lessonId);
}
