/*
 * Handles taps on the topic follow button in three stages: a repeat-tap throttle, then a login
 * gate, then the follow toggle on the owning TopicDetailActivity. onClick builds a join point from
 * the static signature and passes it to the throttle advice. That advice runs the next stage only
 * if more than 500 ms have passed since the last tap recorded for that signature. The next stage
 * is the login advice, which either runs the body or opens login. The body passes the activity's
 * current following flag to toggleFollow, so the activity chooses between follow and unfollow.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.NeedLoginAspect;
import unnamed.SingleClickAspect;
import unnamed.LoginHelper;
import unnamed.UserManager;
import unnamed.JoinPoint;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPointFactory;

@NBSInstrumented
class FollowClickListener implements View.OnClickListener{

    /**
     * Built once by the static initializer before any tap, because onClick passes it to makeJP on
     * every call.
     */
    private static JoinPoint.JoinPointSignature onClickJoinPoint = null;

    /**
     * The activity whose follow state is toggled, set once by the constructor.
     */
    final TopicDetailActivity outer;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints(){
        JoinPointFactory factory = new JoinPointFactory("TopicDetailActivity.java", FollowClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1","onClick","net.torrilor.csdnplus.activity.TopicDetailActivity$6","android.view.View","v","","void"),0);
    }

    /**
     * Second stage: it hands the join point to the login advice, so the body only runs behind the
     * login check.
     */
    private static final void onClick_aroundBody2(FollowClickListener followClickListener, View view, JoinPoint joinPoint) {
        onClick_aroundBody1$advice(followClickListener, view, joinPoint, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The throttle advice runs first, and login and toggle happen only if it lets the tap through.
     */
    @Override
    @NeedLogin
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickJoinPoint, this, this, v);
        onClick_aroundBody3$advice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // 事件插桩代码
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        // This call and the tracking call above it run after the advice returns, so dropped taps
        // and taps that open login are still tracked.
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * Runs the body only for a logged-in user. Otherwise it opens login with the application
     * instance, and the follow state stays as it is. Exceptions from either branch are printed and
     * swallowed, so nothing escapes to onClick.
     */
    private static final void onClick_aroundBody1$advice(FollowClickListener followClickListener, View view, JoinPoint joinPoint, NeedLoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (UserManager.isLoggedIn()) {
            try {
                onClick_aroundBody0(followClickListener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else {
            try {
                LoginHelper.toLogin(CSDNApp.csdnApp);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The throttle time is kept in the aspect's map under the signature text, not in a field of
     * this listener.
     */
    private static final void onClick_aroundBody3$advice(FollowClickListener followClickListener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String signatureKey = proceedingJoinPoint.getSignatureText();
        // With no stored entry the last time stays 0, so the first tap is measured against the
        // epoch and always passes.
        long lastClickTime = 0L;
        if (SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(signatureKey)) {
            lastClickTime = (Long)SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(signatureKey);
        }

        // The test is strictly greater than 500 ms, so a tap exactly 500 ms after the last one is
        // dropped.
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            try {
                onClick_aroundBody2(followClickListener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }

        // The time is stored after every tap, including dropped ones. For taps at 0, 300 and 700
        // ms, only the first runs: the gaps of 300 and 400 ms are both under the limit.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(
                signatureKey, System.currentTimeMillis());
    }

    FollowClickListener(TopicDetailActivity topicDetailActivity) {
        outer = topicDetailActivity;
    }

    /**
     * Final stage: reads the activity's current following flag and passes it to toggleFollow,
     * inside the click instrumentation enter/exit pair.
     */
    private static final void onClick_aroundBody0(FollowClickListener followClickListener, View view, JoinPoint joinPoint) {
        NBSActionInstrumentation.onClickEventEnter(view, followClickListener);
        TopicDetailActivity activity = followClickListener.outer;
        activity.toggleFollow(activity.following);
        NBSActionInstrumentation.onClickEventExit();
    }

}
