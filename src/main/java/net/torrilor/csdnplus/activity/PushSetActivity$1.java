/*
 * Refresh listener for the settings screen's empty view. onRefresh builds a join point from the
 * static descriptor and hands it to runOnRefresh$advice. That method checks the network and only
 * when connected calls runOnRefresh, which reloads settings through the activity's static
 * accessor. Offline it shows a toast instead.
 */
package net.torrilor.csdnplus.activity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import org.aspectj.lang.JoinPoint.StaticPart;
import unnamed.NeedNetAspect;
import unnamed.ToastUtils;

class PushSetActivity$1 implements CSDNEmptyView.RefreshListener {
    public static StaticPart ajc$tjp_0;
    public final PushSetActivity this$0;

    static {
        ajc$preClinit();
    }

    public PushSetActivity$1(PushSetActivity pushSetActivity) {
        this.this$0 = pushSetActivity;
    }

    public static void ajc$preClinit() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("PushSetActivity.java", PushSetActivity$1.class);
        // Built once when the class loads, before any onRefresh call; every join point that
        // onRefresh creates reads ajc$tjp_0.
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onRefresh", "net.torrilor.csdnplus.activity.PushSetActivity$1", "", "", "", "void"), 143);
    }

    @Override // net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView.RefreshListener
    @NeedNet
    public void onRefresh() {
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(ajc$tjp_0, this, this);
        runOnRefresh$advice(this, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void runOnRefresh(PushSetActivity$1 PushSetActivity_1, JoinPoint joinPoint) {
        // The outer activity reference is the only state used, and reloadSettings forwards to
        // loadSettings, which enqueues both fetch requests again.
        PushSetActivity.reloadSettings(PushSetActivity_1.this$0);
    }

    public static final void runOnRefresh$advice(PushSetActivity$1 PushSetActivity_1, JoinPoint joinPoint, NeedNetAspect needNetAspect, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isNetworkConnected()) {
            try {
                // Any Throwable from the reload is caught and printed, so a failing refresh never
                // propagates back into the empty view.
                runOnRefresh(PushSetActivity_1, aspectInvocation);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Offline the reload is skipped entirely, and the user sees only the offline message
            // string.
            ToastUtils.showToast(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }
}
