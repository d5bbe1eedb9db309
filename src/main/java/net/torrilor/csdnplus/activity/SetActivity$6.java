/*
 * Opens the preference settings page for SetActivity's preference row, but only when a user
 * session is logged in. The class initializer builds one static description of onClick. Each click
 * wraps that description in a fresh join point and hands it to onClickWithLoginCheck. That method
 * either runs onClickBody or sends the user to the login page. After that check, onClick reports
 * the tap to click tracking.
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

// Click listener of the preference entry; opening it requires a logged-in user
class SetActivity$6 implements View.OnClickListener {
    /**
     * Static description of the onClick execution. It is built once by initJoinPoints and reused
     * for every click to create a per-call join point.
     */
    public static JoinPoint.StaticInfo onClickJoinPoint;
    /**
     * Owning screen, used as the context when opening the preference route.
     */
    public final SetActivity activity;

    static {
        // Runs at class load, so onClickJoinPoint is set before the first onClick call can use it.
        initJoinPoints();
    }

    public SetActivity$6(SetActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoints() {
        // 初始化 需要代理的 JoinPoint
        JoinPointFactory jjpFactory =
                new JoinPointFactory("SetActivity.java", SetActivity$6.class);
        // Describes a public onClick declared on this class, taking one View named v and returning
        // void. The final argument is passed as given.
        onClickJoinPoint =
                jjpFactory.makeSJP(
                        "method-execution",
                        jjpFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.SetActivity$6",
                                "android.view.View",
                                "v", "", "void"), 232);
    }

    private static final void onClickBody(SetActivity$6 listener, View view, JoinPoint joinPoint) {
        // The real click behaviour. The view and joinPoint arguments are unused, and the route
        // path alone chooses the page.
        DeepLinkRouter.openPath(listener.activity, "/setting/preference", null);
    }

    private static final void onClickWithLoginCheck(SetActivity$6 listener, View view, JoinPoint joinPoint,
            AspectContext aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        // When logged in, the body runs, and any Throwable it throws is printed and swallowed, so
        // a failing route cannot crash the click.
        if (UserSession.isLoggedIn()) {
            try {
                onClickBody(listener, view, invocation);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                // When logged out, the top activity hosts the login page. If it is missing or
                // finishing, the application object is used instead.
                Activity activity = ActivityStack.getInstance().getTopActivity();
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

    @Override
    @NeedLogin
    public void onClick(View view) {
        // A new join point per click carries this listener as both caller and target, plus the
        // clicked view.
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(onClickJoinPoint, this, this, view);
        onClickWithLoginCheck(this, view, joinPoint, AspectContext.getInstance(), (ProceedingJoinPoint) joinPoint);
        // Runs after the login check in both branches, so taps made while logged out are still
        // tracked.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
