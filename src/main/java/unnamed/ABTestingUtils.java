/*
 * Keeps A/B experiment assignments fetched from the server and turns them into app-wide static
 * state. requestTests sends a comma-separated id list with the browser id; a 200 response goes
 * through cacheBeans, which fills beanCache, mirrors each treatment into AnalysisConstants, posts
 * a HotFixEvent or sets flagA/flagB, and then calls refreshTreatment. A failed or non-200 response
 * calls init, which also ends in refreshTreatment, so experimentGroup is resolved on every path.
 * getTreatment and fetchBean read beanCache first and fall back to the tracking map or a network
 * request.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.ABTestBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.HotFixEvent;
import org.greenrobot.eventbus.EventBus;

public class ABTestingUtils {

    public static final String TAG = "ABTestingUtils";

    // 对照组标识
    public static final String CONTROL_GROUP = "control";

    public static final int HOTFIX_ID = 134;
    /**
     * MAIN_TEST_ID is not part of fetchDefaultTests' request, so its treatment comes from
     * beanCache or AnalysisConstants' tracking map when refreshTreatment runs.
     */
    public static final int MAIN_TEST_ID = 440;
    public static final int FEED_TEST_ID = 375;

    /**
     * For these two ids, cacheBeans sets flagA or flagB from whether the treatment contains "exp";
     * e.g. "exp_b" gives true, while "control" or an empty treatment gives false.
     */
    public static final int SWITCH_A_ID = 497;
    public static final int SWITCH_B_ID = 529;

    /**
     * refreshTreatment only resolves a group while this is empty, so it starts empty and is set
     * by the first refresh.
     */
    public static String experimentGroup = "";

    public static boolean flagA = false;
    public static boolean flagB = false;

    public static boolean featureEnabled = false;

    public static Map<Integer, ABTestBean> beanCache = new ConcurrentHashMap<>();

    /**
     * 初始化分组配置
     */
    public static void init() {
        refreshTreatment();
    }

    /**
     * 刷新当前分组配置
     */
    public static void refreshTreatment() {
        // Only the first resolution counts: once experimentGroup is non-empty, later calls do
        // nothing unless it is cleared. Running this before MAIN_TEST_ID's treatment is known
        // therefore fixes the group at CONTROL_GROUP.
        if (StringUtils2.isEmpty(experimentGroup)) {
            String treatment = getTreatment(MAIN_TEST_ID);
            experimentGroup = StringUtils2.isEmpty(treatment) ? CONTROL_GROUP : treatment;
            HomeTabConfigUtil.handleAllTabConfig();
        }
    }

    public interface ABTestCallback {

        void onResult(ABTestBean bean);
    }

    public interface ABTestListCallback {

        void onResult(List<ABTestBean> beans);
    }

    public static void fetchBean(int id, ABTestCallback callback) {
        if (callback == null) return;
        // A cache hit answers at once. A miss requests only this id and answers from the network
        // callback with the matching bean, or with null when the request fails or the list lacks
        // that id.
        ABTestBean cache = beanCache.get(id);
        if (cache == null) {
            requestTests("" + id, new ABTestListCallback() {
                @Override
                public void onResult(List<ABTestBean> beans) {
                    if (beans != null && !beans.isEmpty()) {
                        for (ABTestBean bean : beans) {
                            if (bean != null && bean.getId() == id) {
                                callback.onResult(bean);
                                return;
                            }
                        }
                    }
                    callback.onResult(null);
                }
            });
        } else {
            callback.onResult(cache);
        }
    }

    /**
     * 获取测试组
     */
    public static String getTreatment(int id) {
        // Lookup order is beanCache, then the tracking map under the Integer key, then under the
        // String key, since either key form may be present. The result is null when none of these
        // has a non-empty value.
        ABTestBean bean = beanCache.get(id);
        if (bean != null) return bean.getTreatment();
        Map idAbMap = AnalysisConstants.getAbTracking();
        if (idAbMap != null && !idAbMap.isEmpty()) {
            String ab = (String) idAbMap.get(id);
            if (StringUtils2.isNotEmpty(ab)) return ab;
            String ab2 = (String) idAbMap.get(id + "");
            if (StringUtils2.isNotEmpty(ab2)) return ab2;
        }
        return null;
    }

    public static void cacheBeans(List<ABTestBean> beans) {
        if (beans != null && !beans.isEmpty()) {
            for (ABTestBean bean : beans) {
                if (bean == null) continue;

                Logger5.info(TAG, "all  " + bean.toString());
                int id = bean.getId();
                beanCache.put(id, bean);
                // The raw treatment, possibly empty, is mirrored to tracking; the control default
                // below only feeds the flag checks.
                String treatment = bean.getTreatment();
                AnalysisConstants.putABTracking(id, treatment);
                if (StringUtils2.isEmpty(treatment)) {
                    treatment = CONTROL_GROUP;
                }
                // After being cached and tracked, the hotfix experiment posts an event and skips
                // the flag checks.
                if (id == HOTFIX_ID) {
                    EventBus.getDefault().post(new HotFixEvent(bean));
                    continue;
                }
                if (id == SWITCH_A_ID) {
                    flagA = treatment.contains("exp");
                } else if (id == SWITCH_B_ID) {
                    flagB = treatment.contains("exp");
                }
            }
        }

        // This runs even for a null or empty list, so the group is resolved after every successful
        // response.
        refreshTreatment();
        AnalysisConstants.updateLocalAB();
    }

    /**
     * 拉取测试
     */
    public static void fetchDefaultTests() {
        requestTests(HOTFIX_ID + "," + SWITCH_A_ID + "," + SWITCH_B_ID, null);
    }

    /**
     * 读取缓存
     */
    public static void getCachedBean(int id, ABTestCallback callback) {
        if (callback == null) return;
        callback.onResult(beanCache.get(id));
    }

    /**
     * 拉取测试
     */
    public static void requestTests(String abTestIds, ABTestListCallback callback) {
        String browserId = BrowserIdProvider.getBrowserId(CSDNApp.csdnApp);
        ApiClient.getService().getAbTests(abTestIds, browserId).enqueue(new ApiCallback<ResponseResult<List<ABTestBean>>>() {

            @Override
            public void onFailure(ApiCall<ResponseResult<List<ABTestBean>>> call, Throwable throwable) {
                init();
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<List<ABTestBean>>> call, ApiResponse<ResponseResult<List<ABTestBean>>> response) {
                // Beans are cached before the callback runs, so the callback already sees the
                // updated cache and flags. Any other outcome still resolves the group through init
                // and reports null.
                if (null != response.body() && response.body().code == 200) {
                    List<ABTestBean> beans = response.body().data;

                    cacheBeans(beans);

                    if (callback != null) {
                        callback.onResult(beans);
                    }
                } else {
                    init();

                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

}
