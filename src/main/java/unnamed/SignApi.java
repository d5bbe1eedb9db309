/*
 * Retrofit endpoint that fetches the app sign info; its base URL ends in a slash, as Retrofit
 * requires.
 */
package unnamed;

import net.torrilor.csdnplus.bean.ResponseResult;

import retrofit2.http.GET;

public interface SignApi {

    String BASE_URL = ApiConfig.BASE_HOST + "/";

    @GET("sign/app/appSignInfoAndEntrance")
    ApiCall<ResponseResult<String>> getAppSignInfo();

}
