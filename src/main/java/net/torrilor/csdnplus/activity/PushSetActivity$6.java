/*
 * Click handler for the end-time row. After the network check in onClickAdvice, onClickBody reads
 * pushOption's end time and splits it into hour and minute. It opens TimePickerPopup at that time,
 * and the EndTimePickCallback it passes stores and uploads the chosen value. Offline only the
 * toast appears; tracking runs after every click.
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

class PushSetActivity$6 implements View.OnClickListener {
    public static StaticPart ajc$tjp_0;
    public final PushSetActivity this$0;

    static {
        ajc$preClinit();
    }

    public PushSetActivity$6(PushSetActivity pushSetActivity) {
        this.this$0 = pushSetActivity;
    }

    public static void ajc$preClinit() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("PushSetActivity.java", PushSetActivity$6.class);
        // Built once at class load and read by each onClick.
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PushSetActivity$6", "android.view.View", "v", "", "void"), 208);
    }

    @Override // android.view.View.OnClickListener
    @NeedNet
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPointWithArg(ajc$tjp_0, this, this, view);
        onClickAdvice(this, view, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Runs after the advice, so the click is tracked even if no picker opened.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private static final void onClickBody(PushSetActivity$6 _activity_6, View view, JoinPoint joinPoint) {
        // A null pushOption makes this throw before the picker, and onClickAdvice catches and
        // prints it.
        String endTimeStr = PushSetActivity.getPushOption(_activity_6.this$0).getEndTime();
        // Without a colon no picker is shown and nothing changes.
        if (endTimeStr.contains(":")) {
            // Example: "06:45" gives hour 6 and minute 45, and extra parts after the second are
            // ignored. "6:" yields a single element, so temp[1] throws into the advice.
            String[] temp = endTimeStr.split(":");
            String endHour = temp[0];
            String endMinute = temp[1];
            // Non-digit hour or minute text makes Integer.valueOf throw before the popup opens.
            // The callback holds this listener to reach the activity later.
            TimePickerPopup.showTimePicker(_activity_6.this$0, Integer.valueOf(endHour), Integer.
                            valueOf(endMinute),
                    new PushSetActivity$6$EndTimePickCallback(_activity_6));
        }
    }

    private static final void onClickAdvice(PushSetActivity$6 PushSetActivity_6, View view, JoinPoint joinPoint, NeedNetAspect needNetAspect, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isNetworkConnected()) {
            try {
                onClickBody(PushSetActivity_6, view, aspectInvocation);
            } catch (Throwable e) {
                // Any Throwable raised while parsing or opening the picker is caught and printed
                // here.
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }
}
