/*
 * Handles taps on the record frame of BlinkRecordView by posting start or stop messages to the
 * view's handler. onClick builds a join point from a signature prepared once in the static
 * initializer and passes it to onClickWithAdvice. That method drops taps that come within 500 ms
 * of the previous one, and only then runs onClickBody. Both analytics probes are notified
 * afterwards for every tap.
 */
package net.torrilor.csdnplus.dataviews;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.audio.record.RecordHelper;

import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.PermissionHelper;
import unnamed.ProceedingJoinPoint;
import unnamed.SingleClickAspect;
import unnamed.ToastUtils2;

@NBSInstrumented
class BlinkRecordView$2 implements View.OnClickListener {

    /**
     * The view whose permission flag, both states, activity and handler drive every decision in
     * onClickBody.
     */
    final BlinkRecordView recordView;

    BlinkRecordView$2(BlinkRecordView recordView) {
        this.recordView = recordView;
    }

    /**
     * Only an IDLE tap can start recording, and only when recordPermission is true, both
     * permissions are granted and viewState is STATE_IDLE. A RECORDING tap sends MSG_STOP at once,
     * and any other record state does nothing. Each early return calls onClickEventExit first, so
     * every onClickEventEnter is paired.
     */
    private static final void onClickBody(BlinkRecordView$2 listener, View v, JoinPoint point) {

        NBSActionInstrumentation.onClickEventEnter(v, listener);
        Log.e("BlinkRecordView", "state:" + listener.recordView.recordState.name());
                if (listener.recordView.recordState == RecordHelper.RecordState.IDLE) {
                    if (!listener.recordView.recordPermission){
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // If either permission is missing, the system request is made with code 200
                    // and the tap ends. The request is asynchronous, so the user has to tap again
                    // after granting.
                    if (ContextCompat.checkSelfPermission(listener.recordView.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(listener.recordView.activity, Manifest.permission.RECORD_AUDIO) !=
                                    PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(listener.recordView.activity, PermissionHelper.recordPermissions, 200);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (listener.recordView.recordState == RecordHelper.RecordState.RECORDING) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // A view in another state blocks a new recording. The toast appears only for
                    // STATE_DELETED; STATE_RECORDED returns silently.
                    if (listener.recordView.viewState != BlinkRecordView.STATE_IDLE){
                        if (listener.recordView.viewState == BlinkRecordView.STATE_DELETED){
                            ToastUtils2.showToast("请先删除当前音频");
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Stops any playback on the shared player first. If MSG_STOP is handled before
                    // the 100 ms delay ends, it removes this queued start.
                    listener.recordView.releaseRecorder();
                    // 0: 开始录音
                    listener.recordView.handler.sendEmptyMessageDelayed(0, 100L);
                } else if (listener.recordView.recordState == RecordHelper.RecordState.RECORDING) {
                    // 2: 停止录音
                    listener.recordView.handler.sendEmptyMessage(2);
                }

        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Debounce keyed by the join point: the last tap time comes from the aspect's map (0 if
     * absent), and the body runs only if more than 500 ms have passed. The time is stored after
     * every tap, suppressed ones too. So with taps at 1000, 1300 and 1700 ms only the first runs,
     * since each gap counts from the previous tap. Throwables from the body are printed, not
     * rethrown.
     */
    private static final void onClickWithAdvice(BlinkRecordView$2 ajc$this, View v, JoinPoint ajc$tjp_0, SingleClickAspect ajc$aspectOf, ProceedingJoinPoint ajc$proceedingJoinPoint) {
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
     * Method signature built once when the class loads and shared by every instance and every tap.
     */
    private static JoinPoint.JoinPointSignature joinPoint=null;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("BlinkRecordView.java",BlinkRecordView$2.class);
        joinPoint = factory
                .makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.BlinkRecordView$2", "android.view.View", "v", "", "void"),
                        0 );
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint2 = JoinPointFactory.createJoinPoint(joinPoint, this, this,v);
        onClickWithAdvice( this,v, joinPoint2,  SingleClickAspect.getAspect(), (ProceedingJoinPoint) joinPoint2);
        // Both probes run on every tap, including taps the debounce suppressed.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);


           }
}
