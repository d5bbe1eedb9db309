/*
 * Follow-button listener that BlinkView.bindBlink attaches to the card header, holding the
 * BlinkView it was built for. A tap on the header's follow control reaches onFollowCallback, which
 * builds a join point from the static signature and hands it to the login advice. When UserSession
 * reports a logged-in user, the advice calls followFromCallback, which calls the view's follow
 * method; otherwise it opens the login page on the topmost activity, or on the application context
 * when there is none. Any throwable from either branch is printed and swallowed.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;

import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.ActivityStack;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.OnFeedFollowClickListener;
import unnamed.UserSession;

class BlinkView$4 implements OnFeedFollowClickListener {

    /**
     * Static part of the onFollowCallback execution join point, set once by ajc$preClinit during
     * class initialization and reused on every tap.
     */
    public static JoinPoint.JoinPointSignature ajc$tjp_0;
    public final BlinkView blinkView;

    public static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("BlinkView.java", BlinkView$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFollowCallback", "net.torrilor.csdnplus.dataviews.feed.adapter.BlinkView$4", "", "", "", "void"), 415);
    }

    static {
        ajc$preClinit();
    }

    @Override
    @NeedLogin
    public void onFollowCallback() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$tjp_0, this, this);
        loginAspectOnFollowCallback(this, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void loginAspectOnFollowCallback(BlinkView$4 callback, JoinPoint joinPoint, AspectContext aspectContext, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLogin()) {
            try {
                followFromCallback(callback, invocation);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        } else {
            try {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                // A null or finishing top activity falls back to the application-wide context for
                // the login page.
                if (activity != null && !activity.isFinishing()) {
                    LoginNavigator.openLoginPage(activity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static final void followFromCallback(BlinkView$4 callback, JoinPoint joinPoint) {
        callback.blinkView.follow();
    }

    public BlinkView$4(BlinkView blinkView) {
        this.blinkView = blinkView;

    }
}
