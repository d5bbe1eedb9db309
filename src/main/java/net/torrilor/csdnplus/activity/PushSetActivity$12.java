/*
 * Click handler for the stranger-chat switch. After the network check in onClickAdvice,
 * onClickBody changes the activity's attentionState flag and the switch together. It then enqueues
 * setAttention or unsetAttention with a callback that reverses both on failure. A set flag is
 * drawn as a collapsed switch, the same mapping loadSettings uses.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ApiClient;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import org.aspectj.lang.JoinPoint.StaticPart;
import unnamed.NeedNetAspect;
import unnamed.ToastUtils;

/**
 * Stranger-chat switch. The view and the attentionState flag flip at once, so a second click
 * before the server replies sends the opposite request.
 */
class PushSetActivity$12 implements View.OnClickListener {
    public static StaticPart ajc$tjp_0;
    public final PushSetActivity this$0;

    static {
        ajc$preClinit();
    }

    public PushSetActivity$12(PushSetActivity pushSetActivity) {
        this.this$0 = pushSetActivity;
    }

    public static void ajc$preClinit() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("PushSetActivity.java", PushSetActivity$12.class);
        // Built once at class load; onClick reads it for every join point.
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PushSetActivity$12", "android.view.View", "v", "", "void"), 298);
    }

    @Override // android.view.View.OnClickListener
    @NeedNet
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPointWithArg(ajc$tjp_0, this, this, view);
        onClickAdvice(this, view, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Tracking runs after the advice, whether or not the body ran.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private static final void onClickBody(PushSetActivity$12 _pushSetActivity_12, View view, JoinPoint joinPoint) {
        // attentionState is filled only by the fetchAttentionState response in loadSettings. Until
        // that arrives, a click does nothing here and is only tracked in onClick.
        if (PushSetActivity.getAttentionState(_pushSetActivity_12.this$0) == null) {
            return;
        }
        // Example: with the flag true and the switch collapsed, a click expands it, clears the
        // flag and sends unsetAttention. With the flag false it collapses the switch, sets the
        // flag and sends setAttention.
        if (PushSetActivity.getAttentionState(_pushSetActivity_12.this$0).isSetAttention) {
            //已经设置
            _pushSetActivity_12.this$0.sv_stranger_chat.expand();
            PushSetActivity.trackToggleOff(_pushSetActivity_12.this$0,"允许陌生人私信我");
            PushSetActivity.getAttentionState(_pushSetActivity_12.this$0).isSetAttention = false;
            // Flag and view change before the request, so UnsetAttentionCallback only has to undo
            // them on failure: it collapses the switch, sets the flag back to true and shows the
            // offline toast.
            ApiClient.getAccountApi().unsetAttention().enqueue(new PushSetActivity$12$UnsetAttentionCallback(_pushSetActivity_12));
        } else {
            _pushSetActivity_12.this$0.sv_stranger_chat.collapse();
            PushSetActivity.trackToggleOn(_pushSetActivity_12.this$0,"允许陌生人私信我");
            PushSetActivity.getAttentionState(_pushSetActivity_12.this$0).isSetAttention = true;
            // On failure SetAttentionCallback expands the switch and clears the flag again,
            // reversing the collapse and flag change above.
            ApiClient.getAccountApi().setAttention().enqueue(new PushSetActivity$12$SetAttentionCallback(_pushSetActivity_12));
        }
    }

    private static final void onClickAdvice(PushSetActivity$12 pushSetActivity_12, View view, JoinPoint joinPoint, NeedNetAspect needNetAspect, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isNetworkConnected()) {
            try {
                onClickBody( pushSetActivity_12, view, aspectInvocation);
            } catch (Throwable e) {
                // A Throwable thrown after the flag has changed, for example while enqueuing, is
                // only printed, and the flag keeps its new value.
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }
}
