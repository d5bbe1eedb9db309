/*
 * Handles clicks on the right button of BaseFragment's title bar. onClick builds a join point for
 * the click and runs a login check. A logged-in user gets the navRight URL opened through
 * DeepLinkRouter. Otherwise the login screen is started from the current live activity, or from
 * the application when there is none. The join point's static part is built once in the static
 * initializer, and every click is reported to ASMProbeHelp whatever the login outcome.
 */
package net.torrilor.csdnplus.fragment;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;

import unnamed.ActivityStack;
import unnamed.ProceedingJoinPoint;
import unnamed.DeepLinkRouter;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.NeedLoginAspect;
import unnamed.UserSession;

class NavRightClickListener implements View.OnClickListener {

    @NeedLogin
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, this, this, v);
        // The login decision happens inside checkLoginAndOpen using UserSession, so the URL opens
        // only for a logged-in user.
        checkLoginAndOpen(this, v, joinPoint, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * Set by the static block when the class loads, before any click can read it.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    static {
        initJoinPoints();
    }

    public final BaseFragment fragment;

    public NavRightClickListener( BaseFragment fragment) {
        this.fragment = fragment;
    }

    public static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("BaseFragment.java", NavRightClickListener.class);

        // Signature metadata describing onClick(View v) returning void, used to build each click's
        // join point.
        clickJoinPoint = factory.makeSJP("method-execution" , factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.fragment.BaseFragment$1", "android.view.View", "v", "", "void"), 137 );
    }

    private static final void openNavRightUrl(NavRightClickListener listener, View view, JoinPoint joinPoint) {
        // navRight is read at click time, so the URL used is the one set on the fragment when the
        // click happens.
        DeepLinkRouter.openUrl(listener.fragment.getActivity(), BaseFragment.getNavRight(listener.fragment).url, null);
    }

    // 已登录则打开链接，否则跳转登录页
    private static final void checkLoginAndOpen(NavRightClickListener listener, View view, JoinPoint joinPoint,
                                                 NeedLoginAspect aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLogin()) {
            try {
                openNavRightUrl(listener, view, invocation);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Starting the login from a live activity is preferred. The application object is
                // used when there is no current activity or it is finishing.
                Activity activity = ActivityStack.getInstance().currentActivity();
                if (activity != null && !activity.isFinishing()) {
                    LoginNavigator.startLogin(activity);
                } else {
                    LoginNavigator.startLogin(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
