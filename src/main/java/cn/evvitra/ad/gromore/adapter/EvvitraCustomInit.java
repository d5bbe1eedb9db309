/*
 * Initializes the Evvitra SDK once for the mediation framework, using the app id and key from the
 * framework's init config plus static settings that callers store beforehand.
 * setCreatePrivateController and setOpenLog must be called before initializeADN for their values
 * to be used. The default private controller reads mOaid every time getOaid is called, so setOaid
 * still has an effect after init. The loaders share transferInt to turn the SDK's string error
 * codes into ints.
 */
package cn.evvitra.ad.gromore.adapter;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;

import cn.evvitra.ad.inland.base.util.init.EvvitraLocation;
import cn.evvitra.ad.inland.base.util.init.EvvitraPrivateController;
import cn.evvitra.ad.inland.base.util.init.EvvitraSdkConfig;
import cn.evvitra.ad.inland.core.init.EvvitraSDk;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

public class EvvitraCustomInit extends MediationCustomInitLoader {

    /**
     * If this is still null when the first init runs, a default controller is created and stored
     * here, so a controller set after that is not handed to the SDK.
     */
    private static EvvitraPrivateController mCreatePrivateController;
    /**
     * Returned by the default controller's getOaid each time the SDK asks.
     */
    private static String mOaid = "";
    /**
     * Defaults to false; it sets both the adapter's own log switch and the SDK config's enableLog.
     */
    private static boolean OpenLog;
    public static void setCreatePrivateController(EvvitraPrivateController mPrivateController) {
        mCreatePrivateController = mPrivateController;
    }

    public static void setOaid(String mOaid) {
        EvvitraCustomInit.mOaid = mOaid;
    }
    public static void setOpenLog(boolean openLog) {
        OpenLog = openLog;
    }
    /**
     * For example, "40001" gives 40001, while "abc" or null makes parseInt throw; the exception is
     * caught, logged and 0 is returned.
     */
    public static int transferInt(String code) {
        int errorCode;
        try {
            errorCode = Integer.parseInt(code);
        } catch (Exception e) {
            errorCode = 0;
            LogEvvitraDemo.e("EvvitraCustomSplashLoader transferInt" + e.getMessage());
        }
        return errorCode;
    }
    @Override
    public String getNetworkSdkVersion() {
        return EvvitraSDk.getSdkVersionName();
    }

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig adConfig, Map<String, Object> rmMap) {
        // The log switch is applied on every call, even when the SDK is already initialized.
        LogEvvitraDemo.setSdkOpenLog(OpenLog);
        LogEvvitraDemo.e( "--initializeADN--");
        // The isInit guard makes repeat calls skip init, so callInitSuccess runs only on the call
        // that does the initialization.
        if (!isInit()) {
            Application application = null;
            // A Context that is not an Application, Service or Activity leaves application null,
            // and that null is passed to EvvitraSDk.init.
            if (context instanceof Application) {
                application = (Application) context;
            } else if (context instanceof Service) {
                application = ((Service) context).getApplication();
            } else if (context instanceof Activity) {
                application = ((Activity) context).getApplication();
            }
            String APP_ID = adConfig.getAppId();
            String APP_KEY = adConfig.getAppKey();

            // The default controller is used only when no controller was set with
            // setCreatePrivateController.
            if (mCreatePrivateController==null) {
                mCreatePrivateController = new EvvitraPrivateController() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public String getImei() {
                        return "";
                    }

                    @Override
                    public boolean isCanUseGaid() {
                        return true;
                    }

                    @Override
                    public String getOaid() {
                        return mOaid;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }

                    @Override
                    public EvvitraLocation getLocation() {
                        EvvitraLocation evvitraLocation = new EvvitraLocation(10, 10, 10);
                        return evvitraLocation;
                    }

                    @Override
                    public boolean isCanReadAppList() {
                        return false;
                    }
                };
            }
            // The app id and key are taken unchanged from the framework's config, and the log flag
            // matches the adapter's own logging.
            EvvitraSdkConfig evvitraSdkConfig = new EvvitraSdkConfig.Builder()
                    .setAppId(APP_ID)
                    .setAppKey(APP_KEY)
                    .setEnableLog(OpenLog)
                    .setPrivateController(mCreatePrivateController).build();
            EvvitraSDk.init(application, evvitraSdkConfig);

            LogEvvitraDemo.e("--initializeADN APP_ID = " + APP_ID);
            // Success is reported as soon as EvvitraSDk.init returns; no SDK callback is awaited.
            callInitSuccess();
        }
    }

}
