/*
 * Click handler for the sv_private switch. onClick sends each click through onClickAdvice, which
 * runs onClickBody only when the network is connected and otherwise shows the offline toast. Click
 * tracking follows in either case. onClickBody flips the switch, stores its new state in the
 * shared pushOption, records it in UserSession and uploads all push options.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import org.aspectj.lang.JoinPoint.StaticPart;
import unnamed.NeedNetAspect;
import unnamed.ToastUtils;
import unnamed.UserSession;

class PushSetActivity$11 implements View.OnClickListener {
    public static StaticPart ajc$tjp_0;
    public final PushSetActivity this$0;

    static {
        ajc$preClinit();
    }

    public PushSetActivity$11(PushSetActivity pushSetActivity) {
        this.this$0 = pushSetActivity;
    }

    public static void ajc$preClinit() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("PushSetActivity.java", PushSetActivity$11.class);
        // Built once at class load; each onClick wraps it and the clicked view into a join point.
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PushSetActivity$11", "android.view.View", "v", "", "void"), 282);
    }

    @Override // android.view.View.OnClickListener
    @NeedNet
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPointWithArg(ajc$tjp_0, this, this, view);
        onClickAdvice(this, view, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Runs after the advice in every case, including offline clicks and bodies that threw.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private static final void onClickBody(PushSetActivity$11 PushSetActivity_11, View view, JoinPoint joinPoint) {
        // The state before the click decides the branch: selected collapses, unselected expands.
        if (PushSetActivity_11.this$0.sv_private.isSelected()) {
            PushSetActivity.trackToggleOn(PushSetActivity_11.this$0, "私信");
            PushSetActivity_11.this$0.sv_private.collapse();
        } else {
            PushSetActivity.trackToggleOff(PushSetActivity_11.this$0, "私信");
            PushSetActivity_11.this$0.sv_private.expand();
        }
        // Read back after the flip, so the stored value follows the switch. A null pushOption
        // makes this throw, and the advice catches it before the save.
        PushSetActivity.getPushOption(PushSetActivity_11.this$0).setIsPrivatePush(PushSetActivity_11.this$0.sv_private.isSelected());
        // Records the string open or close from the switch after the flip; bindViews records the
        // same value when options load, so UserSession follows sv_private on both paths.
        UserSession.recordPushSwitch(PushSetActivity_11.this$0.sv_private.isSelected() ? "open" : "close");
        // Sends the full option set, not only the private flag.
        PushSetActivity.saveSettings(PushSetActivity_11.this$0);
    }

    private static final void onClickAdvice(PushSetActivity$11 PushSetActivity_11, View view, JoinPoint joinPoint, NeedNetAspect needNetAspect, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isNetworkConnected()) {
            try {
                onClickBody(PushSetActivity_11, view, aspectInvocation);
            } catch (Throwable e) {
                // Any Throwable from the body is printed here instead of propagating to the click
                // dispatch.
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }
}
