/*
 * Declares Retrofit endpoints that all take the request path as an encoded path parameter. Slashes
 * in it are kept, so one interface can reach any relative URL under the base URL. Each method
 * returns an ApiCall wrapping the raw ResponseBody, and the caller parses it.
 */
package com.torrilor.bbscomponent.http.retrofit;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import unnamed.ApiCall;

public interface ApiService {
    //参数以键值对作为请求体提交
    @POST("{urlPath}")
    ApiCall<ResponseBody> executePostBody(@Path(value = "urlPath", encoded = true) String urlPath,@Body Map<String, Object> params);

    //支持参数为键值对的形式，方便接口参数传入为key=?&key2=?;
    @GET("{urlPath}")
    ApiCall<ResponseBody> executeGet(@Path(value = "urlPath", encoded = true) String urlPath, @QueryMap Map<String, Object> params);

    // 支持文件上传
    @POST("{urlPath}")
    ApiCall<ResponseBody> executeUpLoad(@Path(value = "urlPath", encoded = true) String urlPath, @Body RequestBody requestBody);

    /**
     * Multipart variant: params go into the URL query, and each entry in files becomes its own
     * multipart section.
     */
    @Multipart
    @POST("{urlPath}")
    ApiCall<ResponseBody> executeUpLoad(@Path(value = "urlPath", encoded = true) String urlPath,
                                        @QueryMap Map<String, Object> params, @Part List<MultipartBody.Part> files);
}
