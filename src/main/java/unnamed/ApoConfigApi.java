/*
 * Declares one Retrofit GET call that fetches the search filter configuration for a key query
 * parameter, resolved against baseUrl.
 */
package unnamed;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipFilterResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApoConfigApi {
    public static final String baseUrl = ApiConfig.baseHost + "/";

    @GET(value = "api/v1/get_apo_config_json")
    ApiCall<ResponseResult<SearchVipFilterResponse>> fetchFilterConfig(@Query(value = "key") String key);
}
