/*
 * Route handler for page URIs built from the "wm_router" scheme and "page" host through
 * KeyNormalizer. isPageRoute tests an intent's data against PAGE_URI, and canHandle tests an
 * item's scheme. handle first calls onStart on the lazy initializer, whose doInit calls openPage
 * to dispatch through EventRouter, then defers to the base handling.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

public class PageRouteHandler extends BaseRouteHandler {
    public final static String SCHEME = "wm_router";
    public final static String HOST_PAGE = "page";
    public final static String PAGE_URI = KeyNormalizer.buildKey(SCHEME, HOST_PAGE);

    public final LazyInitializer pageHandler = new LazyInitializer("PageAnnotationHandler") {
        @Override
        public void doInit() {
            openPage();
        }
    };

    public static boolean isPageRoute(Intent intent) {
        if (intent == null) {
            return false;
        } else {
            Uri uri = intent.getData();
            // A null intent returns false; a null data Uri is passed to normalizeUri as it is.
            String key = KeyNormalizer.normalizeUri(uri);
            return PAGE_URI.equals(key);
        }
    }

    public PageRouteHandler() {
        setPriority(RoutePriority.DEFAULT);
        setType(RouteType.PAGE);
    }

    @Override
    public void handle(@NonNull ItemHolder holder, @NonNull RouterChain chain) {
        // The initializer is started before the base handling runs.
        pageHandler.onStart();
        super.handle(holder, chain);
    }

    @Override
    public boolean canHandle(@NonNull ItemHolder holder) {
        // String.matches treats PAGE_URI as a regular expression that must match the whole scheme
        // string.
        return PAGE_URI.matches(holder.getScheme());
    }

    public void openPage() {
        EventRouter.dispatch(this, RequestListener2.class);
    }

    public void stop() {
        pageHandler.onResume();
    }

    @Override
    public String toString() {
        return "PageAnnotationHandler";
    }

}
