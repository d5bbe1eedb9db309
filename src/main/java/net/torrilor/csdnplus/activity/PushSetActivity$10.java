/*
 * Click handler for the svFans switch. onClick sends each click through onClickAdvice, which runs
 * onClickBody only when the network is connected and otherwise shows the offline toast. Click
 * tracking runs afterwards in both cases. onClickBody flips the switch, copies its new state into
 * the activity's shared pushOption and uploads the whole option set.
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

class PushSetActivity$10 implements View.OnClickListener {
    public static StaticPart ajc$tjp_0;
    public final PushSetActivity this$0;

    static {
        ajc$preClinit();
    }

    public PushSetActivity$10(PushSetActivity pushSetActivity) {
        this.this$0 = pushSetActivity;
    }

    public static void ajc$preClinit() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("PushSetActivity.java", PushSetActivity$10.class);
        // Built once at class load and read by every onClick to describe the intercepted method.
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PushSetActivity$10", "android.view.View", "v", "", "void"), 267);
    }

    @Override // android.view.View.OnClickListener
    @NeedNet
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPointWithArg(ajc$tjp_0, this, this, view);
        onClickAdvice(this, view, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Runs after the advice returns, so the click is tracked whether the body ran, was skipped
        // offline or threw.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private static final void onClickBody(PushSetActivity$10 PushSetActivity_10, View view, JoinPoint joinPoint) {
        // Branches on the state before the click: a selected switch is collapsed and an unselected
        // one expanded, each after its tracking call.
        if (PushSetActivity_10.this$0.svFans.isSelected()) {
            PushSetActivity.trackToggleOn(PushSetActivity_10.this$0, "新粉丝");
            PushSetActivity_10.this$0.svFans.collapse();
        } else {
            PushSetActivity.trackToggleOff(PushSetActivity_10.this$0, "新粉丝");
            PushSetActivity_10.this$0.svFans.expand();
        }
        // The flag is read back from the switch after collapse or expand, so it stores whatever
        // state those calls leave. While pushOption is still null this throws a
        // NullPointerException, which onClickAdvice catches and prints, and the upload below is
        // not reached.
        PushSetActivity.getPushOption(PushSetActivity_10.this$0).setFansPush(PushSetActivity_10.this$0.svFans.isSelected());
        // Uploads every field of pushOption, not just the fans flag.
        PushSetActivity.saveSettings(PushSetActivity_10.this$0);
    }

    private static final void onClickAdvice(PushSetActivity$10 PushSetActivity_10, View view, JoinPoint joinPoint, NeedNetAspect needNetAspect, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isNetworkConnected()) {
            try {
                onClickBody(PushSetActivity_10, view, aspectInvocation);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }
}
