/*
 * Click handler for the follow button of a topic row. A tap passes three steps in order: a filter
 * that drops repeat taps within 500 ms, a login check that opens the login screen when no user is
 * logged in, and the body. The body acts only in the "topic_all" tab, once the holder has built
 * its follow request. It then sends a follow or an unfollow call, chosen by the topic's current
 * follow flag. The callbacks TopicHolder$1$1 and TopicHolder$1$2 update the captured topic and the
 * row.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.TopicBean;

import unnamed.ApiClient;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginHelper;
import unnamed.NeedLoginAspect;
import unnamed.ProceedingJoinPoint;
import unnamed.SingleClickAspect;
import unnamed.UserManager;

@NBSInstrumented
class TopicHolder$1 implements View.OnClickListener {
    /**
     * Built once in the static initializer; each click's join point is made from this shared
     * description of onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final TopicHolder holder;
    final String tab;
    /**
     * Captured when bind created this listener; after the row is rebound it can differ from
     * holder.topic, which is why the callbacks compare the two.
     */
    final TopicBean topic;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        JoinPointFactory factory;
        onClickStaticPart = (factory = new JoinPointFactory("TopicHolder.java", TopicHolder$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.TopicHolder$1", "android.view.View",
                "v", "", "void"), 0);
    }

    private static final void onClick_aroundBody2(TopicHolder$1 listener, View view, JoinPoint joinPoint) {
        // Bridges the repeat-tap filter to the login check, so the full chain is onClick, then
        // aroundBody3, then aroundBody2, then aroundBody1, then aroundBody0.
        onClick_aroundBody1$advice(listener, view, joinPoint, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @NeedLogin
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        onClick_aroundBody3$advice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Tracking runs after the filtered chain returns, so every tap is recorded, including
        // ignored repeats and taps made while logged out.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    // 已登录才执行点击, 否则跳转登录
    private static final void onClick_aroundBody1$advice(TopicHolder$1 listener, View view, JoinPoint joinPoint,
                                                         NeedLoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (UserManager.isLogin()) {
            try {
                // Any throwable from the body is caught and printed, so a failing click does not
                // reach the view framework.
                onClick_aroundBody0(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Opens login through the application-wide context; the follow request is not
                // re-sent after login.
                LoginHelper.toLogin(CSDNApp.csdnApp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 500ms 内的重复点击忽略
    private static final void onClick_aroundBody3$advice(TopicHolder$1 listener, View view, JoinPoint joinPoint,
                                                         SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String key = proceedingJoinPoint.getKey();
        // The last recorded time for this join point key, or 0 when none exists, so a first tap
        // always passes because now minus 0 exceeds 500.
        long lastTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .containsKey(key)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .get(key)).longValue() : 0L;
        // Example: taps at 1000, 1300 and 1600 ms. Only the first runs, because each later tap is
        // 300 ms after the previous recorded time.
        if (System.currentTimeMillis() - lastTime > 500L) {
            try {
                onClick_aroundBody2(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // Stored whether or not the click ran, so a steady burst of taps, each under 500 ms apart,
        // keeps being ignored.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .put(key, System.currentTimeMillis());
    }

    TopicHolder$1(TopicHolder holder, String tab, TopicBean topic) {
        this.holder = holder;
        this.tab = tab;
        this.topic = topic;
    }

    private static final void onClick_aroundBody0(TopicHolder$1 listener, View v, JoinPoint joinPoint) {
        NBSActionInstrumentation.onClickEventEnter(v, listener);
        if ("topic_all".equals(listener.tab)) {
            // followRequest is set only by a bind with a non-null topic. The exit call keeps the
            // instrumentation enter and exit paired on this early return.
            if (listener.holder.followRequest == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // 未关注 请求关注
            if (!listener.topic.isFollow()) {
                // The follow flag changes only when a code-200 reply arrives, so the request is
                // chosen from the state last confirmed by the server.
                ApiClient.getInstance().follow(listener.holder.followRequest).enqueue(new TopicHolder$1$1(listener));
            } else {
                // 已关注 请求取关
                ApiClient.getInstance().unfollow(listener.holder.followRequest).enqueue(new TopicHolder$1$2(listener));
            }
        }

        NBSActionInstrumentation.onClickEventExit();
    }

}
