/*
 * Click handler for the svComment switch. onClick sends each click through onClickAdvice, which
 * runs onClickBody only when the network is connected and otherwise shows the offline toast;
 * tracking follows in both cases. onClickBody flips the switch, copies its new state into the
 * comment flag of the shared pushOption and uploads all options.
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

class PushSetActivity$9 implements View.OnClickListener {
    public static StaticPart ajc$tjp_0;
    public final PushSetActivity this$0;

    static {
        ajc$preClinit();
    }

    public PushSetActivity$9(PushSetActivity pushSetActivity) {
        this.this$0 = pushSetActivity;
    }

    public static void ajc$preClinit() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("PushSetActivity.java", PushSetActivity$9.class);
        // Built once at class load and read by each onClick.
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PushSetActivity$9", "android.view.View", "v", "", "void"), 252);
    }

    @Override // android.view.View.OnClickListener
    @NeedNet
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPointWithArg(ajc$tjp_0, this, this, view);
        onClickAdvice(this, view, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Runs after the advice, so offline clicks are tracked too.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private static final void onClickBody(PushSetActivity$9 _activity_9, View view, JoinPoint joinPoint) {
        // The state before the click decides: selected collapses and unselected expands, with
        // tracking first.
        if (_activity_9.this$0.svComment.isSelected()) {
            PushSetActivity.trackToggleOn(_activity_9.this$0, "评论");
            _activity_9.this$0.svComment.collapse();
        } else {
            PushSetActivity.trackToggleOff(_activity_9.this$0, "评论");
            _activity_9.this$0.svComment.expand();
        }
        // Read after the flip. While pushOption is still null this throws, and onClickAdvice
        // prints the exception before the save can run.
        PushSetActivity.getPushOption(_activity_9.this$0).setCommentPush(_activity_9.this$0.svComment.isSelected());
        // Sends the complete option map, including fields this click did not touch.
        PushSetActivity.saveSettings(_activity_9.this$0);
    }

    private static final void onClickAdvice(PushSetActivity$9 _activity_9, View view, JoinPoint joinPoint, NeedNetAspect needNetAspect, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isNetworkConnected()) {
            try {
                onClickBody(_activity_9, view, aspectInvocation);
            } catch (Throwable e) {
                // Any Throwable from the body stops here and is printed.
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }
}
