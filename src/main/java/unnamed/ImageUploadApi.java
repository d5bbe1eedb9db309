/*
 * Retrofit turns each annotated method into an HTTP request. Header and query parameters become
 * request headers and URL query pairs, @Body parameters are sent as the request body, and the
 * multipart avatar call sends a single form part. Relative paths resolve against the base URL of
 * the Retrofit instance that creates this interface.
 */
package unnamed;

import net.torrilor.csdnplus.bean.ImageUploadResp;
import net.torrilor.csdnplus.bean.OssImageUploadResultBean;
import net.torrilor.csdnplus.bean.ResourceAccessBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UploadAvatarBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Image upload endpoints. Each method returns a Retrofit Call of ResponseResult. The first three use fixed
 * relative paths. uploadOssImage has no fixed path, so its target comes from the type argument.
 */
public interface ImageUploadApi {
    /**
     * The trailing slash means a relative path such as v1/app/upload/image-private, resolved
     * against this value, is appended after the last segment of BASE_URL rather than replacing it.
     */
    String BASE_PATH = ApiConfig.BASE_URL + "/";

    /**
     * 上传图片
     */
    @GET("v1/direct/v1.0/image/upload")
    Call<ResponseResult<ResourceAccessBean>> uploadImage(@Header("x-image-app") String xImageApp,
                                                        @Header("x-image-suffix") String xImageSuffix,
                                                        @Header("x-image-size") String xImageSize,
                                                        @Query("x-image-template") String xImageTemplate,
                                                        @Query("type") String type,
                                                        @Query("rtype") String rtype);

    /**
     * 上传私有图片
     */
    @POST("v1/app/upload/image-private")
    Call<ResponseResult<ImageUploadResp>> uploadPrivateImage(@Body RequestBody ImageType);

    /**
     * 上传头像
     */
    @Multipart
    @POST("app/upload/v2/set/avatar")
    Call<ResponseResult<UploadAvatarBean>> uploadAvatar(@Part MultipartBody.Part multipartBody);

    /**
     * oss上传
     */
    @POST
    Call<ResponseResult<OssImageUploadResultBean>> uploadOssImage(@Url String type, @Body RequestBody requestBody);

}
