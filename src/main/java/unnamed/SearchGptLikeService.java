/*
 * Retrofit service that POSTs the map as the request body to data/like/submit_event. BASE_URL is
 * ApiConfig.API_HOST plus a trailing slash, so the relative path resolves under that host.
 */
package unnamed;

import java.util.Map;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SearchGptLikeBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 点赞接口
 */
public interface SearchGptLikeService {

    String BASE_URL = ApiConfig.API_HOST + "/";

    @POST("data/like/submit_event")
    ApiCall<ResponseResult<SearchGptLikeBean>> submitEvent(@Body Map<String,Object> map);

}
