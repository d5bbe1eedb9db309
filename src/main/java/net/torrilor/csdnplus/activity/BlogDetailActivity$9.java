/*
 * Handles the share button on the blog detail screen. The click passes a network check, a
 * repeat-click throttle and a login check before the body records a statistics event and opens the
 * share sheet for the current blog. netAdvice, singleClickAdvice and loginAdvice each call the
 * next only when their condition holds, and the throttle state lives in the map reached through
 * the SingleClickAspect instance. After the chain returns, onClick also reports the view click to
 * two ASM probe helpers, whatever the chain decided.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.AccountUtils;
import unnamed.DeviceUtils;
import unnamed.NetworkUtils;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginAspect;
import unnamed.LoginNavigator;
import unnamed.NetAspect;
import unnamed.ProceedingJoinPoint;
import unnamed.ShareUtils;
import unnamed.SingleClickAspect;
import unnamed.StatisticsUtils;
import unnamed.ToastUtils;

@NBSInstrumented
public class BlogDetailActivity$9 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart;
    /**
     * Activity whose blog detail, blog id and user name the share body reads.
     */
    public final BlogDetailActivity this$0;

    static {
        initJoinPoints();
    }

    public BlogDetailActivity$9(BlogDetailActivity activity){
        this.this$0 = activity;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("BlogDetailActivity.java", BlogDetailActivity$9.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.BlogDetailActivity$9", "android.view.View", "v", "", "void"), 0);
    }

    private static final void runOnClick(BlogDetailActivity$9 blogDetailActivity$9, View view, JoinPoint joinPoint) {
        // The instrumentation enter and exit calls bracket only the body, so offline, throttled or
        // logged-out clicks are never reported through them.
        NBSActionInstrumentation.onClickEventEnter(view, blogDetailActivity$9);
        // The title is read, and the click tracked, only when the detail is non-null; sharing goes
        // ahead either way with the id and user name.
        if (BlogDetailActivity.blogDetailOf(blogDetailActivity$9.this$0) != null) {
            StatisticsUtils.trackClick(BlogDetailActivity.blogDetailOf(blogDetailActivity$9.this$0).article.title, "其他", "底栏");
        }
        ShareUtils.openShare(BlogDetailActivity.activityOf(blogDetailActivity$9.this$0), BlogDetailActivity.blogIdOf(blogDetailActivity$9.this$0), BlogDetailActivity.usernameOf(blogDetailActivity$9.this$0));
        NBSActionInstrumentation.onClickEventExit();
    }

    private static final void loginAdvice(BlogDetailActivity$9 blogDetailActivity$9, View view, JoinPoint joinPoint, LoginAspect loginAspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        // A Throwable from the body, including one from opening the share sheet, is printed and
        // swallowed; logged-out users get the login page instead.
        if (AccountUtils.isLoggedIn()) {
            try {
                runOnClick(blogDetailActivity$9, view, proceedingJoinPoint);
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

    private static final void callLoginAdvice(BlogDetailActivity$9 blogDetailActivity$9, View view, JoinPoint joinPoint) {
        LoginAspect aspectOf = LoginAspect.aspectOf();
        loginAdvice(blogDetailActivity$9, view, joinPoint, aspectOf, (ProceedingJoinPoint) joinPoint);
    }

    private static final void singleClickAdvice(BlogDetailActivity$9 blogDetailActivity$9, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String str = proceedingJoinPoint.getSignatureKey();
        long longValue = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).containsKey(str)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).get(str)).longValue() : 0L;
        long currentTimeMillis = System.currentTimeMillis();
        // clicks within 500 ms of the previous one are ignored
        if (currentTimeMillis - longValue > 500) {
            try {
                callLoginAdvice(blogDetailActivity$9, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // Stored after every click, so each ignored click pushes the window on: taps at 0, 400 and
        // 800 ms run only the first, since 800 minus 400 is not over 500.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).put(str, Long.valueOf(System.currentTimeMillis()));
    }

    private static final void callSingleClickAdvice(BlogDetailActivity$9 blogDetailActivity$9, View view, JoinPoint joinPoint) {
        SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
        singleClickAdvice(blogDetailActivity$9, view, joinPoint, aspectOf, (ProceedingJoinPoint) joinPoint);
    }

    private static final void netAdvice(BlogDetailActivity$9 blogDetailActivity$9, View view, JoinPoint joinPoint, NetAspect netAspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedNetAspect!");
        // Offline clicks end with the offline toast and leave the stored click time untouched.
        if (NetworkUtils.isConnected()) {
            try {
                callSingleClickAdvice(blogDetailActivity$9, view, proceedingJoinPoint);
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
    public void onClick(View v) {
        // network check, then click throttling, then login check, then the click itself
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickStaticPart, this, this, v);
        // The join point carries the clicked view as its one argument and is passed down, cast, as
        // the proceeding join point for the advice chain.
        netAdvice(this, v, joinPoint, NetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // These probes run after netAdvice returns, whether or not the click body ran; the second,
        // from another package, is wrapped so any Throwable from it is ignored and cannot escape
        // the click handler.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        } catch (Throwable th) {
        }
    }
}
