package unnamed;

import net.torrilor.csdnplus.bean.ApolloConfigBean;

/**
 * The stored remote config (ApolloCache) under the names the share sheet and home tabs use.
 */
public class ApolloConfigCache extends ApolloCache {

    public static ApolloConfigBean getConfig() {
        return getApolloConfig();
    }

    public static ApolloConfigBean get() {
        return getApolloConfig();
    }
}
