/*
 * Handles taps on the view's retakeText, wired in BlinkRecordView.initListeners, by asking for
 * confirmation before discarding the recording. onClickBody builds the dialog on the first tap and
 * stores it in the owning view's deleteDialog field, so later taps reuse it. The deletion itself
 * happens only in BlinkRecordView$3$1 when the user confirms. Taps pass through the same 500 ms
 * debounce and analytics probes as the record-frame listener.
 */
package net.torrilor.csdnplus.dataviews;

import android.graphics.Color;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.ConfirmDialog;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.ProceedingJoinPoint;
import unnamed.SingleClickAspect;

@NBSInstrumented
class BlinkRecordView$3 implements View.OnClickListener {


    /**
     * The view whose activity hosts the dialog and whose deleteDialog field caches it.
     */
    final BlinkRecordView recordView;

    BlinkRecordView$3(BlinkRecordView recordView) {
        this.recordView = recordView;
    }


    private static final void onClickBody(BlinkRecordView$3 listener, View v, JoinPoint point) {

        NBSActionInstrumentation.onClickEventEnter(v,listener);
        // The dialog is created once per view. Because it is reused, its confirm listener stays
        // bound to the listener instance that first created it.
        if (listener.recordView.deleteDialog == null) {
            listener.recordView.deleteDialog = new ConfirmDialog(listener.recordView.activity);
            listener.recordView.deleteDialog.setAffirmText("删除");
            // parseColor reads the string as an ARGB hex colour; only the confirm text gets it.
            listener.recordView.deleteDialog.affirmView.setTextColor(Color.parseColor("#FFD92E2E"));
            listener.recordView.deleteDialog.setContentText("是否删除音频内容？");
            listener.recordView.deleteDialog.setAffirmClickListener(new BlinkRecordView$3$1(listener));
        }
        listener.recordView.deleteDialog.show();

        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Runs the body only when more than 500 ms have passed since the last tap stored under this
     * join point's key (0 if none). It then stores the current time regardless, so in a burst of
     * taps 300 ms apart only the first reaches the body. Throwables from the body are printed and
     * swallowed.
     */
    private static final void onClickWithAdvice(BlinkRecordView$3 ajc$this, View v, JoinPoint ajc$tjp_0, SingleClickAspect ajc$aspectOf, ProceedingJoinPoint ajc$proceedingJoinPoint) {
        String key = ajc$proceedingJoinPoint.getKey();
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(ajc$aspectOf).containsKey(key) ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(ajc$aspectOf).get(key)).longValue() : 0;
        if (System.currentTimeMillis() - lastClickTime > ((long) 500)) {
            try {


                onClickBody(ajc$this, v, ajc$proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(ajc$aspectOf).put(key, Long.valueOf(System.currentTimeMillis()));
    }
    /**
     * Shared signature, filled once at class load and used to build each tap's join point.
     */
    private static JoinPoint.JoinPointSignature joinPoint=null;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("BlinkRecordView.java",BlinkRecordView$3.class);
        joinPoint = factory
                .makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.BlinkRecordView$3", "android.view.View", "v", "", "void"),
                        0 );
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint2 = JoinPointFactory.createJoinPoint(joinPoint, this, this,v);
        onClickWithAdvice( this,v, joinPoint2,  SingleClickAspect.getAspect(), (ProceedingJoinPoint) joinPoint2);
        // Probes run for every tap, whether or not the dialog was shown.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);

            }
}
