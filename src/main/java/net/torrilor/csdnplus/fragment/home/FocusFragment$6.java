/*
 * Handles a click on the follow-all button by running a login check before the follow action. When
 * the user session is logged in, the parent fragment's add-follow fragment is asked to follow
 * everyone. Otherwise the login page is opened from the top activity, or from the application
 * object if there is none. A static join-point description is built once when the class loads.
 * onClick passes it, with this listener and the view, into the advice method, then records click
 * tracking after the advice returns.
 */
package net.torrilor.csdnplus.fragment.home;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;

import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.UserSession;

class FocusFragment$6 implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint;
    /**
     * Parent fragment; the click body reaches its addFocusFragment through this reference.
     */
    public final FocusFragment this$0;

    public FocusFragment$6(FocusFragment focusFragment) {
        this.this$0 = focusFragment;
    }

    private static final void onClick_aroundBody0(FocusFragment$6 focusFragment$6, View view, JoinPoint joinPoint) {
        // Delegates to the add-follow fragment that fetchFocusPage installs when a refresh
        // response reports the feed has bottomed out.
        focusFragment$6.this$0.addFocusFragment.followAll();
    }

    private static final void onClick_aroundBody1$advice(FocusFragment$6 focusFragment$6, View view, JoinPoint joinPoint, AspectContext javaPoint, ProceedingJoinPoint pojo) {
        System.out.println("NeedLoginAspect!");
        // The body runs only for a logged-in session, and anything it throws is printed rather
        // than rethrown, so onClick can go on to its click tracking.
        if (UserSession.isLoggedIn()) {
            try {
                onClick_aroundBody0(focusFragment$6, view, pojo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Uses the top activity as the context for the login page only while it is not
                // finishing; otherwise the application object is used.
                Activity currentActivity = ActivityStack.getInstance().getTopActivity();
                if (currentActivity != null && !currentActivity.isFinishing()) {
                    LoginNavigator.openLoginPage(currentActivity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    @NeedLogin
    public void onClick(View view) {
        // Builds the join point for this call from the static part prepared in the static
        // initializer.
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(clickJoinPoint, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public static void initClickJoinPoint() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("FocusFragment.java", FocusFragment$6.class);
        clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.fragment.home.FocusFragment$6", "android.view.View", "v", "", "void"), 221);
    }

    static {
        // Must run at class load so clickJoinPoint is set before any onClick reads it.
        initClickJoinPoint();
    }
}
