/*
 * Handles taps on the hotlist screen's "more" button by opening the article share dialog, with
 * repeat taps throttled. onClick wraps the event in a join point built from the static part made
 * at class load and passes it to the advice method. The advice reads the last click time for this
 * signature from the aspect's map and runs the dialog body only when more than 500 ms have passed,
 * then stores the current time. After the advice, the click is reported to two tracking helpers.
 */
package net.torrilor.csdnplus.module.hotlist;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.utils.ShareUtils;

import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.ProceedingJoinPoint;
import unnamed.SingleClickAspect;

@NBSInstrumented
public class HotlistFragmentActivity$2 implements View.OnClickListener {
    public final HotlistFragmentActivity activity;

    /**
     * Built once when the class loads, so every click reuses the same static description of
     * onClick.
     */
    private static JoinPoint.StaticPart clickJoinPoint = initJoinPoints();

    public HotlistFragmentActivity$2(final HotlistFragmentActivity activity) {
        this.activity = activity;
    }

    private static JoinPoint.StaticPart initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("HotlistFragmentActivity.java", HotlistFragmentActivity$2.class);
        return factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.module.hotlist.HotlistFragmentActivity$2", "android.view.View", "v", "", "void"), 0);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        JoinPoint x = JoinPointFactory.makeEvent(clickJoinPoint, this, this, view);
        onClick_aroundBody1$advice(this, view, x, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) x);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        } catch (Throwable e) {}
    }

    /**
     * The actual click body: it opens the share dialog for the owning activity, and its result
     * goes to a callback that holds this listener.
     */
    private static final void onClick_aroundBody0(HotlistFragmentActivity$2 hotlistFragmentActivity2, View view, JoinPoint joinPoint) {
        NBSActionInstrumentation.onClickEventEnter(view, hotlistFragmentActivity2);
        ShareUtils.showArticleShareDialog(hotlistFragmentActivity2.activity, null, "", null, "Codehub 排行榜", "Codehub-专业IT技术社区", "https://blog.codehub.example/rank/list", "", "", "", null, new HotlistShareCallback(hotlistFragmentActivity2));
        NBSActionInstrumentation.onClickEventExit();
    }

    // Ignores a click that comes within 500 ms of the previous one.
    private static final /* synthetic */ void onClick_aroundBody1$advice(HotlistFragmentActivity$2 hotlistFragmentActivity2, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint pjp) {
        long autoTime = 0;
        String signature = pjp.getSignatureName();
        // With no stored time, autoTime stays 0, so the first tap always passes the 500 ms check.
        if (SingleClickAspect.clickTimeMap(aspect).containsKey(signature)) {
            autoTime = SingleClickAspect.clickTimeMap(aspect).get(signature);
        }
        // For example, with a last tap at 1000 ms, a tap at 1400 gives 400 and is dropped, and a
        // tap at 1501 gives 501 and runs; exactly 500 is still dropped.
        if (System.currentTimeMillis() - autoTime > 500) {
            try {
                onClick_aroundBody0(hotlistFragmentActivity2, v, pjp);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // Stored for dropped taps too, so steady rapid tapping keeps restarting the 500 ms window
        // and keeps blocking.
        SingleClickAspect.clickTimeMap(aspect).put(signature, System.currentTimeMillis());
    }
}
