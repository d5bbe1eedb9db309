/*
 * Handles a tap on a comment's text by passing the bound comment to the holder's reply listener,
 * guarded first by a network check and then by a login check. onClick builds a join point from the
 * static part prepared at class load and hands it to the network advice. That advice calls the
 * login advice, which calls the reply body; each layer either proceeds or stops with a toast or
 * the login page. Every inner Throwable is caught and printed, so click tracking always runs after
 * the chain returns.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ActivityStack;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.NeedLoginAspect;
import unnamed.NeedNetAspect;
import unnamed.ToastUtils;
import unnamed.UserSession;

class BlogCommentHolder$4 implements View.OnClickListener {
    /**
     * Static description of onClick, built once in the static initializer; each join point made in
     * onClick reuses it, so it must be set before the first tap.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    public final BlogCommentHolder this$0;

    static {
        ajc$preClinit();
    }

    public BlogCommentHolder$4(BlogCommentHolder holder) {
        this$0 = holder;
    }

    public static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("BlogCommentHolder.java", BlogCommentHolder$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.BlogCommentHolder$4",
                        "android.view.View", "v", "", "void"), 166);
    }

    // 点击评论内容时回调回复监听
    private static final void onClick_aroundBody0(BlogCommentHolder$4 listener, View v, JoinPoint joinPoint) {
        BlogCommentHolder holder = listener.this$0;
        // Auth types 3 and 4 block replying. For them the tap is silently ignored, as it is when
        // setData supplied no reply listener or no comment is bound yet.
        int authType = holder.commentAuthType;
        if (authType != 4 && authType != 3 && BlogCommentHolder.getReplyListener(holder) != null && BlogCommentHolder.getCommentInfo(listener.this$0) != null) {
            BlogCommentHolder.getReplyListener(listener.this$0).onComment(BlogCommentHolder.getCommentInfo(listener.this$0));
        }
    }

    // 未登录时跳转登录页
    private static final void onClick_aroundBody1$advice(BlogCommentHolder$4 listener, View v, JoinPoint joinPoint, NeedLoginAspect aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        // When logged in, the tap proceeds to the reply body. Any Throwable is printed rather than
        // rethrown, so the outer advice and the click tracking still run.
        if (UserSession.isLogin()) {
            try {
                onClick_aroundBody0(listener, v, invocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            try {
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                // A finishing top activity is skipped so the login page is not started from a
                // screen that is going away. With no usable activity, the app-wide instance is
                // used instead.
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

    private static final void onClick_aroundBody2(BlogCommentHolder$4 listener, View v, JoinPoint joinPoint) {
        onClick_aroundBody1$advice(listener, v, joinPoint, NeedLoginAspect.current(), (ProceedingJoinPoint) joinPoint);
    }

    // 无网络时提示离线
    private static final void onClick_aroundBody3$advice(BlogCommentHolder$4 listener, View v, JoinPoint joinPoint, NeedNetAspect aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedNetAspect!");
        // Network is checked before login, so an offline user who is also logged out sees only the
        // offline tip, never the login page.
        if (NetworkUtil.isNetworkAvailable()) {
            try {
                onClick_aroundBody2(listener, v, invocation);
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
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody3$advice(this, v, joinPoint, NeedNetAspect.current(), (ProceedingJoinPoint) joinPoint);
        // Runs after the advice chain returns, so the tap is tracked even when the network or
        // login check blocked it.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
