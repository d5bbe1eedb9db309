/*
 * Click handler for the permission row. When the user is logged in, it opens the
 * /privacy/permission route from PrivacyActivity; otherwise it opens the login page. onClick wraps
 * the body in the login check of onClick_aroundBody1$advice and then reports the click to
 * ASMProbeHelp on both branches.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;

import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.DeepLinkRouter;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.UserSession;

class PrivacyActivity$2 implements View.OnClickListener {
    /**
     * This is the shared signature for this class's onClick, set once in the static block before
     * any instance is made.
     */
    public static JoinPoint.JoinPointSignature joinPoint;
    public final PrivacyActivity activity;

    static {
        initJoinPoint();
    }

    public PrivacyActivity$2(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    private static final void onClick_aroundBody0(PrivacyActivity$2 listener, View view, JoinPoint joinPoint) {
        DeepLinkRouter.openPath(listener.activity, "/privacy/permission", null);
    }

    private static final void onClick_aroundBody1$advice(PrivacyActivity$2 listener, View view, JoinPoint joinPoint, AspectContext aspectContext, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedLoginAspect!");
        // Exceptions thrown by the body are printed and swallowed, so a failed navigation leaves
        // the page as it was.
        if (UserSession.isLoggedIn()) {
            try {
                onClick_aroundBody0(listener, view, aspectInvocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            try {
                Activity top = ActivityStack.getInstance().getTopActivity();
                // The top activity is preferred as the login page's context; if none is tracked or
                // it is finishing, the application object is used instead.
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
        JoinPointFactory joinPointFactory = new JoinPointFactory("PrivacyActivity.java", PrivacyActivity$2.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PrivacyActivity$2", "android.view.View", "v", "", "void"), 135);
    }

    @Override
    @NeedLogin
    public void onClick(View view) {
        JoinPoint makeJP = JoinPointFactory.createJoinPoint(joinPoint, this, this, view);
        onClick_aroundBody1$advice(this, view, makeJP, AspectContext.current(), (ProceedingJoinPoint) makeJP);
        // This is reached after the advice on every click, whether the route opened or login was
        // shown.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
