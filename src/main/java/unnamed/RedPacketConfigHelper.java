package unnamed;

import net.torrilor.csdnplus.bean.RedPacketConfig;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;

/**
 * The app's operating config (pop-ups, floating buttons, search and publish banners) and the red
 * packet config, both as AppPreferences stores them. Loading requests the app config from the
 * server, stores it, puts it into the static fields and tells the callback.
 */
public class RedPacketConfigHelper {

    /** Callers name the calls differently; each of a pair hands on to the other. */
    public interface ConfigCallback {
        default void onSuccess(AppConfigBean config) {
            onLoaded(config);
        }

        default void onLoaded(AppConfigBean config) {
            onSuccess(config);
        }

        default void onError(Throwable t) {
            onFailure(t);
        }

        default void onFailure(Throwable t) {
            onError(t);
        }
    }

    public interface Callback extends ConfigCallback {
    }

    public static AppConfigBean appConfig;
    public static AppConfigBean config;
    public static AppConfigBean cachedConfig;

    public static void load(ConfigCallback callback) {
        ApiClient.getConfigApi().getAppConfig().enqueue(new ApiCallback<ResponseResult<AppConfigBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<AppConfigBean>> call, ApiResponse<ResponseResult<AppConfigBean>> response) {
                if (response.body() == null || response.body().data == null) {
                    callback.onError(new IllegalStateException("no app config"));
                    return;
                }
                AppConfigBean stored = response.body().data;
                AppPreferences.setAppConfig(stored);
                appConfig = stored;
                config = stored;
                cachedConfig = stored;
                callback.onSuccess(stored);
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<AppConfigBean>> call, Throwable t) {
                callback.onError(t);
            }
        });
    }

    public static void loadConfig(ConfigCallback callback) {
        load(callback);
    }

    public static void requestConfig(ConfigCallback callback) {
        load(callback);
    }

    public static void requestAppConfig(ConfigCallback callback) {
        load(callback);
    }

    public static void fetchConfig(ConfigCallback callback) {
        load(callback);
    }

    public static AppConfigBean getAppConfig() {
        if (appConfig == null) {
            appConfig = AppPreferences.getAppConfig();
        }
        return appConfig;
    }

    /** The stored red packet config, or null when none is stored. */
    public static RedPacketConfig getConfig() {
        String json = AppPreferences.getRedPacketConfig();
        return StringUtils2.isEmpty(json) ? null : JsonUtils.fromJson(json, RedPacketConfig.class);
    }

    /** 0 when the user lead is due (both its pages), -1 when not. */
    public static int getState() {
        return AppPreferences.isUserLeadDue() ? 0 : -1;
    }
}
