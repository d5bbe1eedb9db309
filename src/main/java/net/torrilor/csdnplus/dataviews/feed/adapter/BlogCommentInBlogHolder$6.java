/*
 * Handles a click on a comment's praise control by running two checks before the like is toggled.
 * onClick builds a join point from the static part set up when the class loads, then hands it to
 * networkAdvice. networkAdvice shows an offline toast or moves on to loginAdvice, and loginAdvice
 * either opens the login page or lets performOnClick call
 * BlogCommentInBlogHolder.performDiggClick. Throwables from the like toggle and exceptions from
 * the login navigation are printed and not rethrown.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.BlogCommentInfo;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.NeedNetAspect;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.ActivityStack;
import unnamed.LoginNavigator;

class BlogCommentInBlogHolder$6 implements View.OnClickListener {
    /**
     * Set once by initJoinPoints in the static initializer, and then reused by every onClick call
     * to build its join point.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;
    public final BlogCommentInBlogHolder holder;
    public final BlogCommentInfo info;

    /**
     * Holds the holder and the comment that bind passes in, so a later click toggles the like on
     * exactly that comment.
     */
    public BlogCommentInBlogHolder$6(BlogCommentInBlogHolder blogCommentInBlogHolder, BlogCommentInfo blogCommentInfo) {
        this.holder = blogCommentInBlogHolder;
        this.info = blogCommentInfo;
    }

    @Override
    @NeedLogin
    @NeedNet
    public void onClick(View v) {
        // The join point records this listener as both the caller and the target, with the clicked
        // view as its only argument.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickJoinPoint, this, this, v);
        // The network check comes first, so an offline user sees only the toast and is never sent
        // to the login page.
        networkAdvice(this, v, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // The click is tracked after the checks whatever they decided, including when the user is
        // offline or not logged in.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * The join point is not used here; only the captured holder and comment are read.
     */
    private static final void performOnClick(BlogCommentInBlogHolder$6 blogCommentInBlogHolder$6, View v, JoinPoint joinPoint) {
        BlogCommentInBlogHolder.performDiggClick(blogCommentInBlogHolder$6.holder, blogCommentInBlogHolder$6.info);
    }

    private static final void loginAdvice(BlogCommentInBlogHolder$6 blogCommentInBlogHolder$6, View v, JoinPoint joinPoint, AspectContext aspectContext, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        // Only a logged-in user reaches the like toggle.
        if (UserSession.isLoggedIn()) {
            try {
                performOnClick(blogCommentInBlogHolder$6, v, invocation);
                return;
            } catch (Throwable th) {
                th.printStackTrace();
                return;
            }
        }
        try {
            // The current activity is preferred; when there is none or it is finishing, the login
            // page is opened from the application object instead.
            Activity activity = ActivityStack.getInstance().getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                LoginNavigator.openLoginPage(activity);
            } else {
                LoginNavigator.openLoginPage(CSDNApp.csdnApp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loginLoginWrapper(BlogCommentInBlogHolder$6 blogCommentInBlogHolder$6, View v, JoinPoint joinPoint) {
        loginAdvice(blogCommentInBlogHolder$6, v, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void networkAdvice(BlogCommentInBlogHolder$6 blogCommentInBlogHolder$6, View v, JoinPoint joinPoint, NeedNetAspect needNetAspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isNetworkAvailable()) {
            try {
                loginLoginWrapper(blogCommentInBlogHolder$6, v, invocation);
                return;
            } catch (Throwable th) {
                th.printStackTrace();
                return;
            }
        }
        ToastUtils.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
    }

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("BlogCommentInBlogHolder.java", BlogCommentInBlogHolder$6.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.BlogCommentInBlogHolder$6", "android.view.View", "v", "", "void"), 185);
    }
}
