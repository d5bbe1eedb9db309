/*
 * Click handler for the svPushAlert switch. It does not flip the switch itself: after the network
 * check in onClickAdvice, onClickBody calls AppInfoUtils.openPushSettings for the activity and
 * writes false through AppPreferences.setUpPushInfo. The switch state is recomputed in the
 * activity's onResume from AppInfoUtils and JPush. Offline only the toast appears, and tracking
 * runs after every click.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.AppInfoUtils;
import unnamed.AppPreferences;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import org.aspectj.lang.JoinPoint.StaticPart;
import unnamed.NeedNetAspect;
import unnamed.ToastUtils;

class PushSetActivity$7 implements View.OnClickListener {
    public static StaticPart ajc$tjp_0;
    public final PushSetActivity this$0;

    static {
        ajc$preClinit();
    }

    public PushSetActivity$7(PushSetActivity pushSetActivity) {
        this.this$0 = pushSetActivity;
    }

    public static void ajc$preClinit() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("PushSetActivity.java", PushSetActivity$7.class);
        // Built once at class load and read by each onClick.
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PushSetActivity$7", "android.view.View", "v", "", "void"), 228);
    }

    @Override // android.view.View.OnClickListener
    @NeedNet
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPointWithArg(ajc$tjp_0, this, this, view);
        onClickAdvice(this, view, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Runs after the advice in every case.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private static final void onClickBody(PushSetActivity$7 _activity_7, View view, JoinPoint joinPoint) {
        // The switch view is left untouched here; onResume sets svPushAlert from the notification
        // checks and uploads isSystemPush when pushOption is loaded.
        AppInfoUtils.openPushSettings(_activity_7.this$0);
        // Writes false on every network-connected click, whatever the outcome of openPushSettings.
        AppPreferences.setUpPushInfo(false);
    }

    private static final void onClickAdvice(PushSetActivity$7 PushSetActivity_7, View view, JoinPoint joinPoint, NeedNetAspect needNetAspect, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isNetworkConnected()) {
            try {
                onClickBody(PushSetActivity_7, view, aspectInvocation);
            } catch (Throwable e) {
                // Any Throwable from the two calls is caught and printed.
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }
}
