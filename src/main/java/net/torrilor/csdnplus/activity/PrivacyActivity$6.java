/*
 * Click handler for the recommendation switch. When the network is available, it flips the stored
 * close-recommend flag and moves the switch to match; otherwise it shows the offline toast and
 * changes nothing. onClick runs the body through the network-check advice and then reports the
 * click to ASMProbeHelp.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.AppPreferences;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.NeedNetAspect;
import unnamed.ToastUtils;

class PrivacyActivity$6 implements View.OnClickListener {
    public static JoinPoint.JoinPointSignature joinPoint;
    public final PrivacyActivity activity;

    static {
        initJoinPoint();
    }

    public PrivacyActivity$6(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    private static final void onClick_aroundBody0(PrivacyActivity$6 listener, View view, JoinPoint joinPoint) {
        // A closed flag means the switch is off. Example: with the flag true, a click turns the
        // switch on and stores false; the next click turns it off and stores true.
        if (AppPreferences.isCloseRecommend()) {
            listener.activity.svRecommend.switchOn();
            AppPreferences.setCloseRecommend(false);
            return;
        }
        listener.activity.svRecommend.switchOff();
        AppPreferences.setCloseRecommend(true);
    }

    private static final void onClick_aroundBody1$advice(PrivacyActivity$6 listener, View view, JoinPoint joinPoint, NeedNetAspect needNetAspect, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedNetAspect!");
        // Only network state is checked here, not login; a Throwable from the body is printed and
        // swallowed.
        if (NetworkUtil.isNetworkAvailable()) {
            try {
                onClick_aroundBody0(listener, view, aspectInvocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            ToastUtils.showToast(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }

    public static void initJoinPoint() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("PrivacyActivity.java", PrivacyActivity$6.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PrivacyActivity$6", "android.view.View", "v", "", "void"), 193);
    }

    @Override
    @NeedNet
    public void onClick(View view) {
        JoinPoint makeJP = JoinPointFactory.createJoinPoint(joinPoint, this, this, view);
        onClick_aroundBody1$advice(this, view, makeJP, NeedNetAspect.current(), (ProceedingJoinPoint) makeJP);
        // Runs after the advice, so offline taps are tracked too.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
