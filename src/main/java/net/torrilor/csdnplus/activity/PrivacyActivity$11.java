/*
 * Click handler for the privacy switch that PrivacyActivity.loadPrivacySetting wires up. After a
 * login check, it toggles the switch at once, locks it, and posts the new public flag to the
 * server. PrivacyActivity$11$a then unlocks the switch and undoes the toggle if the update fails.
 * onClick builds a join point from the static signature, runs the login advice around the body,
 * and then reports the click to ASMProbeHelp.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;

import unnamed.ActivityStack;
import unnamed.ApiClient;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

class PrivacyActivity$11 implements View.OnClickListener {
    /**
     * The static initializer builds this once and every instance shares it; onClick passes it to
     * createJoinPoint on each tap.
     */
    public static JoinPoint.JoinPointSignature joinPoint;
    public final PrivacyActivity activity;

    static {
        initJoinPoint();
    }

    public PrivacyActivity$11(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    private static final void onClick_aroundBody0(PrivacyActivity$11 listener, View view, JoinPoint joinPoint) {
        // An empty privacy name gives no key to update, so the switch is left untouched and only a
        // toast is shown.
        if (StringUtils2.isEmpty(PrivacyActivity.getPrivacyName(listener.activity))) {
            ToastUtils.showToast("数据错误，请稍侯");
            return;
        }
        // isPublic is the state after toggling: a selected switch turns off and sends 0, and an
        // unselected one turns on and sends 1.
        int isPublic;
        if (listener.activity.selectView.isSelected()) {
            listener.activity.selectView.switchOff();
            isPublic = 0;
        } else {
            listener.activity.selectView.switchOn();
            isPublic = 1;
        }

        // The switch stays disabled until the callback runs, so repeated taps cannot send
        // overlapping updates; both callback paths enable it again.
        listener.activity.selectView.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("privacyName", PrivacyActivity.getPrivacyName(listener.activity));
        map.put("isPublic", "" + isPublic);
        ApiClient.getInstance().updatePrivacy(map).enqueue(new PrivacyActivity$11$a(listener));
    }

    private static final void onClick_aroundBody1$advice(PrivacyActivity$11 listener, View view, JoinPoint joinPoint, AspectContext aspectContext, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedLoginAspect!");
        // Logged-out users are sent to login instead of running the body. Any Throwable from the
        // body is printed and swallowed here, so it does not propagate out of onClick.
        if (UserSession.isLoggedIn()) {
            try {
                onClick_aroundBody0(listener, view, aspectInvocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            try {
                Activity top = ActivityStack.getInstance().getTopActivity();
                // When no top activity is tracked or it is finishing, the application object is
                // used as the context for the login page.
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
        JoinPointFactory joinPointFactory = new JoinPointFactory("PrivacyActivity.java", PrivacyActivity$11.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PrivacyActivity$11", "android.view.View", "v", "", "void"), 283);
    }

    @Override
    @NeedLogin
    public void onClick(View view) {
        JoinPoint makeJP = JoinPointFactory.createJoinPoint(joinPoint, this, this, view);
        onClick_aroundBody1$advice(this, view, makeJP, AspectContext.current(), (ProceedingJoinPoint) makeJP);
        // This runs after the advice returns, so the click is tracked whether or not the body ran.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
