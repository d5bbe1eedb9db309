/*
 * Click handler for the start-time row. After the network check in onClickAdvice, onClickBody
 * reads pushOption's start time and splits it into hour and minute. It opens TimePickerPopup at
 * that time, and the StartTimePickCallback it passes stores and uploads the chosen value. Offline
 * only the toast appears; click tracking runs in every case.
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
import unnamed.TimePickerPopup;

class PushSetActivity$5 implements View.OnClickListener {
    public static StaticPart ajc$tjp_0;
    public final PushSetActivity this$0;

    static {
        ajc$preClinit();
    }

    public PushSetActivity$5(PushSetActivity pushSetActivity) {
        this.this$0 = pushSetActivity;
    }

    public static void ajc$preClinit() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("PushSetActivity.java", PushSetActivity$5.class);
        // Built once at class load and read by every onClick.
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PushSetActivity$5", "android.view.View", "v", "", "void"), 188);
    }

    @Override // android.view.View.OnClickListener
    @NeedNet
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPointWithArg(ajc$tjp_0, this, this, view);
        onClickAdvice(this, view, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Runs after the advice, so the click is tracked even if no picker opened.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private static final void onClickBody(PushSetActivity$5 _activity_5, View view, JoinPoint joinPoint) {
        // With pushOption still null this throws before any picker opens, and onClickAdvice
        // catches and prints the exception.
        String startTimeStr = PushSetActivity.getPushOption(_activity_5.this$0).getStartTime();
        // A value without a colon opens no picker, and the click then has no visible effect.
        if (startTimeStr.contains(":")) {
            // Example: "22:30" gives hour 22 and minute 30, and "07:05:00" also works because only
            // the first two parts are read. "7:" splits into one element, so temp[1] throws and
            // the advice catches it.
            String[] temp = startTimeStr.split(":");
            String startHour = temp[0];
            String startMinute = temp[1];
            // Integer.valueOf throws NumberFormatException on non-digit parts, which the advice
            // also catches. The callback gets this listener so it can reach the activity through
            // host.this$0.
            TimePickerPopup.showTimePicker(_activity_5.this$0, Integer.valueOf(startHour), Integer.
                            valueOf(startMinute),
                    new PushSetActivity$5$StartTimePickCallback(_activity_5));
        }
    }

    private static final void onClickAdvice(PushSetActivity$5 $5, View view, JoinPoint joinPoint, NeedNetAspect needNetAspect, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isNetworkConnected()) {
            try {
                onClickBody($5, view, aspectInvocation);
            } catch (Throwable e) {
                // Any Throwable raised while parsing or opening the picker ends here and is
                // printed.
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }
}
