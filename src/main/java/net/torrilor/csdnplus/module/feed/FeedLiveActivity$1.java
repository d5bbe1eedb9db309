/*
 * Click handler for the live-publish button that lets the click proceed only for a logged-in user.
 * A static block builds one join-point signature when the class loads. Each onClick wraps the view
 * in a join point and hands it to onClickWithLoginCheck. That method either runs doOnClick, which
 * records the click for analytics and opens the live publisher deep link from the owning activity,
 * or opens the login page.
 */
package net.torrilor.csdnplus.module.feed;

import android.app.Activity;
import android.view.View;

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

class FeedLiveActivity$1 implements android.view.View.OnClickListener {
    
    public static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("FeedLiveActivity.java", FeedLiveActivity$1.class);
        FeedLiveActivity$1.clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.module.feed.FeedLiveActivity$1", "android.view.View", "v", "", "void"), 77);
    }
    
    private static final void doOnClick(FeedLiveActivity$1 listener, View v, JoinPoint joinPoint) {
        AnalysisTrackingUtils.trackLivePublishClick();
        DeepLinkRouter.navigate(listener.activity, "exampleapp://app.example/live/publisher/role", null);

    }
    
    // Login check woven around the click: runs it only for a logged-in user, otherwise opens the login page.
    private static final void onClickWithLoginCheck(FeedLiveActivity$1 listener, View v, JoinPoint joinPoint, AspectContext aspectContext, ProceedingJoinPoint invocation) {
        java.lang.System.out.println("NeedLoginAspect!");
        if (UserSession.isLoggedIn()) {
            try {
                // Any Throwable from the click body is printed and swallowed, so no error from it
                // leaves onClick.
                FeedLiveActivity$1.doOnClick(listener, v, invocation);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            Activity ac = ActivityStack.getInstance().getTopActivity();
            // A missing or finishing top activity falls back to the application object as the
            // context for the login page.
            if (ac == null || ac.isFinishing()) {
                LoginNavigator.openLoginPage(CSDNApp.csdnApp);
            } else {
                LoginNavigator.openLoginPage(ac);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final FeedLiveActivity activity;
    public static JoinPoint.JoinPointSignature clickJoinPoint;
    
    static {
        // Runs at class load, so clickJoinPoint is set before any onClick can read it.
        FeedLiveActivity$1.initJoinPoints();
    }
    
    public FeedLiveActivity$1(FeedLiveActivity activity) {
        this.activity = activity;
    }
    
    @Override
    @NeedLogin
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(FeedLiveActivity$1.clickJoinPoint, this, this, v);
        FeedLiveActivity$1.onClickWithLoginCheck(this, v, joinPoint,
                AspectContext.getInstance(), (ProceedingJoinPoint) joinPoint);
        // Runs after the login check whether or not the user was logged in, so every click is
        // reported to the tracker.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
