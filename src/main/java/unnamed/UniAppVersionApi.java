/*
 * Declares the Retrofit service that posts a UniAppInfoRequest as the request body to query
 * uni-app version info, resolved against BASE_URL.
 */
package unnamed;

import net.torrilor.uniapp.entity.UniAppInfoRequest;
import net.torrilor.uniapp.entity.UniAppInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UniAppVersionApi {

    /**
     * The trailing slash lets relative paths like the one below resolve under the host.
     */
    String BASE_URL = ApiConfig.BASE_HOST + "/";

    /**
     * 查询uniapp版本信息
     */
    @POST("v1/version/queryVersionInfo")
    ApiCall<UniAppInfoResponse> queryVersionInfo(@Body UniAppInfoRequest uniAppInfoRequest);
}
