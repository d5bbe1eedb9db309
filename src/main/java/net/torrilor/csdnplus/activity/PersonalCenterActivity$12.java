/*
 * Click listener for the auth button, which follows or unfollows when the profile is someone
 * else's. A click first passes the 500 ms single-click advice, then reaches the login advice
 * through onClick_aroundBody2, and only then reaches onClick_aroundBody0. A logged-out user is
 * therefore sent to the login page instead of reaching the body. After the advice chain, the click
 * is reported to both ASMProbeHelp trackers, whether or not the body ran.
 */
package net.torrilor.csdnplus.activity;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.NeedLoginAspect;
import unnamed.SingleClickAspect;
import unnamed.LoginNavigator;
import unnamed.StatisticsUtils;
import unnamed.AccountUtils;
import unnamed.Navigator;
import unnamed.JoinPointFactory;
import unnamed.JoinPoint;
import unnamed.ProceedingJoinPoint;

@NBSInstrumented
public class PersonalCenterActivity$12 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    public final PersonalCenterActivity this$0;

    static {
        ajc$preClinit();
    }

    public PersonalCenterActivity$12(final PersonalCenterActivity activity) {
        this.this$0 = activity;
    }

    private static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("PersonalCenterActivity.java", PersonalCenterActivity$12.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PersonalCenterActivity$12", "android.view.View", "v", "", "void"), 0);
    }

    private static final void onClick_aroundBody0(PersonalCenterActivity$12 self, View v, JoinPoint joinPoint) {
        NBSActionInstrumentation.onClickEventEnter(v, self);
        // On someone else's profile the button acts as follow or unfollow through
        // handleFollowClick, which reads the activity's followStatus.
        if (!PersonalCenterActivity.isSelfFrom(self.this$0)) {
            PersonalCenterActivity.triggerFollowClick(self.this$0);
        } else if (PersonalCenterActivity.getProfile(self.this$0) == null || TextUtils.isEmpty(PersonalCenterActivity.getProfile(self.this$0).authUrl)) {
            // On one's own profile, a profile that is not loaded yet, or one without an authUrl,
            // opens the in-app auth route. A non-empty authUrl is opened as a page instead, with
            // an analytics event.
            Navigator.openRoute(self.this$0, "/user/auth", null);
        } else {
            StatisticsUtils.trackEvent("申请认证");
            Navigator.openUrl(self.this$0, PersonalCenterActivity.getProfile(self.this$0).authUrl, null);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // 未登录时跳转登录页
    private static final void onClick_aroundBody1$advice(PersonalCenterActivity$12 self, View v, JoinPoint joinPoint, NeedLoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        // The login state is read at click time, not when the listener was made.
        if (AccountUtils.isLogin()) {
            try {
                onClick_aroundBody0(self, v, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            try {
                // Opens the login page with CSDNApp.csdnApp rather than the activity; an exception
                // there is only printed.
                LoginNavigator.openLoginPage(CSDNApp.csdnApp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final void onClick_aroundBody2(PersonalCenterActivity$12 self, View v, JoinPoint joinPoint) {
        // Joins the two advices: the single-click advice calls this, and this starts the login
        // advice with the aspect from NeedLoginAspect.aspectOf().
        onClick_aroundBody1$advice(self, v, joinPoint, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 500 毫秒内的重复点击被忽略
    private static final void onClick_aroundBody3$advice(PersonalCenterActivity$12 self, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String key = proceedingJoinPoint.getSignatureKey();
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .containsKey(key)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .get(key)).longValue() : 0L;
        // The debounce runs before the login check, so a logged-out click still records its time.
        // A second tap within 500 ms neither opens the login page again nor runs the body.
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            try {
                onClick_aroundBody2(self, v, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .put(key, System.currentTimeMillis());
    }

    @Override
    @NeedLogin
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(ajc$tjp_0, this, this, v);
        // Only the single-click advice is called here; the login advice is reached from inside it.
        onClick_aroundBody3$advice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        } catch (Throwable th) {
        }
    }
}
