package unnamed;

import net.torrilor.csdnplus.bean.ApolloConfigBean;

/**
 * The app's remote config as last loaded (ApolloConfigStore), or null before the first load.
 */
public class ConfigManager {

    public static ApolloConfigBean getConfig() {
        return ApolloConfigStore.getConfig();
    }
}
