package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * Routes a request by its URI path to the handler registered for that path (paths match without
 * regard to case). A request whose path has no handler, or whose handler passes it on, goes to the
 * fallback handler when one is set.
 */
public class BaseRouteHandler extends HandlerChain {
    public final NormalizedKeyMap<HandlerChain> routes = new NormalizedKeyMap<>();
    public HandlerChain fallback;
    public int priority;
    public RouteType type;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setType(RouteType type) {
        this.type = type;
    }

    public void register(String path, @NonNull HandlerChain handler) {
        routes.put(path, handler);
    }

    public HandlerChain getRoute(@NonNull ItemHolder request) {
        String path = request.getUri().getPath();
        return TextUtils.isEmpty(path) ? null : routes.get(path);
    }

    @Override
    public boolean shouldHandle(@NonNull ItemHolder request) {
        return canHandle(request);
    }

    public boolean canHandle(@NonNull ItemHolder request) {
        return matches(request);
    }

    public boolean matches(@NonNull ItemHolder request) {
        return fallback != null || getRoute(request) != null;
    }

    @Override
    public void handleInternal(@NonNull ItemHolder request, @NonNull RouterChain chain) {
        HandlerChain route = getRoute(request);
        if (route == null) {
            handleByFallback(request, chain);
            return;
        }
        route.handle(request, new RouterChain() {
            @Override
            public void onContinue() {
                handleByFallback(request, chain);
            }

            @Override
            public void onComplete(int resultCode) {
                chain.onComplete(resultCode);
            }
        });
    }

    public void handleByFallback(@NonNull ItemHolder request, @NonNull RouterChain chain) {
        if (fallback != null) {
            fallback.handle(request, chain);
        } else {
            chain.onContinue();
        }
    }
}
