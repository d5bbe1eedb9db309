/*
 * Click handler for the personal-info download row. For a logged-in user, it shows an InfoDialog
 * that is created on the first click, stored on PrivacyActivity, and shown again on later clicks.
 * A logged-out user is sent to the login page instead. The activity's dialog field is read and
 * written only through its static accessors.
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
import unnamed.InfoDialog;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.UserSession;

class PrivacyActivity$3 implements View.OnClickListener {
    /**
     * The static block sets this signature once for the class; every instance passes it to
     * createJoinPoint.
     */
    public static JoinPoint.JoinPointSignature joinPoint;
    public final PrivacyActivity activity;

    static {
        initJoinPoint();
    }

    public PrivacyActivity$3(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    private static final void onClick_aroundBody0(PrivacyActivity$3 listener, View view, JoinPoint joinPoint) {
        // Lazy creation gives one dialog per activity instance; later clicks reuse it instead of
        // building a new one.
        if (PrivacyActivity.getInfoDialog(listener.activity) == null) {
            PrivacyActivity.setInfoDialog(listener.activity, new InfoDialog(listener.activity));
        }
        PrivacyActivity.getInfoDialog(listener.activity).show();
    }

    private static final void onClick_aroundBody1$advice(PrivacyActivity$3 listener, View view, JoinPoint joinPoint, AspectContext aspectContext, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedLoginAspect!");
        // The body runs only for a logged-in user, and any Throwable it throws is printed and
        // swallowed.
        if (UserSession.isLoggedIn()) {
            try {
                onClick_aroundBody0(listener, view, aspectInvocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            try {
                Activity top = ActivityStack.getInstance().getTopActivity();
                // If the top activity is missing or finishing, the application object serves as
                // the login page's context.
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
        JoinPointFactory joinPointFactory = new JoinPointFactory("PrivacyActivity.java", PrivacyActivity$3.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PrivacyActivity$3", "android.view.View", "v", "", "void"), 144);
    }

    @Override
    @NeedLogin
    public void onClick(View view) {
        JoinPoint makeJP = JoinPointFactory.createJoinPoint(joinPoint, this, this, view);
        onClick_aroundBody1$advice(this, view, makeJP, AspectContext.current(), (ProceedingJoinPoint) makeJP);
        // Tracking follows the advice, so it happens on both the dialog and the login branch.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
