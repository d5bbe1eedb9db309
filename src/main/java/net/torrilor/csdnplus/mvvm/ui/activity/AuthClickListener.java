/*
 * Handles taps on the personal page's verification area by chaining two checks before the real
 * action. First, a repeated-tap filter keyed on a static join-point signature looks up the last
 * tap time in the SingleClickAspect map and lets the tap through only after more than 500 ms. Then
 * a login check either runs handleAuthClick or opens the login page. handleAuthClick sends the
 * page owner to a verification page and any other viewer to the follow action.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.DeepLinkRouter;
import unnamed.FastClickUtils;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.SingleClickAspect;
import unnamed.UserSession;

/**
 * 认证点击事件
 */
class AuthClickListener implements View.OnClickListener{
    public final PersonalCenterActivity activity;
    /**
     * Shared by every instance and built once when the class loads. Its signature key is the map
     * key under which tap times for this handler are recorded.
     */
    public static JoinPoint.JoinPointSignature joinPoint;
    static {
        initAspect();
    }
    public static void initAspect() {
        JoinPointFactory factory = new JoinPointFactory("PersonalCenterActivity.java", AuthClickListener.class);

        joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity$13", "android.view.View", "v", "", "void"), 642
        );
    }

    public AuthClickListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    @NeedLogin
    @SingleClick
    public void onClick(View view) {
        // 先经过防重复点击切面，再经过登录校验切面
        JoinPoint point = JoinPointFactory.makeJoinPoint(joinPoint, this, this, view);
        // The whole chain runs synchronously, so the tracking call below happens after any
        // navigation, and it also happens for taps the filter dropped.
        singleClickAdvice(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
        ASMProbeHelp.getInstance().trackViewOnClick(view,false);
    }

    private static void handleAuthClick(AuthClickListener listener, View view, JoinPoint jointPoint){
        // A second, longer 2000 ms guard on top of the 500 ms filter; taps inside it are dropped
        // without any feedback.
        if(FastClickUtils.isFastClick(2000)){
            return;
        }
        if (listener.activity.getPageViewModel().isSelf) {
            // The server-provided authUrl is used only when the profile has loaded and carries
            // one; otherwise the app's own verification route is opened.
            if (listener.activity.getPageViewModel().profile.getValue() != null && !TextUtils.isEmpty(listener.activity.getPageViewModel().profile.getValue().authUrl)){
                AnalysisTrackingUtils.trackPersonalHomepageInteractionClick(UserSession.isCurrentUser(listener.activity.getPageViewModel().profileUserId),"申请认证");
                DeepLinkRouter.openUrl(listener.activity.activity,listener.activity.getPageViewModel().profile.getValue().authUrl,null);
            }else{
                DeepLinkRouter.openPath(listener.activity.activity,"/user/auth",null);
            }
        }else{
            // On someone else's page, a tap on this area is forwarded to the view model's follow
            // handling.
            listener.activity.getPageViewModel().onFollowClick();
        }
    }

    private static void checkLoginAdvice(AuthClickListener listener, View view, JoinPoint joinPoint, AspectContext context, ProceedingJoinPoint what) {
        System.out.println("NeedLoginAspect!");

        // Exceptions from the action are caught and printed, so a failing handler does not
        // propagate out of the click.
        if (UserSession.isLogin()) {
            try {
                handleAuthClick(listener,view,what);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                // The login page is opened from the top activity while it exists and is not
                // finishing, falling back to the application object otherwise.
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

    private static void runLoginCheck(AuthClickListener listener, View view, JoinPoint joinPoint) {
        checkLoginAdvice(listener,view, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void singleClickAdvice(AuthClickListener listener,View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint what) {
        //获取方法
        String key = what.getSignatureKey();
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).containsKey(key)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).get(key)).longValue() : 0L;
        // A key with no entry reads as 0, so the first tap always passes. Example: a stored time
        // 300 ms ago gives a difference of 300, which is not above 500, so that tap is dropped.
        if ((System.currentTimeMillis() - lastClickTime) > 500) {
            try {
                runLoginCheck(listener,view, what);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // The time is stored whether or not the tap passed, so a series of taps each under 500 ms
        // apart keeps being suppressed until there is a gap longer than 500 ms.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).put(key, System.currentTimeMillis());
    }
}
