/*
 * Fetches UniAppInfoResponse data through ApiClient with two asynchronous calls that return at
 * once and finish in callbacks. openUniApp hands the first returned entity to
 * UniAppManager.onAppDownloaded and reports failures or empty results through
 * UniAppManager.notifyAppLaunched. checkUniAppExists saves the first entity under the given key
 * and answers true, otherwise false.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.app.Activity;

import com.google.gson.Gson;

import net.torrilor.uniapp.entity.UniAppInfoEntity;
import net.torrilor.uniapp.entity.UniAppInfoRequest;
import net.torrilor.uniapp.entity.UniAppInfoResponse;

import org.json.JSONObject;

public class UniAppService implements AppLoader {
    @Override
    public void openUniApp(UniAppInfoRequest request, Activity activity, UniAppInfoEntity uniAppInfoEntity, String uuid, JSONObject params) {
        ApiClient.getInstance().newCall(request).enqueue(new ApiCallback<UniAppInfoResponse>() {
            @Override
            public void onFailure(@NonNull ApiCall<UniAppInfoResponse> call, @NonNull Throwable t) {
                // t.getMessage() can be null, and it is passed on as it is.
                showError(t.getMessage());
            }

            @Override
            public void onResponse(@NonNull ApiCall<UniAppInfoResponse> tCall, @NonNull ApiResponse<UniAppInfoResponse> response) {
                // A null body, null data or an empty list all count as no result; when several
                // entries come back, only the first is used.
                if (response.body() == null || response.body().getData() == null || response.body().getData().size() == 0) {
                    try {
                        // The whole response is serialized to JSON as the error text; if Gson
                        // throws, only the stack trace is printed and no notification is sent.
                        showError(new Gson().toJson(response));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                UniAppInfoEntity tempInfoEntity = response.body().getData().get(0);
                UniAppManager.onAppDownloaded(tempInfoEntity, activity, uniAppInfoEntity, uuid, params);
            }

            public final void showError(String error) {
                UniAppManager.notifyAppLaunched(error, uniAppInfoEntity);
            }
        });
    }

    @Override
    public void checkUniAppExists(UniAppInfoRequest request, String key, CheckCallback callback) {
        ApiClient.getInstance().newCall(request).enqueue(new ApiCallback<UniAppInfoResponse>() {
            @Override
            public void onResponse(@NonNull ApiCall<UniAppInfoResponse> tCall, @NonNull ApiResponse<UniAppInfoResponse> response) {
                if (response.body() == null || response.body().getData() == null || response.body().getData().size() == 0) {
                    callback.onResult(false);
                    return;
                }
                UniAppInfoEntity tempInfoEntity = response.body().getData().get(0);
                // Saved before the callback, so code reacting to true can already find the info
                // under key.
                UniAppManager.saveAppInfo(tempInfoEntity, key);
                callback.onResult(true);
            }

            @Override
            public void onFailure(@NonNull ApiCall<UniAppInfoResponse> call, @NonNull Throwable t) {
                callback.onResult(false);
            }
        });
    }
}
