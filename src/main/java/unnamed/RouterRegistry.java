/*
 * Keeps the router list in a static field and replaces it only with a non-null, non-empty list.
 * loadRouters also registers the list with the app; setRouters only stores it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.RouterBean;

public class RouterRegistry {

    public static List<RouterBean> routers = new ArrayList<>();

    public static void loadRouters() {
        List<RouterBean> rs = ApolloCache.getRouterList();
        if (rs != null && rs.size() > 0) {
            RouterRegistry.routers = rs;
            CSDNApp.csdnApp.registerRouter(RouterRegistry.routers);
        }
    }

    public static void setRouters(List<RouterBean> rs) {
        if (rs != null && rs.size() > 0) {
            RouterRegistry.routers = rs;
        }
    }
}
