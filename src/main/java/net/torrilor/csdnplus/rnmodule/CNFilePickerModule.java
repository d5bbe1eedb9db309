/*
 * Lets React Native request storage permission and start camera, gallery, file or bot-avatar
 * picking. Permission is requested here on the UI thread and answered through the JS callback.
 * Picking is not done here: it is posted to EventBus as an RnAiWorkSelectFileEvent carrying the
 * pick type and the JS callback.
 */
package net.torrilor.csdnplus.rnmodule;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import net.torrilor.csdnplus.bean.event.RnAiWorkSelectFileEvent;
import net.torrilor.permission.bean.event.PermissionResultEvent;

import unnamed.PermissionResultListener;
import unnamed.PermissionPicker;
import unnamed.Logger;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public class CNFilePickerModule extends ReactContextBaseJavaModule {

    /**
     * Pick types carried inside RnAiWorkSelectFileEvent. Their values tell the event's handler
     * which kind of pick was asked for.
     */
    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_GALLERY = 1;
    public static final int TYPE_FILE = 2;

    public static final int TYPE_BOT_AVATAR_GALLERY = 3;

    private final ReactApplicationContext reactContext;

    public CNFilePickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @NonNull
    @Override
    public String getName() {
        return "CNFilePickerModule";
    }

    @ReactMethod
    public void applyStoragePermission(Callback callback) {
        Logger.d("CNFilePickerModule", "applyStoragePermission 执行");
        Activity activity = getCurrentActivity();
        // Without a current activity no permission dialog can be shown, so the callback gets false
        // at once.
        if (activity == null) {
            Logger.d("CNFilePickerModule", "applyStoragePermission getCurrentActivity() 为 null");
            callback.invoke(false);
            return;
        }

        // The picker is built and shown on the activity's UI thread, because React bridge methods
        // are invoked on a background thread.
        activity.runOnUiThread(() -> {
            PermissionPicker.builder(activity)
                    .setResultListener(new PermissionResultListener() {
                        @Override
                        public void onResult(PermissionResultEvent event) {
                            // The callback receives true only when every requested permission is
                            // granted. A denial also shows a toast.
                            callback.invoke(event.isAllGranted);
                            if (!event.isAllGranted) {
                                ToastUtils.show("需要开启读写权限");
                            }
                        }
                    })
                    .showRationaleThenRequest();
        });
    }

    @ReactMethod
    public void takePhotoWithCallback(Callback callback) {
        Logger.d("TAG", "takePhotoWithCallback");
        // Nothing here invokes the callback. It travels inside the event so that the subscriber
        // can answer JS.
        EventBus.getDefault().post(new RnAiWorkSelectFileEvent(TYPE_CAMERA, callback));
    }

    @ReactMethod
    public void selectPicWithCallback(Callback callback) {
        Logger.d("TAG", "selectPicWithCallback");
        EventBus.getDefault().post(new RnAiWorkSelectFileEvent(TYPE_GALLERY, callback));
    }

    @ReactMethod
    public void selectFileWithCallback(Callback callback) {
        Logger.d("TAG", "takePhotoWithCallback");
        EventBus.getDefault().post(new RnAiWorkSelectFileEvent(TYPE_FILE, callback));
    }

    /**
     * 创作工具 bot 上传Bot Avatar
     */
    @ReactMethod
    public void uploadBotAvatar(Callback callback) {
        Logger.d("CNFilePickerModule", "uploadBotAvatar");
        // Same event path as the gallery pick, but tagged TYPE_BOT_AVATAR_GALLERY so the avatar
        // case can be told apart.
        EventBus.getDefault().post(new RnAiWorkSelectFileEvent(TYPE_BOT_AVATAR_GALLERY, callback));
    }
}
