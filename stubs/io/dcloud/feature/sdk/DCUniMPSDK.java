// Stand-in for the DCloud uni-app mini-program SDK (io.dcloud), a whole JS engine host that is not brought in: the engine. There is none, so initialising reports failure; it holds every mini program
// (their packages come with the engine), keeps the ids of those it is asked to open, and then fails to run them (throws).
package io.dcloud.feature.sdk;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

public class DCUniMPSDK {

    public interface IDCUNIMPPreInitCallback {
        void onInitFinished(boolean isSuccess);
    }

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    /** The ids of the mini programs asked to open, in order. */
    public final List<String> opened = new ArrayList<>();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Application application, DCSDKInitConfig config, IDCUNIMPPreInitCallback callback) {
        callback.onInitFinished(false);
    }

    public boolean isInitialize() {
        return false;
    }

    public boolean isExistsApp(String appId) {
        return appId != null && !appId.isEmpty();
    }

    public IUniMP openUniMP(Context context, String appId, UniMPOpenConfiguration configuration) throws Exception {
        opened.add(appId);
        throw new Exception("mini program " + appId + " cannot run: no uni-app engine");
    }
}
