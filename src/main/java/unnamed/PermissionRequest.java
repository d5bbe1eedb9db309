/*
 * Every setter forwards to one PermissionPicker.Builder made in the constructor and returns this,
 * so the calls chain. Several names lead to each builder method. request, execute and
 * showRationaleThenRequest all end in startRequest, which sees whatever was set on the builder
 * before it.
 */
package unnamed;

import android.content.Context;

/**
 * A permission request as PermissionPicker builds it, under the names its callers use: the
 * function id (scene) that names the permissions, the listener, and the start.
 */
public class PermissionRequest {

    public final PermissionPicker.Builder builder;

    public PermissionRequest(Context context) {
        // One builder is made per PermissionRequest; the static builder and with both create a
        // fresh request, so settings never carry over between requests.
        builder = PermissionPicker.builder(context);
    }

    public static PermissionRequest builder(Context context) {
        return new PermissionRequest(context);
    }

    public static PermissionRequest with(Context context) {
        return builder(context);
    }

    public PermissionRequest setCallback(PermissionResultListener callback) {
        builder.setCallback(callback);
        return this;
    }

    public PermissionRequest callback(PermissionResultListener callback) {
        return setCallback(callback);
    }

    public PermissionRequest setResultListener(PermissionResultListener callback) {
        return setCallback(callback);
    }

    public PermissionRequest onResult(PermissionResultListener callback) {
        return setCallback(callback);
    }

    public PermissionRequest scene(String functionId) {
        // scene and its four aliases all call setPermission, so the last function id given is the
        // last one the builder received.
        builder.setPermission(functionId);
        return this;
    }

    public PermissionRequest setRequestScene(String functionId) {
        return scene(functionId);
    }

    public PermissionRequest setRequestCode(String functionId) {
        return scene(functionId);
    }

    public PermissionRequest setPermissionType(String functionId) {
        return scene(functionId);
    }

    public PermissionRequest init(String functionId) {
        return scene(functionId);
    }

    public void request() {
        builder.startRequest();
    }

    public void execute() {
        request();
    }

    public void showRationaleThenRequest() {
        // No rationale step happens here; it starts the request exactly as request does.
        request();
    }

    public void requestStorage() {
        // requestStorage and requestCamera call the builder's own methods directly rather than
        // going through startRequest.
        builder.requestStorage();
    }

    public void requestCamera() {
        builder.requestCamera();
    }
}
