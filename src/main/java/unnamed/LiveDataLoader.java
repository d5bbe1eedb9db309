package unnamed;

import java.util.LinkedHashMap;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.entity.LiveTabEntity;

/**
 * Loads a live room's custom tab by its id; the answer maps tab ids to their content. A failed
 * request is not reported.
 */
public class LiveDataLoader {

    public interface TabCallback {
        void onLoaded(ApiResponse<ResponseResult<LinkedHashMap<String, LiveTabEntity>>> response);
    }

    public static void loadTabData(String tabId, TabCallback callback) {
        ApiClient.getVideoService().getLiveTabs(tabId, 1).enqueue(new ApiCallback<ResponseResult<LinkedHashMap<String, LiveTabEntity>>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<LinkedHashMap<String, LiveTabEntity>>> call, ApiResponse<ResponseResult<LinkedHashMap<String, LiveTabEntity>>> response) {
                callback.onLoaded(response);
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<LinkedHashMap<String, LiveTabEntity>>> call, Throwable t) {
            }
        });
    }

    public static void load(String tabId, TabCallback callback) {
        loadTabData(tabId, callback);
    }
}
