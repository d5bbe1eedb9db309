/*
 * Handles taps on the favorite icon of CoursePlayActivity behind a login check. The static
 * initializer builds clickPointcut when the class loads. onClick builds a JoinPoint from it and
 * hands control to onClickAdvice. The advice runs onClickBody when UserSession reports a login;
 * otherwise it opens the login page on the top activity, or on the application when no live
 * activity is on top. After the advice, the click is reported to ASMProbeHelp.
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
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.UserSession;

class CoursePlayActivity$3 implements View.OnClickListener {

    /**
     * Owning activity; onClickBody reads its courseInfo and calls its toggleFavorite.
     */
    public final CoursePlayActivity activity;


    public CoursePlayActivity$3(CoursePlayActivity activity){
        this.activity = activity;
    }

    private static final void onClickBody(CoursePlayActivity$3 finder, View v, JoinPoint joinPoint) {
        CoursePlayActivity activity = finder.activity;
        // A favorite flag of 1 passes true, so toggleFavorite sends a cancel; any other value
        // sends the add action. courseInfo must already be loaded, and anything thrown here is
        // caught and printed by onClickAdvice.
        activity.toggleFavorite(activity.courseInfo.getIsFavorate() == 1);
    }
    public static JoinPoint.JoinPointSignature clickPointcut;

    public static void initPointcut() {
        JoinPointFactory factory =
                new JoinPointFactory("CoursePlayActivity.java", CoursePlayActivity$3.class);
        // Describes onClick with one View parameter named v and a void result, for use by onClick
        // when it builds each JoinPoint.
        clickPointcut = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1",
                        "onClick",
                        "net.torrilor.csdnplus.activity.CoursePlayActivity$3",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                282
        );
    }
    static {
        // Runs once at class load, so clickPointcut is set before the first onClick reads it.
        initPointcut();
    }
    private static final void onClickAdvice(CoursePlayActivity$3 finder,
                                                 View v,
                                                 JoinPoint joinPoint,
                                                 AspectContext context,
                                                 ProceedingJoinPoint prepare){
        System.out.println("NeedLoginAspect!");

        // Only a logged-in user reaches onClickBody; the prepare join point is passed through as
        // its JoinPoint argument.
        if (UserSession.isLoggedIn()) {
            try {
                onClickBody(finder,v, prepare);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                Activity topAct = ActivityStack.getInstance().getTopActivity();
                // A finishing top activity cannot host the login page, so the application instance
                // CSDNApp.csdnApp is used instead.
                if (topAct != null && !topAct.isFinishing()) {
                    LoginNavigator.openLoginPage(topAct);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @NeedLogin
    public void onClick(View v) {
        // The listener is passed as both this and target, with v as the only argument.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPointWithArg(clickPointcut, this, this, v);
        onClickAdvice(this, v,joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

}
