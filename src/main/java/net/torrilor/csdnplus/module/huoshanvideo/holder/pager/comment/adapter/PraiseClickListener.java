/*
 * Handles taps on a child comment's like control. onClick builds a join-point record and runs the
 * checks in a fixed chain: network first, then login. Only when both pass does doPraise toggle the
 * like on the holder's comment, redraw the count and send the request. Click tracking runs after
 * the chain, whatever its outcome.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;

import unnamed.AccountUtils;
import unnamed.JoinPointFactory;
import unnamed.ProceedingJoinPoint;
import unnamed.DeviceUtils;
import unnamed.LoginNavigator;
import unnamed.NeedLoginAspect;
import unnamed.NeedNetAspect;
import unnamed.ProceedingPoint;
import unnamed.ToastUtils;

@NBSInstrumented
public class PraiseClickListener implements View.OnClickListener {
    /**
     * The row this listener was created for in bindPraise; doPraise reads that row's current
     * comment through it at tap time.
     */
    public final HuoshanChildCommentsHolder holder;

    public PraiseClickListener(final HuoshanChildCommentsHolder holder_arg) {
        this.holder = holder_arg;
    }

    static {
        // This runs before the field declaration below in textual order. Because
        // joinPointStaticPart has no initializer, the value set here survives; giving it one would
        // overwrite that value.
        initJoinPoints();
    }

    private static ProceedingJoinPoint.StaticInfo joinPointStaticPart;
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("HuoshanChildCommentsHolder.java", PraiseClickListener.class);
        // 方法execute切点，bindPraise方法的OnClickListener为切点处。
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "onClick",
                        "net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.adapter.HuoshanChildCommentsHolder$1",
                        "android.view.View", "v", "", "void"), 0);
    }

    /**
     * Flips isUserLike first, then moves the count one step in the same direction; e.g. 3 unliked
     * becomes 4 liked, and a second tap returns it to 3. sendPraise reports the toggled state, so
     * this order matters.
     */
    private static final void doPraise(PraiseClickListener listener, View v, ProceedingJoinPoint joinPoint) {
        HuoshanChildCommentsHolder holder = listener.holder;
        NBSActionInstrumentation.onClickEventEnter(v,listener);
        holder.getComment().setUserLike(!holder.getComment().isUserLike());
        if(holder.getComment().isUserLike()) {
            holder.getComment().setLikeCount(holder.getComment().getLikeCount() + 1);
        } else {
            holder.getComment().setLikeCount(holder.getComment().getLikeCount() - 1);
        }
        holder.praiseLayout.setSelected(holder.getComment().isUserLike());
        // Same redraw as bindPraise, so a count that drops to 0 hides the number.
        holder.praiseText.setVisibility(holder.getComment().getLikeCount() <= 0 ? View.GONE : View.VISIBLE);
        holder.praiseText.setText(String.valueOf(holder.getComment().getLikeCount()));
        HuoshanChildCommentsHolder.sendPraise(holder);
        NBSActionInstrumentation.onClickEventExit();
    }

    // 已登录才点赞，否则跳转登录
    private static final void adviseNeedLogin(PraiseClickListener listener, View v, ProceedingJoinPoint joinPoint,
            NeedLoginAspect aspect, ProceedingPoint proceedingPoint) {
        System.out.println("NeedLoginAspect!");
        // Failures inside doPraise are printed and swallowed. When the user is logged out, the
        // login screen is opened from the application context instead.
        if (AccountUtils.isLogin()) {
            try {
                doPraise(listener, v, proceedingPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                LoginNavigator.toLogin(CSDNApp.csdnApp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final void proceedNeedLogin(PraiseClickListener listener, View v, ProceedingJoinPoint joinPoint) {
        adviseNeedLogin(listener, v, joinPoint, NeedLoginAspect.aspectOf(), (ProceedingPoint) joinPoint);
    }

    // 有网络才继续，否则提示离线
    private static final void adviseNeedNet(PraiseClickListener listener, View v, ProceedingJoinPoint joinPoint,
            NeedNetAspect aspect, ProceedingPoint proceedingPoint) {
        System.out.println("NeedNetAspect!");
        // Offline taps show only the network_off_line toast and never reach the login check.
        if (DeviceUtils.isNetworkConnected()) {
            try {
                proceedNeedLogin(listener, v, proceedingPoint);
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
    public void onClick(View v) {
        ProceedingJoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointStaticPart, this, this, v);
        adviseNeedNet(this, v, joinPoint, NeedNetAspect.aspectOf(), (ProceedingPoint) joinPoint);
        // Tracking runs after the chain returns, whether the like was applied, blocked or failed.
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        } catch (Throwable e) {
        }
    }
}
