package unnamed;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipFilterResponse;

public interface ApoConfigApi {
    public static final String baseUrl = ApiConfig.baseHost + "/";

    /**
     * Fetches the search filter configuration stored under the given key.
     */
    @ApiGet(value = "api/v1/get_apo_config_json")
    ApiCall<ResponseResult<SearchVipFilterResponse>> fetchFilterConfig(@ApiQuery(value = "key") String key);
}
