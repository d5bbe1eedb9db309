/*
 * Click listener for the activity's description row that switches the description between
 * collapsed and expanded. onClick makes a join point from the static part built at class load and
 * hands it to the single-click advice, which may run onClick_aroundBody0. It then reports the
 * click to both ASMProbeHelp trackers, whether or not the body ran.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.SingleClickAspect;
import unnamed.JoinPointFactory;
import unnamed.JoinPoint;
import unnamed.ProceedingJoinPoint;

@NBSInstrumented
public class PersonalCenterActivity$11 implements View.OnClickListener {
    /**
     * Signature of onClick(View), built once in ajc$preClinit when the class loads and reused by
     * every click to make its join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    public final PersonalCenterActivity this$0;

    static {
        ajc$preClinit();
    }

    public PersonalCenterActivity$11(final PersonalCenterActivity activity) {
        this.this$0 = activity;
    }

    private static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("PersonalCenterActivity.java", PersonalCenterActivity$11.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.PersonalCenterActivity$11", "android.view.View", "v", "", "void"), 0);
    }

    private static final void onClick_aroundBody0(PersonalCenterActivity$11 self, View v, JoinPoint joinPoint) {
        NBSActionInstrumentation.onClickEventEnter(v, self);
        // Reads descExpanded and writes back its opposite through the activity's static accessors:
        // a collapsed description (false) becomes expanded (true), and the reverse.
        PersonalCenterActivity.setDescExpandedFrom(self.this$0, !PersonalCenterActivity.getDescExpanded(self.this$0));
        NBSActionInstrumentation.onClickEventExit();
    }

    // 500 毫秒内的重复点击被忽略
    private static final void onClick_aroundBody1$advice(PersonalCenterActivity$11 self, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String key = proceedingJoinPoint.getSignatureKey();
        // A key with no stored time reads as 0, so the first click always passes the 500 ms check.
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .containsKey(key)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .get(key)).longValue() : 0L;
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            try {
                onClick_aroundBody0(self, v, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // The time is stored for ignored clicks too. Clicks at 1000, 1300 and 1700 ms run only the
        // first, because each later gap (300 ms, then 400 ms) is measured from the previous click,
        // not from the last one that ran.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .put(key, System.currentTimeMillis());
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Tracking runs on every click, including clicks the advice ignored.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        } catch (Throwable th) {
        }
    }
}
