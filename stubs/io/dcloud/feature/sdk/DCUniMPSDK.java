// Stand-in for the DCloud uni-app mini-program SDK (io.dcloud), a whole JS engine host that is not brought in: the engine. There is none, so initialising reports failure, no mini program exists and opening
// one throws.
package io.dcloud.feature.sdk;

import android.app.Application;
import android.content.Context;

import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

public class DCUniMPSDK {

    public interface IDCUNIMPPreInitCallback {
        void onInitFinished(boolean isSuccess);
    }

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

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
        return false;
    }

    public IUniMP openUniMP(Context context, String appId, UniMPOpenConfiguration configuration) throws Exception {
        throw new Exception("mini program " + appId + " cannot run: no uni-app engine");
    }
}
