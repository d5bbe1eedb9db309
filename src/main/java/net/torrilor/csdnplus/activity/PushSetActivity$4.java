/*
 * Click handler for the svNotrouble switch. After the network check in onClickAdvice, onClickBody
 * flips the switch and stores its state as the disturb flag in the shared pushOption. It shows or
 * hides the start and end time rows to match, then uploads all options. Offline, only the toast
 * appears; click tracking runs in both cases.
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

class PushSetActivity$4 implements View.OnClickListener {
    public static StaticPart ajc$tjp_0;
    public final PushSetActivity this$0;

    static {
        ajc$preClinit();
    }

    public PushSetActivity$4(PushSetActivity pushSetActivity) {
        this.this$0 = pushSetActivity;
    }

    public static void ajc$preClinit() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("PushSetActivity.java", PushSetActivity$4.class);
        // Built once at class load; each onClick wraps it with the view into a join point.
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PushSetActivity$4", "android.view.View", "v", "", "void"), 171);
    }

    @Override // android.view.View.OnClickListener
    @NeedNet
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPointWithArg(ajc$tjp_0, this, this, view);
        onClickAdvice(this, view, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Always runs after the advice, whatever the body did.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private static final void onClickBody(PushSetActivity$4 PushSetActivity_4, View view, JoinPoint joinPoint) {
        // The state before the click picks the branch: selected collapses and unselected expands,
        // with tracking first.
        if (PushSetActivity_4.this$0.svNotrouble.isSelected()) {
            PushSetActivity.trackToggleOn(PushSetActivity_4.this$0, "免打扰");
            PushSetActivity_4.this$0.svNotrouble.collapse();
        } else {
            PushSetActivity.trackToggleOff(PushSetActivity_4.this$0, "免打扰");
            PushSetActivity_4.this$0.svNotrouble.expand();
        }
        // Read back after the flip. A null pushOption throws here, so the row visibility below and
        // the save are skipped and the advice prints the exception.
        PushSetActivity.getPushOption(PushSetActivity_4.this$0).setDisturb(PushSetActivity_4.this$0.svNotrouble.isSelected());
        // Example: once the switch reads as selected, both time rows become VISIBLE; unselected
        // hides both with GONE. bindViews applies the same rule from isDisturb when options load.
        PushSetActivity_4.this$0.llStartTime.setVisibility(PushSetActivity_4.this$0.svNotrouble.isSelected() ? View.VISIBLE : View.GONE);
        PushSetActivity_4.this$0.llEndTime.setVisibility(PushSetActivity_4.this$0.svNotrouble.isSelected() ? View.VISIBLE : View.GONE);
        // Sends the full option set, including the unchanged start and end times.
        PushSetActivity.saveSettings(PushSetActivity_4.this$0);
    }

    private static final void onClickAdvice(PushSetActivity$4 PushSetActivity_4, View view, JoinPoint joinPoint, NeedNetAspect needNetAspect, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isNetworkConnected()) {
            try {
                onClickBody(PushSetActivity_4, view, aspectInvocation);
            } catch (Throwable e) {
                // Any Throwable from the body stops here and is printed.
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }
}
