/*
 * Handles taps on the user name set in bind. Each tap builds a join point for onClick and passes
 * it to onClickAdvice with the SingleClickAspect instance, then reports the view to the
 * ASMProbeHelp click tracker. onClickAdvice drops a tap that comes within 500 ms of the last tap
 * recorded under the same key. Otherwise it runs onClickBody, which opens the personal center for
 * the item's user through the holder.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.HomeItemDataV2;

import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.SingleClickAspect;

class HomeBigUserTitlePicHolder$3 implements View.OnClickListener {
    /**
     * Set by initJoinPoints from the static initializer, so it is ready before the first onClick.
     */
    public static JoinPoint.StaticPart joinPointSignature;
    public final HomeBigUserTitlePicHolder this$0;
    public final HomeItemDataV2 val$data;

    public HomeBigUserTitlePicHolder$3(HomeBigUserTitlePicHolder holder, HomeItemDataV2 data) {
        this.this$0 = holder;
        this.val$data = data;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(joinPointSignature, this, this, view);
        onClickAdvice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Runs after the advice whether or not the tap was dropped, so suppressed taps are tracked
        // too.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public static void initJoinPoints() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("HomeBigUserTitlePicHolder.java", HomeBigUserTitlePicHolder$3.class);
        joinPointSignature = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.HomeBigUserTitlePicHolder$3", "android.view.View", "v", "", "void"), 206);
    }

    static {
        initJoinPoints();
    }

    private static final void onClickBody(HomeBigUserTitlePicHolder$3 listener, View view, JoinPoint joinPoint) {
        HomeBigUserTitlePicHolder.accessOpenPersonalCenter(listener.this$0, listener.val$data);
    }

    private static final void onClickAdvice(HomeBigUserTitlePicHolder$3 listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint aspectInvocation) {
        String key = aspectInvocation.getKey();
        // A key not yet in the aspect's map reads as 0, so the first tap passes the 500 ms check.
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).containsKey(key) ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).get(key)).longValue() : 0L;
        if (System.currentTimeMillis() - lastClickTime > 500) {
            try {
                onClickBody(listener, view, aspectInvocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // The time is stored even for a dropped tap, so rapid tapping keeps extending the block.
        // With taps at 1000, 1300 and 1700 ms only the first runs, because each gap (300, then
        // 400) is measured from the previous tap and not from the last tap that ran.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).put(key, Long.valueOf(System.currentTimeMillis()));
    }
}
