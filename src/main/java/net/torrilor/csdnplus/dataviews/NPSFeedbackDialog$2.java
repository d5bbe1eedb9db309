/*
 * Close-button handler for the NPS dialog. A tap passes the 500 ms repeat-click gate, then marks
 * the survey as shown for the source page and logs a close event when the source is the blog page.
 * It then dismisses the dialog, calls the dialog's listener, and finally passes the view to
 * ASMProbeHelp.trackViewOnClick. The gate's last-click times live in the SingleClickAspect map
 * under the join point's signature key.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.Analytics;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPointFactory;
import unnamed.SingleClickAspect;

class NPSFeedbackDialog$2 implements View.OnClickListener {
    public static ProceedingJoinPoint.StaticPart onClickStaticPart;
    public final NPSFeedbackDialog this$0;

    public NPSFeedbackDialog$2(NPSFeedbackDialog nPSFeedbackDialog) {
        this$0 = nPSFeedbackDialog;
    }

    public static void initStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("NPSFeedbackDialog.java", NPSFeedbackDialog$2.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.NPSFeedbackDialog$2", "android.view.View", "v", "", "void"), 150);
    }

    static {
        initStaticPart();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        ProceedingJoinPoint joinPoint = JoinPointFactory.createJoinPoint(onClickStaticPart, this, this, view);
        // Tracking runs after the gate returns, so dropped taps are tracked too.
        onClick_aroundBody1$advice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    // 与上次点击间隔不超过 500ms 时忽略本次点击
    private static final void onClick_aroundBody1$advice(NPSFeedbackDialog$2 nPSFeedbackDialog$2, View view, ProceedingJoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String key = proceedingJoinPoint.getSignatureKey();
        // A missing key gives 0, so the first tap passes. A tap 300 ms after the previous one is
        // dropped.
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect)
                .containsKey(key)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect)
                .get(key)).longValue() : 0L;
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            try {
                onClick_aroundBody0(nPSFeedbackDialog$2, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // Stored on every tap, dropped ones included, so rapid repeats keep extending the block.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect)
                .put(key, System.currentTimeMillis());
    }

    private static final void onClick_aroundBody0(NPSFeedbackDialog$2 nPSFeedbackDialog$2, View view, ProceedingJoinPoint joinPoint) {
        // Runs before dismissal, so closing also records the shown flag and time in UpdatePrefs
        // for the blink and blog sources.
        nPSFeedbackDialog$2.this$0.markNpsShown();
        // 上传关闭事件
        if ("post_blog_page".equals(NPSFeedbackDialog.getSourcePage(nPSFeedbackDialog$2.this$0))) {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("name", "关闭");
            Analytics.uploadEvent("n_releasenps_click", hashMap);
        }
        nPSFeedbackDialog$2.this$0.dismissSafely();
        // The listener is called after dismissSafely even when that call skipped dismissal because
        // the Activity was finishing or destroyed.
        if (NPSFeedbackDialog.getNpsClickListener(nPSFeedbackDialog$2.this$0) != null) {
            NPSFeedbackDialog.getNpsClickListener(nPSFeedbackDialog$2.this$0).onNpsClick();
        }
    }
}
