/*
 * Lets React Native post named notifications into native code. Only SidGeneratedNotification is
 * handled: its card sid and question id are posted to EventBus as a CknowCardEvent.
 */
package net.torrilor.csdnplus.rnmodule;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import net.torrilor.csdnplus.bean.event.CknowCardEvent;

import unnamed.Logger;
import org.greenrobot.eventbus.EventBus;

public class CNNotificationModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public CNNotificationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @NonNull
    @Override
    public String getName() {
        // JS reaches this module as NativeModules.CNNotificationModule.
        return "CNNotificationModule";
    }


    @ReactMethod
    public void postNotification(String key, ReadableMap data, Callback callback) {
        Logger.d("CNNotificationModule_TAG", "key:"+key);
        // Any other key is only logged and otherwise ignored.
        if ("SidGeneratedNotification".equals(key)) {
            String aiCardSid = data.getString("aiCardSid");
            String aiCardQuestionId = data.getString("aiCardQuestionId"); // 卡片问题 id
            EventBus.getDefault().post(new CknowCardEvent(aiCardSid, aiCardQuestionId));
        }
    }

}
