/*
 * Routes a follow-button click on the blog detail screen through checks written as plain static
 * calls before it reaches the activity. netAdvice either shows the offline toast or calls
 * singleClickAdvice. That one reads and rewrites a per-key timestamp in the map held by the
 * SingleClickAspect instance and, on a pass, calls loginAdvice, which runs the body or opens the
 * login page. The body only forwards to the activity's follow handler with a fixed source label.
 */
package net.torrilor.csdnplus.activity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.module.follow.FollowButtonView;

import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginAspect;
import unnamed.LoginNavigator;
import unnamed.NetAspect;
import unnamed.ProceedingJoinPoint;
import unnamed.SingleClickAspect;
import unnamed.AccountUtils;
import org.aspectj.runtime.internal.Conversions;
import unnamed.DeviceUtils;
import unnamed.NetworkUtils;
import unnamed.ToastUtils;

public class BlogDetailActivity$3 implements FollowButtonView.OnFollowClickListener {
    /**
     * Built once by the static initializer and reused for every click's join point, so it is set
     * before onClick can first run.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    /**
     * Activity that the click body calls back into.
     */
    public final BlogDetailActivity this$0;

    static {
        initJoinPoints();
    }

    public BlogDetailActivity$3(BlogDetailActivity activity){
        this.this$0 = activity;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("BlogDetailActivity.java", BlogDetailActivity$3.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.BlogDetailActivity$3", "int", "mStatus", "", "void"), 653);
    }

    /**
     * Reached only after all three checks pass; asks the activity to handle the follow action,
     * tagged with the detail-page source label.
     */
    private static final void runOnClick(BlogDetailActivity$3 blogDetailActivity$3, int i, JoinPoint joinPoint) {
        BlogDetailActivity.callFollowOnClick(blogDetailActivity$3.this$0, "博文详情");
    }

    private static final void loginAdvice(BlogDetailActivity$3 blogDetailActivity$3, int i, JoinPoint joinPoint, LoginAspect loginAspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        // When logged in, any Throwable from the body is printed and swallowed; otherwise the
        // login page opens from the application context and this click goes no further.
        if (AccountUtils.isLoggedIn()) {
            try {
                runOnClick(blogDetailActivity$3, i, proceedingJoinPoint);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            LoginNavigator.openLoginPage(CSDNApp.csdnApp);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private static final void callLoginAdvice(BlogDetailActivity$3 blogDetailActivity$3, int i, JoinPoint joinPoint) {
        LoginAspect aspectOf = LoginAspect.aspectOf();
        loginAdvice(blogDetailActivity$3, i, joinPoint, aspectOf, (ProceedingJoinPoint) joinPoint);
    }

    private static final void singleClickAdvice(BlogDetailActivity$3 blogDetailActivity$3, int i, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String str = proceedingJoinPoint.getSignatureKey();
        // An absent key reads as 0, so the first click for a key always passes the throttle.
        long longValue = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).containsKey(str)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).get(str)).longValue() : 0L;
        long currentTimeMillis = System.currentTimeMillis();
        // clicks within 500 ms of the previous one are ignored
        if (currentTimeMillis - longValue > 500) {
            try {
                callLoginAdvice(blogDetailActivity$3, i, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // Stored after every click, whether it ran or was ignored, so a burst stays suppressed:
        // clicks at 0, 300 and 600 ms run only the first, since 600 is compared with 300, not 0.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).put(str, Long.valueOf(System.currentTimeMillis()));
    }

    private static final void callSingleClickAdvice(BlogDetailActivity$3 blogDetailActivity$3, int i, JoinPoint joinPoint) {
        SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
        singleClickAdvice(blogDetailActivity$3, i, joinPoint, aspectOf, (ProceedingJoinPoint) joinPoint);
    }

    private static final void netAdvice(BlogDetailActivity$3 blogDetailActivity$3, int i, JoinPoint joinPoint, NetAspect netAspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedNetAspect!");
        // Offline clicks end here with a toast and never touch the stored click time.
        if (NetworkUtils.isConnected()) {
            try {
                callSingleClickAdvice(blogDetailActivity$3, i, proceedingJoinPoint);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }
        ToastUtils.showToast(CSDNApp.csdnApp.getString(R.string.network_off_line));
    }

    @Override
    @NeedLogin
    @NeedNet
    @SingleClick
    public void onClick(int mStatus) {
        // network check, then click throttling, then login check, then the click itself
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickStaticPart, this, this, Conversions.intObject(mStatus));
        netAdvice(this, mStatus, joinPoint, NetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
