package unnamed;

import net.torrilor.csdnplus.bean.ResponseResult;

public interface SignApi {

    /**
     * The trailing slash lets relative request paths resolve under the host.
     */
    String BASE_URL = ApiConfig.BASE_HOST + "/";

    @RequestPath("sign/app/appSignInfoAndEntrance")
    ApiCall<ResponseResult<String>> getAppSignInfo();

}
