/*
 * Configures and starts the ad SDK once per process and reports the asynchronous start result.
 * initSdk builds a TTAdConfig through buildConfig, which embeds the privacy controller from
 * buildCustomController, then calls TTAdSdk.init followed by TTAdSdk.start. The start callback
 * writes initSuccess and, when an activity is on top, posts a GromoreAdInitResult on the "ad_init"
 * bus channel from that activity's UI thread. The static flags initialized and initSuccess are the
 * state other code reads.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.event.GromoreAdInitResult;

public class AdSdkManager {

    public static String getTag() {
        return tag;
    }

    public static String tag = "TTMediationSDK";

    // 是否已经初始化
    public static boolean initialized = false;
    // 是否初始化成功
    public static boolean initSuccess = false;

    /**
     * 在TTAdSdk.init前调用此方法配置
     *
     * @return 对应参数配置
     */
    public static TTAdConfig buildConfig() {
        // These settings reach the SDK only through the first initSdk call, so changing them has
        // no effect once init has run.
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .appName("DemoApp_android")
                .debug(false)
                .customController(buildCustomController())
                .setMediationConfig(new MediationConfig.Builder()
                        .setOpenAdnTest(false) //测试模式
                        .build())
                .titleBarTheme(0) //落地页主题
                .allowShowNotify(true)  //是否允许sdk展示通知栏提示
                .useMediation(true)
                .build();
    }


    /**
     * 初始化sdk配置
     *
     * @param context application context
     */
    public static void initSdk(@NonNull Context context) {
        // Only the first call does any work; later calls return at once, whatever the first start
        // reported.
        if (!initialized) {
            TTAdSdk.init(context, buildConfig());
            // sdk初始化回调
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    Logger2.debug(getTag(), "success: " + TTAdSdk.isInitSuccess());
                    // Set on the callback thread before the UI-thread task is queued, so a
                    // listener receiving the event already sees the updated flag.
                    initSuccess = true;
                    // Without a top activity there is no UI thread to post to, so no event is sent
                    // and only initSuccess records the result.
                    Activity activity = CSDNApp.csdnApp.topActivity;
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The bus write runs inside runOnUiThread, so observers are
                                // updated on the main thread.
                                LiveDataBus.getInstance().with("ad_init", GromoreAdInitResult.class)
                                        .setValue(new GromoreAdInitResult(true));
                            }
                        });
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    Logger2.debug(getTag(), "fail:  code = " + code + " msg = " + msg);
                    initSuccess = false;
                    Activity activity = CSDNApp.csdnApp.topActivity;
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LiveDataBus.getInstance().with("ad_init", GromoreAdInitResult.class)
                                        .setValue(new GromoreAdInitResult(false));
                            }
                        });
                    }
                }
            });
            // Runs right after start is requested, before either callback has run.
            initialized = true;
        }
    }

    /**
     * The controller answers false to alist and to every device-data question it is asked:
     * location, phone state, Android ID and Wi-Fi state.
     */
    public static TTCustomController buildCustomController() {
        return new TTCustomController () {
            @Override
            public boolean alist() {
                return false;
            }

            @Override
            public Map userPrivacyConfig() {
                // A new one-entry map is built on each call.
                Map<String,String> map=new HashMap<>();
                map.put("mcod","0");
                return map;
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }


            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }

            @Override
            public boolean isCanUseWifiState() {
                return false;
            }

        };
    }

    /**
     * 初始化sdk，参数不能为空
     *
     * @param context application context
     */
    public static void init(Context context) {
        // Delegates straight to initSdk, so the once-only rule applies here too.
        initSdk(context);
    }
}
