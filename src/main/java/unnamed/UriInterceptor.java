package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * The router's route table: for each scheme and host, the activities that open on each path. The
 * table is filled once, on first use, by every ItemCallback registered for it (RouteRegistrar). A
 * route given without scheme or host gets the default ones.
 */
public class UriInterceptor extends HandlerChain {
    @Nullable
    public final String defaultScheme;
    @Nullable
    public final String defaultHost;
    public final Map<String, BaseRouteHandler> hosts = new HashMap<>();

    public final LazyInitializer routeTable = new LazyInitializer("UriAnnotationHandler") {
        @Override
        public void doInit() {
            EventRouter.dispatch(UriInterceptor.this, ItemCallback.class);
        }
    };

    public UriInterceptor(@Nullable String defaultScheme, @Nullable String defaultHost) {
        this.defaultScheme = defaultScheme;
        this.defaultHost = defaultHost;
    }

    /**
     * A route that is not exported opens only for the sources RouterFrom lets through; any other
     * request ends with 403. The interceptors then run in the order given.
     */
    public void addRoute(String scheme, String host, String path, String activityClassName,
                         boolean exported, ResultCallback2... interceptors) {
        String key = KeyNormalizer.normalize(TextUtils.isEmpty(scheme) ? defaultScheme : scheme,
                TextUtils.isEmpty(host) ? defaultHost : host);
        BaseRouteHandler paths = hosts.get(key);
        if (paths == null) {
            paths = new BaseRouteHandler();
            hosts.put(key, paths);
        }
        HandlerChain target = new ActivityTarget(activityClassName);
        if (!exported) {
            target.addInterceptor((request, chain) -> {
                if (RouterFrom.shouldProcess(request, false)) {
                    chain.onContinue();
                } else {
                    chain.onComplete(403);
                }
            });
        }
        for (ResultCallback2 interceptor : interceptors) {
            target.addInterceptor(interceptor);
        }
        paths.register(path, target);
    }

    /**
     * Like PageRouteHandler.stop: makes sure the route table is filled.
     */
    public void clear() {
        routeTable.onStart();
    }

    @Override
    public void handle(@NonNull ItemHolder request, @NonNull RouterChain chain) {
        routeTable.onStart();
        super.handle(request, chain);
    }

    @Override
    public boolean shouldHandle(@NonNull ItemHolder request) {
        return hosts.get(request.getScheme()) != null;
    }

    @Override
    public void handleInternal(@NonNull ItemHolder request, @NonNull RouterChain chain) {
        hosts.get(request.getScheme()).handle(request, chain);
    }

    /**
     * Starts the activity of a route, named by its class name, through EventRouter's navigator.
     */
    public static class ActivityTarget extends HandlerChain {
        public final String className;

        public ActivityTarget(String className) {
            this.className = className;
        }

        @Override
        public void handleInternal(@NonNull ItemHolder request, @NonNull RouterChain chain) {
            Intent intent = new Intent().setClassName(request.getContext(), className);
            intent.setData(request.getUri());
            RouterFrom.copyFrom(intent, request);
            chain.onComplete(EventRouter.startActivity(request, intent));
        }
    }
}
