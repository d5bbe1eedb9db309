/*
 * Asks the user for runtime permissions and reports the outcome to one PermissionResultListener. A
 * Builder gathers function ids, concrete permission types, the callback and whether to use a
 * remind activity. When no types were given, the picker resolves them from the function ids
 * through PermissionStore. start picks a flow by PermissionFlags.useNewFlow, then requests
 * directly through PermissionPicker2, shows a PermissionDialog2 first, or opens a remind activity
 * that answers under a code registered with RequestCodeManager. Outcomes routed through
 * ResultHandler mark the function ids in PermissionStore on a full grant before reaching the
 * callback.
 */
package unnamed;

import android.content.Context;

import net.torrilor.permission.activity.NewPermissionRemindActivity;
import net.torrilor.permission.activity.PermissionRemindActivity;
import net.torrilor.permission.bean.event.PermissionResultEvent;

/**
 * 权限请求封装
 */
public class PermissionPicker {

    public static final String TAG = "PermissionPicker";

    private Context context;
    /**
     * These are function ids, not Android permission names. They are passed to the remind dialog
     * and activity, checked by hasAllPermissions, and recorded by ResultHandler.
     */
    private String[] permissions;//功能类别
    /**
     * These are the concrete permissions actually requested. When the builder set none, init
     * derives them from the function ids, and start does nothing while this stays null.
     */
    private String[] permissionTypes;//具体的权限
    /**
     * true sends the request through a remind activity that answers by request code. false uses an
     * in-place dialog or PermissionPicker2 directly.
     */
    private boolean useActivity;
    private RequestCodeManager requestCodeManager;//动态申请权限code管理
    private PermissionResultListener callback;
    /**
     * This starts at 0 and is replaced by a fresh code before each request. sendResult stamps
     * every event with its current value.
     */
    private int requestCode;
    /**
     * There is one instance per picker, so a code registered with RequestCodeManager leads back to
     * this picker's state and callback.
     */
    private final ResultHandler resultListener = new ResultHandler();
    private PermissionStore permissionManager; //App主动请求过的权限状态


    private PermissionPicker(Builder builder) {
        init(builder);
    }

    private void init(Builder builder) {
        this.context = builder.context;
        this.permissionTypes = builder.types;
        this.permissions = builder.permissions;
        this.callback = builder.callback;
        this.useActivity = builder.useActivity;
        this.requestCodeManager = RequestCodeManager.getInstance();
        this.permissionManager = PermissionStore.getInstance();
        // Types set on the builder take precedence. For example, setPermission(id) alone relies on
        // this lookup, while requestCamera skips it because GROUP_CAMERA is already set.
        if (permissionTypes == null) {
            this.permissionTypes = permissionManager.getPermissionsByFunctionIds(permissions);
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static Builder with(Context context) {
        return builder(context);
    }

    /**
     * If the lookup gave null, the picker returns here without ever calling the callback.
     */
    public void start() {
        if (permissionTypes == null) return;

        //走新权限获取逻辑
        if (PermissionFlags.useNewFlow) {
            // An empty but non-null type list counts as nothing to ask for and is reported as
            // granted at once.
            if (hasPermissionTypes()) {
                if (!useActivity) {
                    // In this branch the user callback is wrapped directly, bypassing
                    // ResultHandler, so a grant here does not update PermissionStore.
                    requestCode = requestCodeManager.nextRequestCode();
                    PermissionPicker2.create(context)
                            .setPermissions(permissionTypes)
                            .setCallback(new PermissionResultListener() {
                                @Override
                                public void onResult(PermissionResultEvent event) {
                                    if (callback != null) {
                                        callback.onResult(event);
                                    }
                                }
                            })
                            .requestWithCode(requestCode);
                } else {
                    requestCode = requestCodeManager.nextRequestCode();
                    // The listener is registered before the activity opens, so the result the
                    // activity delivers under this code finds ResultHandler.
                    requestCodeManager.registerListener(requestCode, resultListener);
                    NewPermissionRemindActivity.popDialog(context, permissionTypes, requestCode, true);
                }
            } else {
                // No code is drawn on this path, so the event carries the previous requestCode,
                // which is 0 on a fresh picker.
                sendResult(true);//默认通过
            }
        } else {
            //老的权限获取逻辑
            if (hasPermissionTypes()) {
                // In the old flow the dialog comes first and the system request only follows a
                // confirm. A cancel reports a denial.
                showRemindDialog(true, new ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        // The code is drawn only on confirm, so a cancelled dialog reports with
                        // the earlier value.
                        requestCode = requestCodeManager.nextRequestCode();
                        PermissionPicker2.create(context)
                                .setPermissions(permissionTypes)
                                .setCallback(resultListener)
                                .requestWithCode(requestCode);
                    }

                    @Override
                    public void onCancel() {
                        sendResult(false);
                    }
                });
            } else {
                // This is reached with an empty type list. The rationale path may still show the
                // dialog, based on the function ids.
                showRationaleThenRequest();
            }
        }
    }

    public void request() {
        start();
    }

    /**
     * With no function ids the outcome depends on the types: having none means granted at once.
     * With ids, it passes at once if PermissionStore reports all of them enabled; otherwise it
     * shows the dialog, with fallback true only when types exist. Example: ids {"a"}, an empty
     * type list and a store that is not all enabled show the dialog. A confirm then reports
     * granted with no system request, since there is nothing concrete to ask for.
     */
    private void showRationaleThenRequest() {
        if (permissions == null ? !hasPermissionTypes() : hasAllPermissions()) {
            sendResult(true);//默认通过
        } else {
            showRemindDialog(hasPermissionTypes(), new ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    if (hasPermissionTypes()) {
                        requestCode = requestCodeManager.nextRequestCode();
                        PermissionPicker2.create(context)
                                .setPermissions(permissionTypes)
                                .setCallback(resultListener)
                                .requestWithCode(requestCode);
                    } else {
                        sendResult(true);
                    }
                }

                @Override
                public void onCancel() {
                    sendResult(false);
                }
            });
        }
    }

    /**
     * This checks the function ids, not the concrete types, against PermissionStore.
     */
    public boolean hasAllPermissions() {
        return permissionManager.isAllPopupEnabled(permissions);
    }

    /**
     * 是否有具体的权限类型
     */
    public boolean hasPermissionTypes() {
        // A null array and an empty array both count as having none.
        return ArrayUtils.isNotEmpty(permissionTypes);
    }

    /**
     * Setters return the builder for chaining. The request* shortcuts return void and start at
     * once, so they must come last.
     */
    public static class Builder {
        private Context context;
        private PermissionResultListener callback;
        private String[] permissions;
        private String[] types;
        private boolean useActivity;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * This overwrites any types set earlier, then builds and starts. Function ids already set
         * still reach the dialog and the status recording.
         */
        public void requestStorage() {
            this.types = ArrayUtils.GROUP_STORAGE;
            startRequest();
        }

        public void requestCamera() {
            this.types = ArrayUtils.GROUP_CAMERA;
            startRequest();
        }

        public void requestMicrophone() {
            this.types = ArrayUtils.GROUP_MICROPHONE;
            startRequest();
        }

        public void requestLocation() {
            this.types = ArrayUtils.GROUP_LOCATION;
            startRequest();
        }

        public void requestPhone() {
            this.types = ArrayUtils.GROUP_PHONE;
            startRequest();
        }

        public void requestCalendar() {
            this.types = ArrayUtils.GROUP_CALENDAR;
            startRequest();
        }

        public void requestContacts() {
            this.types = ArrayUtils.GROUP_CONTACTS;
            startRequest();
        }

        /**
         * This replaces any earlier ids with a one-element array.
         */
        public Builder setPermission(String permission) {
            this.permissions = new String[]{permission};
            return this;
        }

        public Builder setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setCallback(PermissionResultListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder setUseActivity(boolean useActivity) {
            this.useActivity = useActivity;
            return this;
        }

        /**
         * Types set here make init skip the lookup by function id.
         */
        public Builder setTypes(String[] types) {
            this.types = types;
            return this;
        }

        public PermissionPicker build() {
            return new PermissionPicker(this);
        }

        /**
         * Each call builds a new picker, so calling it twice asks twice, each time with its own
         * request code.
         */
        public void startRequest() {
            build().start();
        }

        // The same steps under the names some callers use: a function id (the code of the
        // feature that asks), the listener, the activity path with its guide, and the start.
        public Builder init(String functionId) {
            return setPermission(functionId);
        }

        public Builder functionId(String functionId) {
            return setPermission(functionId);
        }

        public Builder requestCode(String functionId) {
            return setPermission(functionId);
        }

        public Builder permissionCode(String functionId) {
            return setPermission(functionId);
        }

        public Builder setCode(String functionId) {
            return setPermission(functionId);
        }

        public Builder setSceneCode(String functionId) {
            return setPermission(functionId);
        }

        public Builder setEventId(String functionId) {
            return setPermission(functionId);
        }

        /**
         * Despite the parameter name, this sets concrete types, not function ids.
         */
        public Builder permissions(String[] permissions) {
            return setTypes(permissions);
        }

        public Builder setResultListener(PermissionResultListener callback) {
            return setCallback(callback);
        }

        public Builder withResultListener(PermissionResultListener callback) {
            return setCallback(callback);
        }

        public Builder setResultCallback(PermissionResultListener callback) {
            return setCallback(callback);
        }

        public Builder setListener(PermissionResultListener callback) {
            return setCallback(callback);
        }

        public Builder listener(PermissionResultListener callback) {
            return setCallback(callback);
        }

        public Builder callback(PermissionResultListener callback) {
            return setCallback(callback);
        }

        /**
         * It only stores the callback and sends nothing.
         */
        public Builder sendResult(PermissionResultListener callback) {
            return setCallback(callback);
        }

        /**
         * This sets the activity route, the same flag as setUseActivity.
         */
        public Builder showRationale(boolean useActivity) {
            return setUseActivity(useActivity);
        }

        public Builder setShowGuide(boolean useActivity) {
            return setUseActivity(useActivity);
        }

        public void request() {
            startRequest();
        }

        public void start() {
            startRequest();
        }

        public void requestCameraPermission() {
            requestCamera();
        }

        /**
         * This goes straight to the rationale path, skipping start's null check and its choice of
         * flow. With no function ids it reports granted at once.
         */
        public void showRationaleThenRequest() {
            build().showRationaleThenRequest();
        }

        /** The picker for the function id, to be started later by request(). */
        public PermissionPicker setPermissionCode(String functionId) {
            return setPermission(functionId).build();
        }
    }

    /**
     * A synthetic outcome goes through ResultHandler, so it is recorded and forwarded exactly like
     * a real one.
     */
    private void sendResult(boolean allow) {
        resultListener.onResult(new PermissionResultEvent(allow, requestCode));
    }

    /**
     * fallback is passed only to the remind activity. The in-place dialog receives the types as
     * its fallback list instead.
     */
    private void showRemindDialog(boolean fallback, ConfirmCancelListener listener) {
        if (!useActivity) {
            PermissionDialog2 dialog = new PermissionDialog2
                    .Builder(context)
                    .setPermissions(permissions)
                    .setFallbackPermissions(permissionTypes)
                    .setListener(listener)
                    .create();
            // Turning off outside-touch and back cancellation leaves the dialog's own buttons, and
            // so the listener, as the way to close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.showSafely();
        } else {
            // Here the ConfirmCancelListener is not passed on. The activity's answer arrives
            // through ResultHandler under the code drawn and registered on this call.
            requestCode = requestCodeManager.nextRequestCode();
            requestCodeManager.registerListener(requestCode, resultListener);
            PermissionRemindActivity.popDialog(context, permissions, permissionTypes, requestCode, fallback);
        }
    }

    private class ResultHandler implements PermissionResultListener {

        @Override
        public void onResult(PermissionResultEvent event) {
            // Only a full grant records the function ids as requested. A partial or denied result
            // still reaches the callback but leaves PermissionStore unchanged.
            if (event.isAllGranted) {
                // 标记是否有记录过权限请求操作
                if (permissionManager != null) {
                    permissionManager.setPopStatuses(true, permissions);
                }
            }
            // The callback is optional; without one, the outcome is only recorded.
            if (callback != null) {
                callback.onResult(event);
            }
        }
    }
}
