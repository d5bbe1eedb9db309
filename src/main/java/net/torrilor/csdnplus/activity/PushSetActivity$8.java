/*
 * Click handler for the svDigg switch. onClick passes each click through onClickAdvice, which runs
 * onClickBody only when the network is connected and otherwise shows the offline toast; tracking
 * follows either way. onClickBody flips the switch, stores its new state as the dig flag in the
 * shared pushOption and uploads the full option set.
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

class PushSetActivity$8 implements View.OnClickListener {
    public static StaticPart ajc$tjp_0;
    public final PushSetActivity this$0;

    static {
        ajc$preClinit();
    }

    public PushSetActivity$8(PushSetActivity pushSetActivity) {
        this.this$0 = pushSetActivity;
    }

    public static void ajc$preClinit() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("PushSetActivity.java", PushSetActivity$8.class);
        // Built once at class load; every onClick wraps it with the clicked view.
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PushSetActivity$8", "android.view.View", "v", "", "void"), 237);
    }

    @Override // android.view.View.OnClickListener
    @NeedNet
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPointWithArg(ajc$tjp_0, this, this, view);
        onClickAdvice(this, view, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Runs after the advice, whether the body ran, was skipped or threw.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private static final void onClickBody(PushSetActivity$8 _activity_8, View view, JoinPoint joinPoint) {
        // Branches on the state before the click: selected collapses and unselected expands, each
        // after its tracking call.
        if (_activity_8.this$0.svDigg.isSelected()) {
            PushSetActivity.trackToggleOn(_activity_8.this$0, "点赞");
            _activity_8.this$0.svDigg.collapse();
        } else {
            PushSetActivity.trackToggleOff(_activity_8.this$0, "点赞");
            _activity_8.this$0.svDigg.expand();
        }
        // Read back after the flip so the stored flag follows the switch. A null pushOption throws
        // here, and the save is skipped.
        PushSetActivity.getPushOption(_activity_8.this$0).setDigPush(_activity_8.this$0.svDigg.isSelected());
        // Uploads every field, not only the dig flag.
        PushSetActivity.saveSettings(_activity_8.this$0);
    }

    private static final void onClickAdvice(PushSetActivity$8 _activity_8, View view, JoinPoint joinPoint, NeedNetAspect needNetAspect, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isNetworkConnected()) {
            try {
                onClickBody(_activity_8, view, aspectInvocation);
            } catch (Throwable e) {
                // Catching Throwable keeps body failures, such as the null pushOption case, from
                // propagating.
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }
}
