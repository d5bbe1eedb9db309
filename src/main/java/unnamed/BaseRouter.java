package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The root of the router: it hands a request to its handlers by falling priority until one takes
 * it, then tells the request's own listener and the router's ErrorHandler how it ended. A request
 * no handler takes ends with 404.
 */
public class BaseRouter extends HandlerChain {
    /**
     * The app's router, made on first use from the first request's application context.
     */
    public static BaseRouter root;

    public final Context context;
    public final List<HandlerChain> handlers = new ArrayList<>();
    public final List<Integer> priorities = new ArrayList<>();
    public ErrorHandler errorHandler;

    public BaseRouter(Context context) {
        this.context = context;
    }

    public static synchronized BaseRouter get(@NonNull Context context) {
        if (root == null) {
            root = new AppRouter(context.getApplicationContext());
        }
        return root;
    }

    /**
     * A handler goes after those with the same or a higher priority.
     */
    public void addInterceptor(@NonNull HandlerChain handler, int priority) {
        int i = 0;
        while (i < priorities.size() && priorities.get(i) >= priority) {
            i++;
        }
        priorities.add(i, priority);
        handlers.add(i, handler);
    }

    public void setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void release() {
    }

    public void startUri(@NonNull ItemHolder request) {
        handle(request, new RouterChain() {
            @Override
            public void onContinue() {
                onComplete(404);
            }

            @Override
            public void onComplete(int resultCode) {
                ErrorHandler listener = request.completeListener;
                if (resultCode == 200) {
                    if (listener != null) {
                        listener.onStart(request);
                    }
                    if (errorHandler != null) {
                        errorHandler.onStart(request);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(request, resultCode);
                    }
                    if (errorHandler != null) {
                        errorHandler.onError(request, resultCode);
                    }
                }
            }
        });
    }

    @Override
    public void handleInternal(@NonNull ItemHolder request, @NonNull RouterChain chain) {
        handleNext(handlers.iterator(), request, chain);
    }

    public void handleNext(Iterator<HandlerChain> iterator, ItemHolder request, RouterChain chain) {
        if (!iterator.hasNext()) {
            chain.onContinue();
            return;
        }
        iterator.next().handle(request, new RouterChain() {
            @Override
            public void onContinue() {
                handleNext(iterator, request, chain);
            }

            @Override
            public void onComplete(int resultCode) {
                chain.onComplete(resultCode);
            }
        });
    }

    /*
     * The ways AppRouter's callers open a link: a full url opens as it is, a path under the app's
     * own scheme and host.
     */

    public static void open(Activity activity, String url, Map params) {
        DeepLinkRouter.openUrl(activity, url, params);
    }

    public static void route(Activity activity, String url, Map params) {
        DeepLinkRouter.openUrl(activity, url, params);
    }
}
