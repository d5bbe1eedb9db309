/*
 * Handles taps on the video praise button by flipping the current video's like state and sending
 * that change to the server. Each tap goes through a network check, then a login check, and only
 * then reaches the body. The body skips rapid repeat taps and videos with missing parts. It then
 * updates the like flag and count in the holder's shared repository first, and sends a praise
 * request afterwards. PraiseResponseCallback handles the reply and repaints the button from that
 * already-updated repository.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.operate;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.operate.entity.HuoshanVideoPariseRequest;

import unnamed.AccountUtils;
import unnamed.ApiClient;
import unnamed.JoinPointFactory;
import unnamed.ClickUtils;
import unnamed.DeviceUtils;
import unnamed.JoinPoint;
import unnamed.LoginAspect;
import unnamed.LoginNavigator;
import unnamed.NetAspect;
import unnamed.ProceedingJoinPoint;
import unnamed.ToastUtils;

@NBSInstrumented
public class HuoshanVideoOperatorHolder$1 implements View.OnClickListener {
    /**
     * Describes the onClick execution. It is built once in the static initializer and reused by
     * makeJoinPoint on every tap.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    /**
     * Owner of the repository that this listener reads and updates, also passed on to the response
     * callback.
     */
    public final HuoshanVideoOperatorHolder holder;

    static {
        initStaticParts();
    }

    public HuoshanVideoOperatorHolder$1(final HuoshanVideoOperatorHolder holder) {
        this.holder = holder;
    }

    private static void initStaticParts() {
        JoinPointFactory factory;
        // Records onClick as a method execution taking one View parameter named v and returning
        // void.
        onClickStaticPart = (factory = new JoinPointFactory("HuoshanVideoOperatorHolder.java", HuoshanVideoOperatorHolder$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "net.torrilor.csdnplus.module.huoshanvideo.holder.pager.operate.HuoshanVideoOperatorHolder$1",
                "android.view.View", "v", "", "void"), 0);
    }

    /**
     * Reached only after both the network advice and the login advice let the call through.
     */
    private static final void onClickBody(HuoshanVideoOperatorHolder$1 listener, View view, JoinPoint joinPoint) {
        // Each exit path below calls onClickEventExit, so every enter is paired with an exit.
        NBSActionInstrumentation.onClickEventEnter(view, listener);
        // A rapid repeat tap is dropped before any state changes.
        if (ClickUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // All four parts are written below, so if any is missing nothing changes and no request is
        // sent.
        if (HuoshanVideoOperatorHolder.getRepository(listener.holder).getCurrentVideo() == null
                || HuoshanVideoOperatorHolder.getRepository(listener.holder).getCurrentVideo().getUserInfo() == null
                || HuoshanVideoOperatorHolder.getRepository(listener.holder).getCurrentVideo().getLikeInfo() == null
                || HuoshanVideoOperatorHolder.getRepository(listener.holder).getCurrentVideo().getDetail() == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        boolean isLike = HuoshanVideoOperatorHolder.getRepository(listener.holder).getCurrentVideo().getUserInfo().isLike();
        int likeTotal = HuoshanVideoOperatorHolder.getRepository(listener.holder).getCurrentVideo().getLikeInfo().getLikeTotal();
        // Example: not liked with 5 likes becomes liked with 6, and liked with 5 becomes unliked
        // with 4. The count has no lower bound here.
        if (!isLike) {// 请求点赞
            likeTotal++;
        } else { // 取消点赞
            likeTotal--;
        }
        // The local state flips before the request is sent, and the detail fields mirror it so
        // that share and detail see the same values.
        HuoshanVideoOperatorHolder.getRepository(listener.holder).getCurrentVideo().getUserInfo().setLike(!isLike);
        HuoshanVideoOperatorHolder.getRepository(listener.holder).getCurrentVideo().getLikeInfo().setLikeTotal(likeTotal);
        HuoshanVideoOperatorHolder.getRepository(listener.holder).getCurrentVideo().getDetail().like_num = likeTotal;
        HuoshanVideoOperatorHolder.getRepository(listener.holder).getCurrentVideo().getDetail().like_check = !isLike;

        HuoshanVideoPariseRequest request = new HuoshanVideoPariseRequest();
        request.setId(HuoshanVideoOperatorHolder.getRepository(listener.holder).getCurrentVideo().getDetail().group_id);
        request.setSource("APP");
        // This is read after the flip, so 1 asks to like and 0 asks to cancel.
        request.setStatus(HuoshanVideoOperatorHolder.getRepository(listener.holder).getCurrentVideo().getUserInfo().isLike() ? 1 : 0);
        request.setUsername(AccountUtils.getUsername());
        request.setVideoPlatform("huoshan");


        // The call is asynchronous, and the view is repainted only in the callback, not here.
        ApiClient.getService().praiseVideo(request).enqueue(new PraiseResponseCallback(listener, request));
        NBSActionInstrumentation.onClickEventExit();
    }

    // Runs the click only for a logged-in user, otherwise opens the login page.
    private static final void onClickLoginAdvice(HuoshanVideoOperatorHolder$1 listener, View view, JoinPoint joinPoint,
            LoginAspect loginAspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (AccountUtils.isLogin()) {
            try {
                // Any Throwable from the body is printed and swallowed, so it does not reach the
                // click dispatch.
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Uses the application context to open login, and the tap is not replayed
                // afterwards.
                LoginNavigator.toLogin(CSDNApp.csdnApp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Links the network advice to the login advice, so the network check is the outer step and the
     * login check the inner one.
     */
    private static final void onClickAfterNetCheck(HuoshanVideoOperatorHolder$1 listener, View view, JoinPoint joinPoint) {
        onClickLoginAdvice(listener, view, joinPoint, LoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only with a network connection, otherwise shows an offline message.
    private static final void onClickNetAdvice(HuoshanVideoOperatorHolder$1 listener, View view, JoinPoint joinPoint,
            NetAspect netAspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedNetAspect!");
        // When offline, only a toast shows, and neither the login check nor the body runs.
        if (DeviceUtils.isNetworkAvailable()) {
            try {
                onClickAfterNetCheck(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }

    @Override
    @NeedLogin
    @NeedNet
    public void onClick(View view) {
        // The join point carries this listener as both this and target, with the view as its only
        // argument.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, view);
        onClickNetAdvice(this, view, joinPoint, NetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Tracking runs after the advice chain whatever its outcome, including dropped or blocked
        // taps.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        // The second tracker is optional; any failure in it is ignored.
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        } catch (Throwable e) {
        }
    }
}
