/*
 * Handles taps on one row of the send dialog list: the row's position is forwarded to the
 * adapter's ItemClickListener, but only after a debounce check. Each onClick builds a join point
 * from the static part set up once in the static initializer. It passes that join point to the
 * advice method, which reads the time stored for the join point's key in the SingleClickAspect map
 * and runs the plain body only if more than 500 ms have passed. The click is then reported to
 * ASMProbeHelp whether or not it was forwarded.
 */
package net.torrilor.csdnplus.module.home;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.SingleClickAspect;

class SendDialogAdapter$1 implements View.OnClickListener {

    /**
     * Assigned once by createJoinPoints from the static initializer, so it is set before any
     * onClick reads it.
     */
    public static JoinPoint.StaticPart onClickStaticPart;
    public final SendDialogAdapter this$0;
    /**
     * Position fixed when the row was bound, not looked up again at click time.
     */
    public final int position;

    static {
        createJoinPoints();
    }

    public SendDialogAdapter$1(SendDialogAdapter sendDialogAdapter, int i) {
        this.this$0 = sendDialogAdapter;
        this.position = i;
    }

    public static void createJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("SendDialogAdapter.java", SendDialogAdapter$1.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.module.home.SendDialogAdapter$1", "android.view.View", "v", "", "void"), 76);
    }

    private static final void onClick_aroundBody0(SendDialogAdapter$1 adapterR, View view, JoinPoint joinPoint) {
        // Reads the adapter's listener at click time, so the listener from the latest setData call
        // is the one notified.
        adapterR.this$0.listener.onClick(adapterR.position);
    }

    // Ignores clicks that arrive within 500 ms of the previous one for the same key
    private static final void onClick_aroundBody1$advice(SendDialogAdapter$1 adapterR, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint aspectInvocation) {
        String key = aspectInvocation.getKey();
        // A key with no stored time yields 0, so the first click for a key always passes the check
        // below.
        long longValue = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).containsKey(key) ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).get(key)).longValue() : 0L;
        // Example: last stamp 10,000 and a click at 10,400 gives 400, so it is dropped; exactly
        // 500 is also dropped, and 10,501 passes.
        if (System.currentTimeMillis() - longValue > 500) {
            try {
                onClick_aroundBody0(adapterR, view, aspectInvocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // The stamp is refreshed even for dropped clicks, so taps at 0, 400 and 800 ms forward
        // only the first.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).put(key, System.currentTimeMillis());
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickStaticPart, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Runs after the advice for every click, forwarded or dropped.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
