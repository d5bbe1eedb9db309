package unnamed;

import net.torrilor.csdnplus.bean.ApolloConfigBean;

/**
 * Loads the app's remote config (as HomeTabConfigUtil.fetchAppConfig does, which also keeps it) and
 * hands it to the listener; a failed load is not reported.
 */
public class ConfigLoader {

    public interface Listener {
        void onLoaded(ApolloConfigBean config);
    }

    public static void load(Listener listener) {
        HomeTabConfigUtil.fetchAppConfig(new HomeTabConfigUtil.ApolloConfigCallback() {
            @Override
            public void onSuccess(ApolloConfigBean config) {
                listener.onLoaded(config);
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    public static void loadConfig(Listener listener) {
        load(listener);
    }
}
