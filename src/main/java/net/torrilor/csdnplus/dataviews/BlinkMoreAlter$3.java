/*
 * Handles taps on the chat row of the owning BlinkMoreAlter, using the same guard chain as the
 * report row but without a network check. onClick starts at singleClickCheck, which drops taps
 * within 500 ms of the previous stored time. loginCheckClick then either opens the login page or
 * calls handleClick, which routes to a private chat with the blink's author and closes the dialog.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.DeepLinkRouter;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.SingleClickAspect;
import unnamed.UserSession;

class BlinkMoreAlter$3 implements View.OnClickListener {
    /**
     * Set by the static initializer before any onClick can run.
     */
    public static ProceedingJoinPoint.JoinPointSignature clickJoinPoint;

    public final BlinkMoreAlter owner;

    static {
        initJoinPoint();
    }

    public BlinkMoreAlter$3(final BlinkMoreAlter owner) {
        this.owner = owner;
    }

    public static void initJoinPoint() {
        final JoinPointFactory joinPointFactory = new JoinPointFactory("BlinkMoreAlter.java", (Class)BlinkMoreAlter$3.class);
        clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.BlinkMoreAlter$3", "android.view.View", "v", "", "void"), 120);
    }

    private static final void handleClick(BlinkMoreAlter$3 clickListener, View view, ProceedingJoinPoint joinPoint) {
        // Unlike the report row, a missing blink closes the dialog instead of leaving it open.
        if (clickListener.owner.blink == null) {
            clickListener.owner.dismissSafely();
            return;
        }
        // The owner's context must be an Activity for this cast to succeed. A ClassCastException
        // is caught and printed in loginCheckClick, and the dialog then stays open. The username
        // is appended directly as the query value.
        DeepLinkRouter.openPath((Activity) clickListener.owner.context, "/privatechart?mUsername=" + clickListener.owner.blink.username, null);
        clickListener.owner.dismissSafely();
    }

    /**
     * When logged out, the login page opens on the top activity if it is alive and not finishing,
     * otherwise on the application context. Failures are printed and swallowed.
     */
    private static final void loginCheckClick(BlinkMoreAlter$3 clickListener, View view, ProceedingJoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLogin()) {
            try {
                handleClick(clickListener, view, invocation);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    LoginNavigator.openLoginPage(activity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final void callLoginCheck(BlinkMoreAlter$3 clickListener, View view, ProceedingJoinPoint joinPoint) {
        loginCheckClick(clickListener, view, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * A key with no stored time counts as 0, so the first tap always passes. The stored time is
     * rewritten on every tap, including dropped ones, so taps spaced under 500 ms apart keep being
     * ignored.
     */
    private static final void singleClickCheck(BlinkMoreAlter$3 clickListener, View view, ProceedingJoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
        String key = invocation.getKey();
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .containsKey(key)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .get(key)).longValue() : 0L;
        // 距上次点击不足 500ms 时忽略本次点击
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            try {
                callLoginCheck(clickListener, view, invocation);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .put(key, System.currentTimeMillis());
    }

    @NeedLogin
    @SingleClick
    @Override
    public void onClick(final View view) {
        final ProceedingJoinPoint f = JoinPointFactory.createJoinPoint(BlinkMoreAlter$3.clickJoinPoint, (Object)this, (Object)this, view);
        // With no network guard, the chain starts directly at the single-click check.
        singleClickCheck(this, view, f, SingleClickAspect.aspectOf(), (ProceedingJoinPoint)f);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
