/*
 * Click handler for the clear-history row. A logged-in user gets a confirmation AlertDialog, and a
 * logged-out user is sent to the login page. In the dialog, the negative button only dismisses it,
 * and the positive button dismisses it and shows a success toast. onClick runs the body through
 * the login advice and then reports the click to ASMProbeHelp.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;

import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.ToastUtils;
import unnamed.UserSession;

class PrivacyActivity$8 implements View.OnClickListener {
    /**
     * Set once by the static block and shared across instances for createJoinPoint.
     */
    public static JoinPoint.JoinPointSignature joinPoint;
    public final PrivacyActivity activity;

    static {
        initJoinPoint();
    }

    public PrivacyActivity$8(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    private static final void onClick_aroundBody0(PrivacyActivity$8 listener, View view, JoinPoint joinPoint) {
        // A new dialog is built on every click; unlike the info and withdraw dialogs, nothing is
        // cached on the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(listener.activity);
        builder.setMessage("确定要清除所有历史阅读兴趣？清除后将无法恢复");
        builder.setNegativeButton("取消", (dialog, which) ->
            dialog.dismiss()
        );
        // The confirm action dismisses the dialog before showing the toast and does no other work
        // in this listener.
        builder.setPositiveButton("清除", (dialog, which) -> {
            dialog.dismiss();
            ToastUtils.showSuccessToast("清除成功");
        });
        builder.create().show();
    }

    private static final void onClick_aroundBody1$advice(PrivacyActivity$8 listener, View view, JoinPoint joinPoint, AspectContext aspectContext, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedLoginAspect!");
        // The dialog is offered only to a logged-in user; a Throwable while building it is printed
        // and swallowed.
        if (UserSession.isLoggedIn()) {
            try {
                onClick_aroundBody0(listener, view, aspectInvocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            try {
                Activity top = ActivityStack.getInstance().getTopActivity();
                // A missing or finishing top activity makes the application object the context for
                // the login page.
                if (top == null || top.isFinishing()) {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                } else {
                    LoginNavigator.openLoginPage(top);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void initJoinPoint() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("PrivacyActivity.java", PrivacyActivity$8.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PrivacyActivity$8", "android.view.View", "v", "", "void"), 221);
    }

    @Override
    @NeedLogin
    public void onClick(View view) {
        JoinPoint makeJP = JoinPointFactory.createJoinPoint(joinPoint, this, this, view);
        onClick_aroundBody1$advice(this, view, makeJP, AspectContext.current(), (ProceedingJoinPoint) makeJP);
        // Recorded after the advice on both the dialog and login branches.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
