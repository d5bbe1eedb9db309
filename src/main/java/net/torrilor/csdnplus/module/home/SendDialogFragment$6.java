/*
 * Handles taps on the drafts row of the send dialog. A logged-in user gets the tap tracked as
 * "草稿箱", the "/me/draft" route opened and the dialog dismissed. A logged-out user gets the login
 * page instead and the dialog stays open. The login check lives in onClick_aroundBody1$advice,
 * which wraps the real body onClick_aroundBody0. The static join point signature is built once at
 * class load and reused for every tap, and each tap is then reported to ASMProbeHelp.
 */
package net.torrilor.csdnplus.module.home;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.DeepLinkRouter;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.UserSession;

class SendDialogFragment$6 implements View.OnClickListener {
    public final SendDialogFragment this$0;

    public SendDialogFragment$6(SendDialogFragment sendDialogFragment) {
        this.this$0 = sendDialogFragment;
    }

    /**
     * Reached only through the advice below, and only when the user is logged in.
     */
    private final void onClick_aroundBody0(View v, JoinPoint joinPoint) {
        AnalysisTrackingUtils.trackReleasePageClick("草稿箱");
        // Passes an empty map, so the route opens with no extra parameters.
        DeepLinkRouter.openPath(this.this$0.getActivity(), "/me/draft", new HashMap<>());
        this.this$0.dismissAllowingStateLoss();
    }

    static {
        SendDialogFragment$6.initJoinPoints();
    }

    // 已登录时执行点击，否则跳转登录页
    private final void onClick_aroundBody1$advice(View v, JoinPoint joinPoint, AspectContext aspectContext, ProceedingJoinPoint joinPoint2) {
        System.out.println("NeedLoginAspect!");
        // Login state is read on every tap, so logging in elsewhere takes effect without
        // recreating the listener.
        if (UserSession.isLogin()) {
            try {
                this.onClick_aroundBody0(v, joinPoint2);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                // Prefers the top activity while it is alive and not finishing, and otherwise
                // falls back to CSDNApp.csdnApp. The dialog is not dismissed on this path.
                Activity currentActivity = ActivityStack.getInstance().getTopActivity();
                if (currentActivity != null && !currentActivity.isFinishing()) {
                    LoginNavigator.openLoginPage(currentActivity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                // Any error while opening login is printed and swallowed, so the tap never
                // propagates an exception.
                e.printStackTrace();
            }
        }
    }

    public static void initJoinPoints() {
        JoinPointFactory Factory = new JoinPointFactory("SendDialogFragment.java", SendDialogFragment$6.class);
        // Records the signature of onClick on this class, taking one View parameter named v and
        // returning void.
        clickJoinPoint = Factory.makeSJP(
                "method-execution",
                Factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.module.home.SendDialogFragment$6", "android.view.View", "v", "", "void"),
                262);
    }

    public static JoinPoint.JoinPointSignature clickJoinPoint;

    @Override
    @NeedLogin
    public void onClick(View view) {
        // A fresh join point per tap carries this listener as target and the tapped view as
        // argument.
        JoinPoint joinPoint = JoinPointFactory.makeJP(clickJoinPoint, this, this, view);
        onClick_aroundBody1$advice(view, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
