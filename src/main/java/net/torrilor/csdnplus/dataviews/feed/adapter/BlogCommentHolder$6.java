/*
 * Likes or unlikes a comment when its praise area is tapped, behind three guards nested in a fixed
 * order. The network check is outermost, then the 500 ms tap throttle, then the login check, then
 * the call into the holder's diggComment. Each advice reaches the next through an aroundBody
 * helper that fetches the next aspect instance, and click tracking runs after the whole chain.
 * Because the throttle sits outside the login check, its timestamp is recorded even for logged-out
 * taps, so a quick double tap opens the login page only once.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ActivityStack;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.NeedLoginAspect;
import unnamed.NeedNetAspect;
import unnamed.SingleClickAspect;
import unnamed.ToastUtils;
import unnamed.UserSession;

class BlogCommentHolder$6 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0;
    public final BlogCommentHolder this$0;

    static {
        ajc$preClinit();
    }

    public BlogCommentHolder$6(BlogCommentHolder holder) {
        this$0 = holder;
    }

    public static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("BlogCommentHolder.java", BlogCommentHolder$6.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.BlogCommentHolder$6",
                        "android.view.View", "v", "", "void"), 194);
    }

    // 点赞或取消点赞
    private static final void onClick_aroundBody0(BlogCommentHolder$6 listener, View v, JoinPoint joinPoint) {
        // The request itself runs in the holder. This only forwards the holder, whose commentInfo
        // must already have been set by bindComment.
        BlogCommentHolder.performDigg(listener.this$0);
    }

    // 未登录时跳转登录页
    private static final void onClick_aroundBody1$advice(BlogCommentHolder$6 listener, View v, JoinPoint joinPoint, NeedLoginAspect aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        // Only a logged-in tap reaches the like request; a logged-out tap is sent to the login
        // page instead.
        if (UserSession.isLogin()) {
            try {
                onClick_aroundBody0(listener, v, invocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            try {
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                // Prefers the visible top activity; if it is finishing or absent, the app-wide
                // instance is used instead.
                if (topActivity != null && !topActivity.isFinishing()) {
                    LoginNavigator.openLoginPage(topActivity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final void onClick_aroundBody2(BlogCommentHolder$6 listener, View v, JoinPoint joinPoint) {
        onClick_aroundBody1$advice(listener, v, joinPoint, NeedLoginAspect.current(), (ProceedingJoinPoint) joinPoint);
    }

    // 500 毫秒内的重复点击被忽略
    private static final void onClick_aroundBody3$advice(BlogCommentHolder$6 listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
        String key = invocation.getKey();
        // The last tap time is looked up by the join point's key; a key with no entry counts as
        // time 0, so the first tap passes.
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .containsKey(key)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .get(key)).longValue() : 0L;
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            try {
                onClick_aroundBody2(listener, v, invocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // Stored even when the tap was ignored, so rapid taps keep pushing the 500 ms window
        // forward.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .put(key, System.currentTimeMillis());
    }

    private static final void onClick_aroundBody4(BlogCommentHolder$6 listener, View v, JoinPoint joinPoint) {
        onClick_aroundBody3$advice(listener, v, joinPoint, SingleClickAspect.current(), (ProceedingJoinPoint) joinPoint);
    }

    // 无网络时提示离线
    private static final void onClick_aroundBody5$advice(BlogCommentHolder$6 listener, View v, JoinPoint joinPoint, NeedNetAspect aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedNetAspect!");
        // Offline taps stop here, before the throttle, so they leave no timestamp and do not delay
        // the first tap after the network returns.
        if (NetworkUtil.isNetworkAvailable()) {
            try {
                onClick_aroundBody4(listener, v, invocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            ToastUtils.showTip(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }

    @Override // android.view.View.OnClickListener
    @NeedLogin
    @NeedNet
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody5$advice(this, v, joinPoint, NeedNetAspect.current(), (ProceedingJoinPoint) joinPoint);
        // Tracked after the whole chain, including taps that a guard stopped.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
