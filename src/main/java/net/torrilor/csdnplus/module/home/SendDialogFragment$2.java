/*
 * Handles taps on the "立即登录" label, which the send dialog shows only to logged-out users, and
 * makes each tap open the login page and close the dialog. Each tap first goes through a throttle.
 * The throttle looks up the last recorded time for the join point's key in the SingleClickAspect
 * map. It runs the real body only if more than 500 ms have passed since then. The click is
 * reported to ASMProbeHelp whether or not the body ran.
 */
package net.torrilor.csdnplus.module.home;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.SingleClickAspect;

class SendDialogFragment$2 implements View.OnClickListener {
    /**
     * Outer dialog, used for its host activity and for dismissing it.
     */
    public final SendDialogFragment this$0;

    public SendDialogFragment$2(SendDialogFragment sendDialogFragment) {
        this.this$0 = sendDialogFragment;
    }

    /**
     * Opens login from the dialog's host activity, then closes the dialog. The state-loss variant
     * of dismiss avoids an exception if the host has already saved its state.
     */
    private final void onClick_aroundBody0(View v, JoinPoint joinPoint) {
        LoginNavigator.openLoginPage(this.this$0.getActivity());
        this.this$0.dismissAllowingStateLoss();
    }

    static {
        // Builds clickJoinPoint at class load, before any onClick can pass it to makeJP.
        SendDialogFragment$2.initJoinPoints();
    }

    // 500ms内的重复点击被忽略
    private final void onClick_aroundBody1$advice(View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint2) {
        long lastClickTime;
        String key = joinPoint2.getKey();
        if (SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).containsKey(key)) {
            lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).get(key);
        } else {
            // A key with no recorded time counts as 0, so the first tap always passes: the current
            // time minus zero is far above 500.
            lastClickTime = 0;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 500) {
            try {
                this.onClick_aroundBody0(v, joinPoint2);
            } catch (Throwable throwable) {
                // Errors from the body are printed and swallowed, so the time below is still
                // recorded.
                throwable.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // The time is stored after both branches, so ignored taps also push the window forward.
        // For example, taps at 0, 300 and 600 ms run only the first, because each gap is 300.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).put(key, System.currentTimeMillis());
    }

    public static void initJoinPoints() {
        JoinPointFactory Factory = new JoinPointFactory("SendDialogFragment.java", SendDialogFragment$2.class);
        clickJoinPoint = Factory.makeSJP(
                "method-execution",
                Factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.module.home.SendDialogFragment$2", "android.view.View", "v", "", "void"),
                194);
    }

    public static JoinPoint.JoinPointSignature clickJoinPoint;

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(clickJoinPoint, this, this, view);
        onClick_aroundBody1$advice(view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Runs after the throttle, so throttled taps are tracked too.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
