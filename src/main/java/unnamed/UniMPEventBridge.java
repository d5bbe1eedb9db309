/*
 * Receives events from a DCUniMP mini program and passes them to the host app. The event data is
 * serialised to JSON with Gson and, where possible, parsed into a fastjson object. The event is
 * reported to UniAppManager's event listener if one is set. The app info provider then handles it,
 * and its result is sent back through the mini program's JS callback.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

public class UniMPEventBridge implements IOnUniMPEventCallBack {
    public Activity activity;

    public UniMPEventBridge(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUniMPEventReceive(String appId, String event, Object data, DCUniMPJSCallback callback) {
        String jsonStr = new Gson().toJson(data);
        JSONObject extras = null;
        try {
            // A parse failure leaves extras null, and the raw jsonStr is still passed on.
            extras = JSON.parseObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 通知上报
        if(UniAppManager.getEventListener() != null){
            // Reporting errors are caught so they do not stop the handler call below.
            try {
                UniAppManager.getEventListener().uploadUniappEvent(appId, event, new Gson().toJson(data));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(UniAppManager.getAppInfoProvider() != null){
            // The provider receives both the raw JSON and the parsed object; its result goes to
            // invokeCallback, which skips a null callback.
            UniAppManager.getAppInfoProvider().handleMessage(activity, jsonStr, extras, appId, event, data,
                    result -> invokeCallback(callback, result));
        }
    }

    public static void invokeCallback(DCUniMPJSCallback callback, Object result) {
        if (callback != null) {
            callback.invoke(result);
        }
    }

}
