/*
 * Handles taps on the avatar image set in bind, with the same behaviour as the user-name listener.
 * A tap goes through onClickAdvice, which runs onClickBody only when more than 500 ms have passed
 * since the last tap recorded under the join point's key. onClickBody opens the author's personal
 * center through the holder. The view is then reported to the ASMProbeHelp tracker.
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

class HomeBigUserTitlePicHolder$4 implements View.OnClickListener {
    /**
     * Filled once by the static initializer below before any click can reach onClick.
     */
    public static JoinPoint.StaticPart joinPointSignature;
    public final HomeBigUserTitlePicHolder this$0;
    public final HomeItemDataV2 val$data;

    public HomeBigUserTitlePicHolder$4(HomeBigUserTitlePicHolder holder, HomeItemDataV2 data) {
        this.this$0 = holder;
        this.val$data = data;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(joinPointSignature, this, this, view);
        onClickAdvice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Tracking follows the advice, so dropped taps are still reported.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public static void initJoinPoints() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("HomeBigUserTitlePicHolder.java", HomeBigUserTitlePicHolder$4.class);
        joinPointSignature = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.HomeBigUserTitlePicHolder$4", "android.view.View", "v", "", "void"), 213);
    }

    static {
        initJoinPoints();
    }

    private static final void onClickBody(HomeBigUserTitlePicHolder$4 listener, View view, JoinPoint joinPoint) {
        HomeBigUserTitlePicHolder.accessOpenPersonalCenter(listener.this$0, listener.val$data);
    }

    private static final void onClickAdvice(HomeBigUserTitlePicHolder$4 listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint aspectInvocation) {
        String key = aspectInvocation.getKey();
        // When the key is absent the stored time counts as 0, which lets the first tap through.
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).containsKey(key) ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).get(key)).longValue() : 0L;
        // Example: a stored time of 1000 and a tap at 1400 gives 400, which is not above 500, so
        // the body is skipped. A tap at 1501 would run.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            try {
                onClickBody(listener, view, aspectInvocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // Written after every tap, dropped or not, so each tap restarts the 500 ms window.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).put(key, Long.valueOf(System.currentTimeMillis()));
    }
}
