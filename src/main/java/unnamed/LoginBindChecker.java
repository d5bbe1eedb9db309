/*
 * Asks the server, through checkForBid, whether the current account may perform an action, and
 * turns the returned detail string into UI plus a BindCheckCallback result. checkActivated probes
 * with an empty module and action and reports only the activate case. checkBindPermission
 * delegates to checkBindPermissionFrom with an empty from. checkBindPermissionFrom reacts to each
 * detail: activate opens the phone-binding login screen, speechForbidden shows a forbidden-speech
 * dialog, and bindThird or bindWeChat show an account-security dialog. Both requests are
 * asynchronous, and the callback's true covers everything except a confirmed normal status.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.activity.ThirdLoginBindMobileActivity;
import net.torrilor.csdnplus.bean.CheckForBidBean;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.feed.R;
import net.torrilor.lib_dialog.DialogHelper;

/**
 * 登录绑定校验工具类
 * 用于统一处理发布动态、发布评论等操作前的权限校验
 */
public class LoginBindChecker {

    /**
     * 校验结果回调
     */
    public interface BindCheckCallback {
        /**
         * 校验结果
         *
         * @param abnormal 账号状态正常时为 false，其余情况（含校验失败）为 true
         */
        void onResult(boolean abnormal);
    }

    /**
     * 需要登陆/绑定手机号 -实现校验
     */
    public static void checkActivated(Context context,BindCheckCallback callback){
        // The callback fires only when the code is "0" and the detail is "activate". For normal
        // status, missing data, other details, other codes, or a request failure it is never
        // called, so callers cannot wait on it as a completion signal.
        ApiClient.getService().checkForBid("","").enqueue(new ApiCallback<LoginResponseResult<CheckForBidBean>>() {

            @Override
            public void onResponse(ApiCall<LoginResponseResult<CheckForBidBean>> call, ApiResponse<LoginResponseResult<CheckForBidBean>> response) {
                LoginResponseResult<CheckForBidBean> result = response.body();
                if (result != null && "0".equals(result.getCode())) {
                    CheckForBidBean data = result.getData();
                    // A null data object, a null detail and "normal" all end silently here without
                    // touching the callback.
                    if (data == null || null == data.detail || "normal".equals(data.detail)) {
                        return;
                    }
                        if ("activate".equals(data.detail)) {
                            if (callback != null) {
                                callback.onResult(true);
                            }
                        }
                }
            }
            @Override
            public void onFailure(ApiCall<LoginResponseResult<CheckForBidBean>> call, Throwable t) {
            }
        });

    }


public static void checkBindPermission(Context context,String module, String action,
                                    BindCheckCallback callback){
    checkBindPermissionFrom(context,module,action,"",callback);
}

    public static void checkBindPermissionFrom(Context context,String module, String action,String from,
                                        BindCheckCallback callback){
        // module and action are sent to the server and also pick the wording for the binding
        // screen. from only switches that wording to the QR-scan text.
        ApiClient.getService().checkForBid(module,action).enqueue(new ApiCallback<LoginResponseResult<CheckForBidBean>>() {

            @Override
            public void onResponse(ApiCall<LoginResponseResult<CheckForBidBean>> call, ApiResponse<LoginResponseResult<CheckForBidBean>> response) {
                LoginResponseResult<CheckForBidBean> result = response.body();
                // Starts as true so that a null body, a code other than "0", or null data all
                // report abnormal. Only the detail "normal" clears it.
                boolean abnormal = true;
                if (result != null && "0".equals(result.getCode())) {
                    CheckForBidBean data = result.getData();
                    if (data != null) {
                        if ("normal".equals(data.detail)) {
                            abnormal = false;
                        } else {
                            // Opens the binding screen unless that screen is already the top
                            // activity. In that case the method returns without ever calling the
                            // callback.
                            if ("activate".equals(data.detail)) {
                                //跳转绑定手机号
                                //属于当前页面也需要return
                                if(CSDNApp.csdnApp.topActivity instanceof ThirdLoginBindMobileActivity) return;
                                // Both stay null for pairs not listed, for example module "blog"
                                // with action "edit", and are then passed to the login UI as null.
                                // Module "comment" matches whatever the action is.
                                String title = null,actionName = null;
                                if ("comment".equals(module)) {
                                    title = "发布评论";
                                    actionName = "评论发言";
                                } else if ("blink".equals(module) && "publish".equals(action)) {
                                    title = "发布动态";
                                    actionName = title;
                                } else if ("blog".equals(module) && "article".equals(action)) {
                                    title = "发布博客";
                                    actionName = title;
                                }else if ("download".equals(module) && "file".equals(action)) {
                                    title = "上传资源";
                                    actionName = title;
                                }
                                Map<String, Object> arg = new HashMap<>();
                                //扫码登录使用专用文案
                                if(StringUtils2.isNotEmpty(from)&&from.equals("QrScanActivity")){
                                    actionName = "使用扫码工具请先绑定手机号码";
                                    title = "扫一扫登录";
                                }

                                arg.put("bind_type",2);
                                arg.put("bind_action",actionName);
                                arg.put("bind_from",from);
                                arg.put("bind_source",title);
                                // Launching does not end the method: execution falls through to
                                // the final callback with abnormal still true.
                                LoginNavigator.launchLoginUi(context,arg);
                            } else if("speechForbidden".equals(data.detail)){
                                // Defers the callback until the user taps contact or close, each
                                // of which reports true. The return below skips the final
                                // callback, so the result is reported once, and only after a tap.
                                ForbidDialog forbidDialog = new ForbidDialog(context);
                                forbidDialog.setOnForbidClickListener(new ForbidDialog.OnForbidClickListener() {
                                    @Override
                                    public void onContactClick() {
                                            // Casts context to Activity, so this branch needs an
                                            // Activity context; otherwise the contact tap throws
                                            // ClassCastException.
                                            DeepLinkRouter.openUrl((Activity) context, "https://helpdesk.example/im_client/?web_plugin_id=YOUR_PLUGIN_ID", null);
                                            if (callback != null) {
                                                callback.onResult(true);
                                            }

                                    }

                                    @Override
                                    public void onCloseClick() {
                                        if (callback != null) {
                                            callback.onResult(true);
                                        }
                                    }
                                });
                                forbidDialog.showDialog();
                                return;
                            }
                            else if("bindThird".equals(data.detail)){
                                // Shown on the current top activity rather than on the passed
                                // context. Only the second button acts: it casts context to
                                // Activity and opens account settings. With no return here, the
                                // callback still reports true at once while the dialog is open.
                                DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "账号安全提示", data.toastMessage, new DialogCallback() {
                                    @Override
                                    public void onFirst() {
                                    }

                                    @Override
                                    public void onSecond() {
                                        DeepLinkRouter.openPath((Activity) context, "/me/accountsetting", null);
                                    }
                                }).setButtonTexts("取消", "前往绑定").setButtonColors(!CSDNApp.isDayMode
                                        ? com.kwad.sdk.R.color.white : R.color.color_1c1c28, com.gallelio.R.color.red).show();
                            }else if("bindWeChat".equals(data.detail)){
                                // Same dialog, buttons and navigation as the bindThird branch;
                                // only the detail value that selects it differs.
                                DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "账号安全提示", data.toastMessage, new DialogCallback() {
                                    @Override
                                    public void onFirst() {
                                    }

                                    @Override
                                    public void onSecond() {
                                        DeepLinkRouter.openPath((Activity) context, "/me/accountsetting", null);
                                    }
                                }).setButtonTexts("取消", "前往绑定").setButtonColors(!CSDNApp.isDayMode
                                        ? com.kwad.sdk.R.color.white : R.color.color_1c1c28, com.gallelio.R.color.red).show();
                            }
                        }
                    }
                }
                // Reached on every path except two: the speech-forbidden dialog, and the activate
                // case when the binding screen is already on top.
                if (callback != null) {
                    callback.onResult(abnormal);
                }
            }
            @Override
            public void onFailure(ApiCall<LoginResponseResult<CheckForBidBean>> call, Throwable t) {
                // On failure, shows a toast and reports abnormal, so callers treat an unreachable
                // check the same as a blocked account.
                ToastUtils.show("权限校验失败");
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });

    }

}
