/*
 * Retrofit interface for course endpoints, resolved against BASE_URL. Every method returns a
 * ResponseResult wrapped in ApiCall, so the Retrofit instance needs a call adapter for ApiCall.
 * The POST endpoints take a ready-built RequestBody, so callers choose the encoding.
 */
package unnamed;

import java.util.Map;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.course.CourseDetail;
import net.torrilor.csdnplus.bean.course.CoursePlayInfo;
import net.torrilor.csdnplus.module.videodownload.bean.AliyunPlayAuth;
import net.torrilor.csdnplus.module.videodownload.bean.CanPlayBean;
import net.torrilor.csdnplus.module.videodownload.manager.VideoSizeResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CourseApi {

    /**
     * The trailing slash makes the relative paths below resolve under the host rather than replace
     * its last path segment.
     */
    String BASE_URL = ApiConfig.BASE_HOST + "/";

    /**
     * 根据课程id获取商品信息
     *
     * @param courseId 商品id
     */
    @GET("v1/edu/getCourseLecturerInfo")
    ApiCall<ResponseResult<CourseDetail>> getCourseLecturerInfo(@Query("courseId") String courseId);

    /**
     * 收藏课程
     */
    @POST(value = "v1/edu/course/starFavorate")
    ApiCall<ResponseResult<Object>> starFavorate(@Body RequestBody parm);

    /**
     * 课程播放进度上报
     *
     * @param parm 参数
     */
    @POST("v1/edu/course/playReport/v2")
    ApiCall<ResponseResult<Object>> reportPlayProgress(@Body RequestBody parm);

    /**
     * 获取安聆播放的vid
     *
     * @param courseId        课程id
     */
    @GET("v1/edu/course/getVidAuth/v2")
    ApiCall<ResponseResult<AliyunPlayAuth>> getVidAuth(@Query("courseId") String courseId, @Query("lessonIds") String lessonId);

    /**
     * The courseIds parameter takes one string, so several ids must already be joined by the
     * caller.
     */
    @GET("v1/edu/course/isCanPlay")
    ApiCall<ResponseResult<CanPlayBean>> isCanPlay(@Query("courseIds") String courseIds);

    @POST(value = "v1/edu/exchangeMemberCourse")
    ApiCall<ResponseResult<Object>> exchangeMemberCourse(@Body RequestBody param);

    /**
     * Each map entry becomes a query parameter, with its value converted to a string.
     */
    @GET("v1/edu/course/videoSize")
    ApiCall<ResponseResult<VideoSizeResponse>> getVideoSize(@QueryMap Map<String, Object> param);

    /**
     * courseId and lessonId are both sent as query parameters.
     */
    @GET("v1/edu/course/playInfo/v2")
    ApiCall<ResponseResult<CoursePlayInfo>> getPlayInfo(@Query("courseId") String courseId, @Query("lessonId") String lessonId);
}
