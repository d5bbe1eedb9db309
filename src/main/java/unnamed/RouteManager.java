package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where a module finds the router that opens its addresses and registers for login changes.
 * getRouter is null until a router is added; the one added last is used.
 */
public class RouteManager {

    private static final RouteManager INSTANCE = new RouteManager();

    private JumpRouter router;
    private final Map<Object, LoginChangeCallback> loginChangeCallbacks = new LinkedHashMap<>();

    public static RouteManager getInstance() {
        return INSTANCE;
    }

    public void addRouter(JumpRouter router) {
        this.router = router;
    }

    public JumpRouter getRouter() {
        return router;
    }

    /**
     * One callback per owner: adding again for the same owner replaces it.
     */
    public void addLoginChangeCallback(Object owner, LoginChangeCallback callback) {
        loginChangeCallbacks.put(owner, callback);
    }

    public void removeLoginChangeCallback(Object owner) {
        loginChangeCallbacks.remove(owner);
    }

    public void notifyLoginChanged(boolean isLoginSuccess) {
        for (LoginChangeCallback callback : loginChangeCallbacks.values()) {
            callback.onChanged(isLoginSuccess);
        }
    }
}
