/*
 * Handles taps on the report row of the owning BlinkMoreAlter by passing each tap through a chain
 * of guards before the report dialog opens. onClick builds a join point from the static signature
 * and starts networkCheckClick, which calls singleClickCheck only when online; that calls
 * loginCheckClick only for a tap more than 500 ms after the last one; and that calls handleClick
 * only for a logged-in user. All content comes from the owner's blink, and the only shared mutable
 * state is the single-click aspect's map of last tap times. Click tracking runs after the chain,
 * whatever the outcome.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.NeedNetAspect;
import unnamed.SingleClickAspect;
import unnamed.ToastUtils;
import unnamed.UserSession;

class BlinkMoreAlter$1 implements View.OnClickListener {
    /**
     * Set once by the static initializer, so every onClick can build its join point from it.
     */
    public static ProceedingJoinPoint.JoinPointSignature clickJoinPoint;

    public final BlinkMoreAlter owner;

    static {
        initJoinPoint();
    }

    public BlinkMoreAlter$1(final BlinkMoreAlter owner) {
        this.owner = owner;
    }

    public static void initJoinPoint() {
        final JoinPointFactory joinPointFactory = new JoinPointFactory("BlinkMoreAlter.java", (Class)BlinkMoreAlter$1.class);
        clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.BlinkMoreAlter$1", "android.view.View", "v", "", "void"), 75);
    }

    private static final void handleClick(BlinkMoreAlter$1 clickListener, View view, ProceedingJoinPoint joinPoint) {
        // Without a bound blink there is nothing to report, and the dialog stays open.
        if (clickListener.owner.blink == null) {
            return;
        }
        // A user cannot report their own post: a toast is shown and the dialog is left open.
        if (UserSession.isSelf(clickListener.owner.blink.username)) {
            ToastUtils.showText("不能举报自己");
            return;
        }
        // Unmatched type codes keep this default, so a blink with type 5 is reported as "text".
        String type = "text";
        switch (clickListener.owner.blink.type) {
            case 1:
                type = "text";
                break;
            case 2:
                type = "picture";
                break;
            case 3:
                type = "link";
                break;
            case 11:
                type = "video";
                break;
        }
        // The report dialog is opened on the application's top activity, not on this dialog's
        // context, and only then is this dialog closed.
        LivePopDialog.showBlinkReportDialog(CSDNApp.csdnApp.topActivity, type, clickListener.owner.blink.username + "", clickListener.owner.blink.blinkId + "", clickListener.owner.blink.blinkId);
        clickListener.owner.dismissSafely();
    }

    /**
     * Login guard: the report runs only for a logged-in user. Otherwise the login page opens on
     * the top activity if it is still alive, or on the application context if not. Exceptions on
     * either path are printed and swallowed, so a failing tap never propagates out of onClick.
     */
    private static final void loginCheckClick(BlinkMoreAlter$1 clickListener, View view, ProceedingJoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint invocation) {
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

    private static final void callLoginCheck(BlinkMoreAlter$1 clickListener, View view, ProceedingJoinPoint joinPoint) {
        loginCheckClick(clickListener, view, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void singleClickCheck(BlinkMoreAlter$1 clickListener, View view, ProceedingJoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
        String key = invocation.getKey();
        // A key with no entry yields 0, so the first tap always passes: current time minus 0 is
        // far above 500.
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
        // The time is stored even for ignored taps, so a burst keeps being dropped. For taps at 0,
        // 400 and 800 ms, only the first runs, because each gap to the previous stored time is 400
        // ms.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .put(key, System.currentTimeMillis());
    }

    private static final void callSingleClickCheck(BlinkMoreAlter$1 clickListener, View view, ProceedingJoinPoint joinPoint) {
        singleClickCheck(clickListener, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Outermost guard: when offline, a toast is shown and the rest is skipped, so no tap time is
     * recorded for that tap.
     */
    private static final void networkCheckClick(BlinkMoreAlter$1 clickListener, View view, ProceedingJoinPoint joinPoint, NeedNetAspect aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isConnected()) {
            try {
                callSingleClickCheck(clickListener, view, invocation);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }

    @NeedLogin
    @NeedNet
    @SingleClick
    @Override
    public void onClick(final View view) {
        final ProceedingJoinPoint f = JoinPointFactory.createJoinPoint(BlinkMoreAlter$1.clickJoinPoint, (Object)this, (Object)this, view);
        // The order of the checks is network, then single-click, then login, then the report
        // itself.
        networkCheckClick(this, view, f, NeedNetAspect.aspectOf(), (ProceedingJoinPoint)f);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
