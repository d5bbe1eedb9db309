/*
 * Decides whether a live-publish flow may continue: checkLiveAuth sends a logged-in user's id in a
 * live-auth request and, on the reply, runs the caller's callback, opens the role dialog, or shows
 * a toast. showDialog builds that dialog as a full-width window at the bottom whose personal and
 * company rows open their own pages and whose close row, like the back key, cancels it. Handlers
 * reach the dialog through the shared static field, so only one dialog is tracked at a time.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.publish.common.model.entity.LiveAuthResponse;

/**
 * 直播多身份身份切换
 */
public class RoleDialogHelper {

    /**
     * Holds the dialog currently shown and is cleared on dismiss. Every click and key handler cancels
     * whatever this field refers to, and showDialog cancels an earlier dialog before replacing it.
     */
    public static AlertDialog dialog = null;

     /**
      * Runs only when the reply reports that the user already has authorization.
      */
     public interface LiveAuthCallback{
         void onAuthorized();
     }
    /**
     *  显示切换身份弹窗(直接弹出、不请求接口)
     */
    public static void showRoleDialog(Activity context) {
        showDialog(context);
    }


    public static void checkLiveAuth(Activity activity,LiveAuthCallback callback){
        // Without a login the login page opens and neither a request nor the callback happens.
        if(!UserSession.isLoggedIn()){
            LoginNavigator.openLoginPage(activity);
            return;
        }
        ApiClient.getApiService().getLiveAuth(UserSession.getUserId()).enqueue(new ApiCallback<ResponseResult<LiveAuthResponse>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<LiveAuthResponse>> call, @NonNull Throwable t) {
                ToastUtils.show("\u83b7\u53d6\u5f00\u64ad\u6743\u9650\u4fe1\u606f\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5\u3002\u3002\u3002");
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<LiveAuthResponse>> call, @NonNull ApiResponse<ResponseResult<LiveAuthResponse>> response) {
                // A failed HTTP status, a missing body or missing data all end in the same fixed
                // failure toast without running the callback.
                if(!response.isSuccessful()||response.body()==null||response.body().getData()==null){
                    ToastUtils.show("\u83b7\u53d6\u5f00\u64ad\u6743\u9650\u4fe1\u606f\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5\u3002\u3002\u3002");
                    return;
                }
                // has_auth takes priority over need_identify when both are set.
                if(response.body().getData().isHas_auth()){
                    callback.onAuthorized();
                }else if(response.body().getData().isNeed_identify()){
                    // The reply can arrive after the activity has gone, so the dialog is shown
                    // only while it is neither finishing nor destroyed.
                    if(!activity.isFinishing()&&!activity.isDestroyed())
                        showRoleDialog(activity);
                }else{
                    // A fixed toast replaces the server's prompt text when that text is empty.
                    if(!StringUtils.isEmpty(response.body().getData().getPrompt_text()))
                        ToastUtils.show(response.body().getData().getPrompt_text());
                    else
                        ToastUtils.show("\u60a8\u5f53\u524d\u6ca1\u6709\u5f00\u64ad\u6743\u9650\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u5904\u7406");
                }
            }
        });
    }

    /**
     * Opens the fixed deep link with an empty parameter map, then cancels the dialog through the
     * static field and reports the click.
     */
    public static void onPersonalRoleClick(Activity activity,View view){
        DeepLinkRouter.openUrl(activity, "demoapp://app.example/mpTinyApp?id=YOUR_UNIAPP_ID&path=pages/auth/realName", new HashMap<>());
        dialog.cancel();
        ASMProbeHelp.getInstance().trackViewOnClick(view,false);
    }

    /**
     * Same order as the personal row, but navigation goes through CompanyRoleNavigator.
     */
    public static void onCompanyRoleClick(Activity activity,View view) {
        CompanyRoleNavigator.open(activity);
        dialog.cancel();
        ASMProbeHelp.getInstance().trackViewOnClick(view,false);
    }

    /**
     * Back cancels the dialog and returns true, so the dialog's own key handling is skipped;
     * other keys pass through.
     */
    public static boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        RoleDialogHelper.dialog.cancel();
        return true;
    }


    /**
     * 弹出提示框
     */
    public static void showDialog(Activity activity) {
        // Cancelling a still-showing earlier dialog first keeps two role dialogs from stacking.
        if (dialog != null && dialog.isShowing()) dialog.cancel();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog_Live_Publish_Business);
        // Inflating with a null root drops the root's layout params; the window size is set after
        // showing instead.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_live_publish_role, null, false);
        dialogView.findViewById(R.id.layout_live_publish_role_personal).setOnClickListener(v->onPersonalRoleClick(activity,v));
        dialogView.findViewById(R.id.layout_live_publish_role_company).setOnClickListener(v->onCompanyRoleClick(activity,v));
        // The close row cancels and reports its click like the other rows.
        dialogView.findViewById(R.id.layout_live_publish_role_close).setOnClickListener(v->{
            dialog.cancel();
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
        builder.setView(dialogView);
        dialog = builder.show();

        // Window changes follow show(), so they apply to the window already created.
        Window window = dialog.getWindow();
        if (window != null) {
            // Anchors the window at the bottom and stretches it to full width while keeping its
            // content height.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        dialog.setOnKeyListener(RoleDialogHelper::onDialogKey);
        // The identity check keeps a late dismissal of an earlier dialog from clearing the field
        // once a newer dialog has been stored.
        dialog.setOnDismissListener(d -> { if (dialog == d) dialog = null; });

    }
}
