/*
 * Builds a permission request: set the permissions and a callback, then call request() or
 * requestWithCode(). dispatch registers the callback with the shared RequestCodeManager under a
 * request code and opens PermissionActivity. An empty permission array reports success straight
 * away without opening it.
 */
package unnamed;

import android.content.Context;

import net.torrilor.permission.activity.PermissionActivity;
import net.torrilor.permission.bean.event.PermissionResultEvent;

public class PermissionPicker2 {
    public static final String TAG = "PermissionPicker";

    public Context context;
    public String[] permissions = null;
    public PermissionResultListener callback;
    public final RequestCodeManager permissionManager;

    public PermissionPicker2(Context context) {
        this.context = context;
        permissionManager = RequestCodeManager.getInstance();
    }

    public static PermissionPicker2 create(Context context){
        return new PermissionPicker2(context);
    }

    public void request() {
        dispatch(0, false);
    }

    public void requestWithCode(int requestCode) {
        dispatch(requestCode, true);
    }

    /**
     * request() gets its code from nextCode, while requestWithCode keeps the caller's code. Null
     * permissions return silently without calling back. An empty array sends a granted event:
     * through request() it carries code 0, because nextCode is only called on the launch path.
     */
    public final void dispatch(int requestCode, boolean postNow) {
        if (permissions == null) return;
        if(ArrayUtils.isNotEmpty(permissions)){
            if (null != callback) {
                if (!postNow) {
                    requestCode = permissionManager.nextCode();
                }
                permissionManager.register(requestCode, callback);
            }
            // Without a callback nothing is registered, and request() launches with code 0.
            PermissionActivity.toApplyPermission(context, permissions, requestCode);
        }else{
            if (callback != null) {
                callback.onResult(new PermissionResultEvent(true, requestCode));
            }
        }

    }

    public PermissionPicker2 setCallback(PermissionResultListener callback) {
        this.callback = callback;
        return this;
    }

    public PermissionPicker2 setPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }
}
