/*
 * Handles taps on the follow button through the same chain as the verification area. A 500 ms
 * repeated-tap filter keyed on this class's own static join-point signature runs first, then a
 * login check, then handleFollowClick. For a logged-in viewer, the action opens the verification
 * route on their own page and otherwise forwards to the view model's follow handling.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.DeepLinkRouter;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.SingleClickAspect;
import unnamed.UserSession;

class FollowClickListener implements View.OnClickListener{
    public final PersonalCenterActivity activity;
    /**
     * Built once at class load and shared by every instance. Its signature key is the map key
     * under which this button's tap times are stored.
     */
    public static JoinPoint.JoinPointSignature joinPoint;
    static {
        initAspect();
    }
    public static void initAspect() {
        JoinPointFactory factory = new JoinPointFactory("PersonalCenterActivity.java", FollowClickListener.class);

        joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity$11", "android.view.View", "v", "", "void"), 570
        );
    }

    public FollowClickListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    @NeedLogin
    @SingleClick
    public void onClick(View view) {
        // 先经过防重复点击切面，再经过登录校验切面
        JoinPoint point = JoinPointFactory.makeJoinPoint(joinPoint, this, this, view);
        // Everything runs synchronously, and the tap is reported to the tracker afterwards even
        // when the filter dropped it.
        singleClickAdvice(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
        ASMProbeHelp.getInstance().trackViewOnClick(view,false);
    }

    /**
     * 需要登录注解的点击事件处理
     */
    private static void handleFollowClick(FollowClickListener listener, View view, JoinPoint jointPoint){
        // Logged-out taps go to the login page from this page's activity itself, not from the top
        // activity used in checkLoginAdvice.
        if (UserSession.isLogin()) {
            // On the viewer's own page the button leads to the verification route, and no follow
            // request is made.
            if(listener.activity.getPageViewModel().isSelf){
                DeepLinkRouter.openPath(listener.activity.activity,"/user/auth",null);
                return;
            }
            listener.activity.getPageViewModel().onFollowClick();
        }else{
            LoginNavigator.openLoginPage(listener.activity.activity);
        }
    }

    private static void checkLoginAdvice(FollowClickListener listener, View view, JoinPoint joinPoint, AspectContext context, ProceedingJoinPoint what) {
        System.out.println("NeedLoginAspect!");

        // Failures in the action are caught and printed here, so they do not escape the click
        // handler.
        if (UserSession.isLogin()) {
            try {
                handleFollowClick(listener,view,what);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Prefers the top activity for the login page when it exists and is not finishing;
                // otherwise the application object is used.
                Activity shadowActivity = ActivityStack.getInstance().getTopActivity();
                if (shadowActivity != null && !shadowActivity.isFinishing()) {
                    LoginNavigator.openLoginPage(shadowActivity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private static void runLoginCheck(FollowClickListener listener, View view, JoinPoint joinPoint) {
        checkLoginAdvice(listener,view, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void singleClickAdvice(FollowClickListener listener,View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint what) {
        //获取方法
        String key = what.getSignatureKey();
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).containsKey(key)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).get(key)).longValue() : 0L;
        // A key with no entry reads as 0, so the first tap always passes. Example: a tap 400 ms
        // after the last recorded one gives 400, which is not above 500, so it is dropped.
        if ((System.currentTimeMillis() - lastClickTime) > 500) {
            try {
                runLoginCheck(listener,view, what);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // Every tap is recorded, including dropped ones, so the 500 ms gap is measured from the
        // most recent tap rather than from the last accepted one.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).put(key, System.currentTimeMillis());
    }
}
