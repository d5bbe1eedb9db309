package unnamed;

import android.app.Activity;

import java.util.HashMap;

import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;

public class AppRouter {
    /**
     * 打开问答
     * @param activity
     */
    public static void openNewAskDetail(Activity activity,String askId) {
        // Opens detailUrl + "/" + askId; a detail URL ".../ask" with askId "42" opens
        // ".../ask/42". Nothing happens if the config, the ask config or the URL is missing.
        ApolloConfigBean config=ApolloConfigHolder.getConfig();
        if (null!=config&&null!=config.getNewAskConfig()&&!ObjectUtil.isEmpty(config.getNewAskConfig().getDetailUrl())){
            Router.openUrl(activity,config.getNewAskConfig().getDetailUrl()+"/"+askId,null);
        }
    }

    /**
     * Only the first list entry counts, and it opens only when isShow is true. A missing config or
     * an empty list does nothing.
     */
    public static void openSearchSupernatant(Activity activity) {
        if (RedPacketConfigHelper.appConfig == null) return;
        AppConfigBean.ConfigBean searchSupernatant = RedPacketConfigHelper.appConfig.search_supernatant;
        if (searchSupernatant == null) return;
        if (searchSupernatant.getList() != null && searchSupernatant.getList().size() > 0) {
            AppConfigBean.ConfigBean.ListBean listBean = searchSupernatant.getList().get(0);
            if (listBean.isShow()) {
                HashMap<String, String> customParams = new HashMap<>();
                customParams.put("redirectPath", "pages/index/publish");
                Router.openUrl(activity, listBean.getAndroidUrl(), customParams);
            }
        }

    }

}
