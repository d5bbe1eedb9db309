package unnamed;

import java.util.LinkedHashMap;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.entity.LiveTabEntity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a live room's custom tab by its id; the answer maps tab ids to their content. A failed
 * request is not reported.
 */
public class LiveDataLoader {

    public interface TabCallback {
        void onLoaded(ApiResponse<ResponseResult<LinkedHashMap<String, LiveTabEntity>>> response);
    }

    public static void loadTabData(String tabId, TabCallback callback) {
        ApiClient.getVideoService().getLiveTabs(tabId, 1).enqueue(new Callback<ResponseResult<LinkedHashMap<String, LiveTabEntity>>>() {
            @Override
            public void onResponse(Call<ResponseResult<LinkedHashMap<String, LiveTabEntity>>> call, Response<ResponseResult<LinkedHashMap<String, LiveTabEntity>>> response) {
                callback.onLoaded(new ApiResponse<>(response));
            }

            @Override
            public void onFailure(Call<ResponseResult<LinkedHashMap<String, LiveTabEntity>>> call, Throwable t) {
            }
        });
    }

    public static void load(String tabId, TabCallback callback) {
        loadTabData(tabId, callback);
    }
}
