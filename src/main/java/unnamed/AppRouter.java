/*
 * Builds a router with three replaceable handlers (page, URI and service) plus a logging
 * interceptor, each registered with a fixed priority. A subclass swaps a handler by overriding its
 * create method. The instances stay in final fields and are handed out by getters, and release
 * tears the three down. Two static helpers open pages whose target URLs come from remote
 * configuration, and each does nothing when that configuration is missing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;

/**
 * Router that registers the page, URI and service handlers plus a logging handler.
 *
 * @see UriInterceptor
 * @see ServiceInterceptor
 * @see ErrorHandler
 */
public class AppRouter extends BaseRouter {

    /**
     * This initializer runs after super(context) but before the constructor body, so an overriding
     * createDefaultInterceptor executes before the subclass's own fields are set.
     */
    public final PageRouteHandler pageHandler = createDefaultInterceptor();

    public final UriInterceptor uriInterceptor;

    public final ServiceInterceptor actionInterceptor;

    public AppRouter(Context context) {
        // Passes null scheme and host on to createUriInterceptor.
        this(context, null, null);
    }

    public AppRouter(Context context, @Nullable String defaultScheme,
            @Nullable String defaultHost) {
        super(context);
        uriInterceptor = createUriInterceptor(defaultScheme, defaultHost);
        actionInterceptor = createActionInterceptor();
        // Priorities given to addInterceptor: page handler 300, URI 200, service 100 and logging
        // -100.
        addInterceptor(pageHandler, 300);
        addInterceptor(uriInterceptor, 200);
        addInterceptor(actionInterceptor, 100);
        addInterceptor(new LoggingInterceptor(), -100);
        setErrorHandler(ErrorHandler.DEFAULT);

    }

    public UriInterceptor getUriInterceptor() {
        return uriInterceptor;
    }

    @Override
    public void release() {
        // Only the three created handlers are released; no reference to the logging interceptor is
        // kept.
        pageHandler.stop();
        uriInterceptor.clear();
        actionInterceptor.reset();
    }

    /**
     * Override to supply a {@link PageRouteHandler} subclass.
     *
     * @return default interceptor
     */
    @NonNull
    public PageRouteHandler createDefaultInterceptor() {
        return new PageRouteHandler();
    }

    /**
     * Override to supply a {@link ServiceInterceptor} subclass.
     *
     * @return default interceptor
     */
    @NonNull
    public ServiceInterceptor createActionInterceptor() {
        return new ServiceInterceptor();
    }

    /**
     * Override to supply a {@link UriInterceptor} subclass.
     *
     * @return default interceptor
     */
    @NonNull
    public UriInterceptor createUriInterceptor(@Nullable String defaultScheme, @Nullable String defaultHost) {
        return new UriInterceptor(defaultScheme, defaultHost);
    }

    /**
     * @return {@link PageRouteHandler} instance
     */
    public PageRouteHandler getDefaultInterceptor() {
        return pageHandler;
    }

    /**
     * @return {@link ServiceInterceptor} instance
     */
    public ServiceInterceptor getActionInterceptor() {
        return actionInterceptor;
    }

    /**
     * 打开问答
     * @param activity
     */
    public static void openNewAskDetail(Activity activity,String askId) {
        // The URL is the configured base plus "/" and askId, so base "B" and askId "42" give
        // "B/42". A null config, a null ask config or an empty base opens nothing.
        ApolloConfigBean config=ApolloConfigHolder.getConfig();
        if (null!=config&&null!=config.getNewAskConfig()&&!StringUtils2.isEmpty(config.getNewAskConfig().getDetailUrl())){
            Router.openUrl(activity,config.getNewAskConfig().getDetailUrl()+"/"+askId,null);
        }
    }

    public static void openSearchSupernatant(Activity activity) {
        if (RedPacketConfigHelper.appConfig == null) return;
        AppConfigBean.ConfigBean searchSupernatant = RedPacketConfigHelper.appConfig.search_supernatant;
        if (searchSupernatant == null) return;
        if (searchSupernatant.getList() != null && searchSupernatant.getList().size() > 0) {
            // Only the first list entry is used, and only when its isShow flag is true; its
            // Android URL opens with redirectPath set to pages/index/publish.
            AppConfigBean.ConfigBean.ListBean listBean = searchSupernatant.getList().get(0);
            if (listBean.isShow()) {
                HashMap<String, String> customParams = new HashMap<>();
                customParams.put("redirectPath", "pages/index/publish");
                Router.openUrl(activity, listBean.getAndroidUrl(), customParams);
            }
        }

    }

}
