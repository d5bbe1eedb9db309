/*
 * Click listener for the follow button that routes by login state and ownership. Logged out opens
 * the login page, one's own profile opens the auth route, and otherwise handleFollowClick follows
 * or asks before unfollowing. The click passes the same 500 ms single-click advice as the other
 * listeners and is then reported to both ASMProbeHelp trackers, whether or not it ran.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.SingleClickAspect;
import unnamed.LoginNavigator;
import unnamed.AccountUtils;
import unnamed.Navigator;
import unnamed.JoinPointFactory;
import unnamed.JoinPoint;
import unnamed.ProceedingJoinPoint;

@NBSInstrumented
public class PersonalCenterActivity$14 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    public final PersonalCenterActivity this$0;

    static {
        ajc$preClinit();
    }

    public PersonalCenterActivity$14(final PersonalCenterActivity activity) {
        this.this$0 = activity;
    }

    private static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("PersonalCenterActivity.java", PersonalCenterActivity$14.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PersonalCenterActivity$14", "android.view.View", "v", "", "void"), 0);
    }

    private static final void onClick_aroundBody0(PersonalCenterActivity$14 self, View v, JoinPoint joinPoint) {
        NBSActionInstrumentation.onClickEventEnter(v, self);
        // Unlike PersonalCenterActivity$12, login is checked inside the body, after debouncing.
        // The login page opens with the activity kept in the activity's activity field.
        if (!AccountUtils.isLogin()) {
            LoginNavigator.openLoginPage(PersonalCenterActivity.getActivity(self.this$0));
        } else if (PersonalCenterActivity.isSelfFrom(self.this$0)) {
            Navigator.openRoute(self.this$0, "/user/auth", null);
        } else {
            PersonalCenterActivity.triggerFollowClick(self.this$0);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // 500 毫秒内的重复点击被忽略
    private static final void onClick_aroundBody1$advice(PersonalCenterActivity$14 self, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String key = proceedingJoinPoint.getSignatureKey();
        // Last click time stored under this join point's signature key, or 0 if none, so the first
        // click always runs.
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .containsKey(key)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .get(key)).longValue() : 0L;
        // A click 450 ms after the previous one is ignored, yet its time still replaces the stored
        // one. The next click must then come more than 500 ms after that ignored click.
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            try {
                onClick_aroundBody0(self, v, proceedingJoinPoint);
            } catch (Throwable th) {
                // A failure in the body is printed and swallowed, so the time is still stored and
                // the listener keeps working.
                th.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .put(key, System.currentTimeMillis());
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        } catch (Throwable th) {
        }
    }
}
