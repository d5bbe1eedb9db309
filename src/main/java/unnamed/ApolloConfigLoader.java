package unnamed;

import net.torrilor.csdnplus.bean.ApolloConfigBean;

/**
 * The app's remote configuration, fetched (or taken from its cache) by
 * HomeTabConfigUtil.fetchAppConfig. Its callers name the calls and the callback's methods in
 * several ways: each name here hands on to the next, and every callback defines one of them.
 */
public class ApolloConfigLoader {

    public interface ApolloConfigCallback extends HomeTabConfigUtil.ApolloConfigCallback {
        @Override
        default void onSuccess(ApolloConfigBean config) {
            onLoaded(config);
        }

        default void onLoaded(ApolloConfigBean config) {
            onConfigLoaded(config);
        }

        default void onConfigLoaded(ApolloConfigBean config) {
            onSuccess(config);
        }

        @Override
        default void onFailure(Throwable error) {
            onConfigError(error);
        }

        default void onConfigError(Throwable error) {
            onLoadError(error);
        }

        default void onLoadError(Throwable error) {
        }
    }

    public interface ConfigCallback extends ApolloConfigCallback {
    }

    public interface Callback extends ApolloConfigCallback {
    }

    public interface Listener extends ApolloConfigCallback {
    }

    public interface ApolloCallback extends ApolloConfigCallback {
    }

    public interface ShowWindowCallback extends ApolloConfigCallback {
    }

    public static void fetchAppConfig(ApolloConfigCallback callback) {
        HomeTabConfigUtil.fetchAppConfig(callback);
    }

    public static void load(ApolloConfigCallback callback) {
        fetchAppConfig(callback);
    }

    public static void loadConfig(ApolloConfigCallback callback) {
        fetchAppConfig(callback);
    }

    public static void fetchConfig(ApolloConfigCallback callback) {
        fetchAppConfig(callback);
    }
}
