/*
 * Handles taps on the fans-trend button of MyRelationshipActivity. Each click builds a join point
 * from the static signature prepared once at class load, then runs checkLoginAndOpen directly, and
 * afterwards reports the click to the analytics probe. A logged-in session gets the mini-app deep
 * link opened against the owning activity. Otherwise the login screen is started from the current
 * foreground activity when it is alive, or from the application object. Exceptions in either
 * branch are printed and swallowed rather than passed to the caller.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;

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

/**
 * 点击关注趋势：已登录时进入小程序，否则跳转登录
 */
class FansTrendClickListener implements View.OnClickListener {
    public final MyRelationshipActivity activity;

    /**
     * Set once by initJoinPoints; every onClick reuses it as the static part of a fresh per-click
     * join point.
     */
    public static JoinPoint.JoinPointSignature clickJoinPoint;

    static {
        // Runs at class load, so clickJoinPoint is already assigned before any onClick can build a
        // join point from it.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("MyRelationshipActivity.java", FansTrendClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.MyRelationshipActivity$1", "android.view.View", "v", "", "void"), 82);
    }

    public FansTrendClickListener(MyRelationshipActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the mini-app deep link with the listener's owning activity as context and an empty
     * extra-parameter map.
     */
    private static final void openMiniApp(FansTrendClickListener listener, View view, JoinPoint joinPoint) {
        DeepLinkRouter.openUrl(listener.activity, "exampleapp://app.example/mpTinyApp?id=YOUR_MINI_APP_ID", new HashMap<>());
    }

    // login check woven around the click handler
    private static final void checkLoginAndOpen(FansTrendClickListener listener, View view, JoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        // Only a logged-in session reaches the mini app; everyone else is routed to login instead.
        if (UserSession.isLogin()) {
            try {
                openMiniApp(listener, view, invocation);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                Activity current = ActivityStack.getInstance().getCurrentActivity();
                // The top activity is used only when it exists and is not finishing; otherwise
                // login is started from the application object.
                if (current != null && !current.isFinishing()) {
                    LoginNavigator.startLogin(current);
                } else {
                    LoginNavigator.startLogin(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NeedLogin
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, this, this, v);
        // The login check runs synchronously inside the click, so the analytics call below always
        // happens after navigation has started or a failure was printed.
        checkLoginAndOpen(this, v, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);

    }
}
