/*
 * Click handler for the recommended-ads switch. When the network is available, it flips the stored
 * close-recommend-ad flag and moves the switch to match; offline, it shows a toast and leaves both
 * unchanged. onClick applies the network-check advice around the body and then reports the click
 * to ASMProbeHelp.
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

class PrivacyActivity$7 implements View.OnClickListener {
    public static JoinPoint.JoinPointSignature joinPoint;
    public final PrivacyActivity activity;

    static {
        initJoinPoint();
    }

    public PrivacyActivity$7(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    private static final void onClick_aroundBody0(PrivacyActivity$7 listener, View view, JoinPoint joinPoint) {
        // The flag and the switch are kept opposite. Example: with the flag true, a click switches
        // on and stores false; with it false, a click switches off and stores true.
        if (AppPreferences.isCloseRecommendAd()) {
            listener.activity.svRecommendAd.switchOn();
            AppPreferences.setCloseRecommendAd(false);
            return;
        }
        listener.activity.svRecommendAd.switchOff();
        AppPreferences.setCloseRecommendAd(true);
    }

    private static final void onClick_aroundBody1$advice(PrivacyActivity$7 listener, View view, JoinPoint joinPoint, NeedNetAspect needNetAspect, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedNetAspect!");
        // The gate is the network state alone; throwables from the body are printed and swallowed.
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
        JoinPointFactory joinPointFactory = new JoinPointFactory("PrivacyActivity.java", PrivacyActivity$7.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PrivacyActivity$7", "android.view.View", "v", "", "void"), 207);
    }

    @Override
    @NeedNet
    public void onClick(View view) {
        JoinPoint makeJP = JoinPointFactory.createJoinPoint(joinPoint, this, this, view);
        onClick_aroundBody1$advice(this, view, makeJP, NeedNetAspect.current(), (ProceedingJoinPoint) makeJP);
        // Tracking follows the advice, so the click is recorded online or offline.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
