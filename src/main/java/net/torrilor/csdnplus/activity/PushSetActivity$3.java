/*
 * Click handler for the svNewBlog switch. onClick sends the click through onClickAdvice, which
 * runs onClickBody only when the network is connected and otherwise shows the offline toast;
 * tracking follows either way. onClickBody flips the switch, stores the new state as the
 * blogger-article flag in the shared pushOption and uploads all options.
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

class PushSetActivity$3 implements View.OnClickListener {
    public static StaticPart ajc$tjp_0;
    public final PushSetActivity this$0;

    static {
        ajc$preClinit();
    }

    public PushSetActivity$3(PushSetActivity pushSetActivity) {
        this.this$0 = pushSetActivity;
    }

    public static void ajc$preClinit() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("PushSetActivity.java", PushSetActivity$3.class);
        // Built once at class load and read by every onClick.
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PushSetActivity$3", "android.view.View", "v", "", "void"), 156);
    }

    @Override // android.view.View.OnClickListener
    @NeedNet
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPointWithArg(ajc$tjp_0, this, this, view);
        onClickAdvice(this, view, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Runs after the advice, so clicks are tracked even when the body was skipped or threw.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private static final void onClickBody(PushSetActivity$3 PushSetActivity_3, View view, JoinPoint joinPoint) {
        // Selected before the click means collapse; here the view changes before the tracking
        // call, the reverse of the order in the other switch listeners.
        if (PushSetActivity_3.this$0.svNewBlog.isSelected()) {
            PushSetActivity_3.this$0.svNewBlog.collapse();
            PushSetActivity.trackToggleOn(PushSetActivity_3.this$0,"关注的人有了新博客");
        } else {
            PushSetActivity_3.this$0.svNewBlog.expand();
            PushSetActivity.trackToggleOff(PushSetActivity_3.this$0,"关注的人有了新博客");
        }
        // Reads the switch after it changed. With pushOption still null this throws, the advice
        // prints it and the save is skipped.
        PushSetActivity.getPushOption(PushSetActivity_3.this$0).setBloggerArticlePush(PushSetActivity_3.this$0.svNewBlog.isSelected());
        // Uploads the whole option map, not only the blogger-article flag.
        PushSetActivity.saveSettings(PushSetActivity_3.this$0);
    }

    private static final void onClickAdvice(PushSetActivity$3 _pushSetActivity_3, View view, JoinPoint joinPoint, NeedNetAspect needNetAspect, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isNetworkConnected()) {
            try {
                onClickBody(_pushSetActivity_3, view,aspectInvocation);
            } catch (Throwable e) {
                // Catching Throwable keeps body failures from reaching the click dispatch.
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }
}
