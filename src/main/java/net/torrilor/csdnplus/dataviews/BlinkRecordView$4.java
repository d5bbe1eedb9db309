/*
 * Handles taps on the view's okText, wired in BlinkRecordView.initListeners. It calls the play
 * listener's onRetake, stops playback and shows the idle layout again while marking viewState
 * STATE_DELETED. Unlike the delete confirmation, it leaves recordFile on disk and the audio view's
 * progress untouched. Taps pass through the same 500 ms debounce and analytics probes as the other
 * listeners.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.audio.record.RecordHelper;

import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.ProceedingJoinPoint;
import unnamed.SingleClickAspect;

@NBSInstrumented
class BlinkRecordView$4 implements View.OnClickListener {
    /**
     * Filled by the static initializer before any instance exists, then reused for each tap.
     */
    private static JoinPoint.JoinPointSignature joinPoint=null;


    final BlinkRecordView recordView;

    BlinkRecordView$4(BlinkRecordView recordView) {
        this.recordView = recordView;
    }


    /**
     * onRetake is called first, before playback stops and any state is reset.
     */
    private static final void onClickBody(BlinkRecordView$4 listener, View v, JoinPoint point) {

        NBSActionInstrumentation.onClickEventEnter(v, listener);
        if (listener.recordView.playListener != null){
            listener.recordView.playListener.onRetake();
        }
        listener.recordView.releaseRecorder();
        // STATE_DELETED makes the record frame's click body show a toast and refuse to start. This
        // lasts until viewState returns to STATE_IDLE, through the delete confirmation or
        // resetState.
        listener.recordView.viewState = BlinkRecordView.STATE_DELETED;
        listener.recordView.recordState = RecordHelper.RecordState.IDLE;
        // With the counter at 0, an onFileSaved call that follows would discard its file.
        listener.recordView.elapsedSeconds = 0;
        listener.recordView.finishLayout.setVisibility(View.GONE);
        listener.recordView.idleLayout.setVisibility(View.VISIBLE);
        if (listener.recordView.stateListener != null) {
            listener.recordView.stateListener.onRecordStateChanged(listener.recordView.recordState);
        }

        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Runs the body only if more than 500 ms have passed since the last stored tap for this key (0
     * when none). It then stores the current time even for suppressed taps. Throwables from the
     * body are printed and swallowed.
     */
    private static final void onClickWithAdvice(BlinkRecordView$4 ajc$this, View v, JoinPoint ajc$tjp_0, SingleClickAspect ajc$aspectOf, ProceedingJoinPoint ajc$proceedingJoinPoint) {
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

    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("BlinkRecordView.java",BlinkRecordView$4.class);
        joinPoint = factory
                .makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.BlinkRecordView$4", "android.view.View", "v", "", "void"),
                        0 );
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint2 = JoinPointFactory.createJoinPoint(joinPoint, this, this,v);
        onClickWithAdvice( this,v, joinPoint2,  SingleClickAspect.getAspect(), (ProceedingJoinPoint) joinPoint2);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);


           }
}
