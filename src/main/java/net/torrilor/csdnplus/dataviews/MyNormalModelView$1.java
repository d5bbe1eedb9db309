/*
 * Click handler for the card's "next" row. Each tap first passes a 500 ms repeat-click gate, then
 * opens a URL picked from the outer view's config and adapter bean, then passes the view to
 * ASMProbeHelp.trackViewOnClick. The gate keeps last-click times in the SingleClickAspect map,
 * keyed by the join point's signature key. The body reads the outer view only through
 * MyNormalModelView's static getters, so a tap does nothing until bindData has stored a config.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.ProceedingJoinPoint;
import unnamed.JoinPointFactory;
import unnamed.Router;
import unnamed.SingleClickAspect;
import unnamed.StringUtils2;

class MyNormalModelView$1 implements View.OnClickListener {
    public static ProceedingJoinPoint.StaticPart onClickStaticPart;
    public final MyNormalModelView this$0;

    public MyNormalModelView$1(MyNormalModelView myNormalModelView) {
        this$0 = myNormalModelView;
    }

    public static void initStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("MyNormalModelView.java", MyNormalModelView$1.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.MyNormalModelView$1", "android.view.View", "v", "", "void"), 75);
    }

    static {
        initStaticPart();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        ProceedingJoinPoint joinPoint = JoinPointFactory.createJoinPoint(onClickStaticPart, this, this, view);
        // The gate returns before tracking runs, so a tap the gate drops is still passed to
        // trackViewOnClick.
        onClick_aroundBody1$advice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    // 与上次点击间隔不超过 500ms 时忽略本次点击
    private static final void onClick_aroundBody1$advice(MyNormalModelView$1 myNormalModelView$1, View view, ProceedingJoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String key = proceedingJoinPoint.getSignatureKey();
        // A key with no entry yields 0, so the first tap's gap equals the current epoch time and
        // passes.
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect)
                .containsKey(key)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect)
                .get(key)).longValue() : 0L;
        // Example: a stored time of 1000 and a tap at 1400 give 400, which is not over 500, so the
        // tap is skipped. A tap at 1950 gives 550 and runs.
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            try {
                onClick_aroundBody0(myNormalModelView$1, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // The time is stored after either branch, so dropped taps also move the window: taps every
        // 400 ms keep being dropped.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect)
                .put(key, System.currentTimeMillis());
    }

    private static final void onClick_aroundBody0(MyNormalModelView$1 myNormalModelView$1, View view, ProceedingJoinPoint joinPoint) {
        // A null config, as left by bindData(null, ...), makes the tap do nothing.
        if (MyNormalModelView.getModuleConfig(myNormalModelView$1.this$0) != null) {
            // The week-rank link needs all of these: the config id equal to RANK_WEEK_CONFID, a
            // non-null bean, a non-empty description URL and the switch on. Otherwise the config's
            // Android URL is used if it is non-empty.
            if (StringUtils2.isNotEmpty(MyNormalModelView.getModuleConfig(myNormalModelView$1.this$0).getConfid()) && MyNormalModelView.RANK_WEEK_CONFID.equals(MyNormalModelView.getModuleConfig(myNormalModelView$1.this$0).getConfid()) && MyNormalModelView.getModuleAdapter(myNormalModelView$1.this$0).getBean() != null && StringUtils2.isNotEmpty(MyNormalModelView.getModuleAdapter(myNormalModelView$1.this$0).getBean().getRankWeekDescUrl()) && MyNormalModelView.getModuleAdapter(myNormalModelView$1.this$0).getBean().isRankWeekSwitch()) {
                // The host context is cast to Activity, so the view must have been built with an
                // Activity context.
                Router.openUrl((Activity) MyNormalModelView.getHostContext(myNormalModelView$1.this$0), MyNormalModelView.getModuleAdapter(myNormalModelView$1.this$0).getBean().getRankWeekDescUrl(), null);
            } else if (StringUtils2.isNotEmpty(MyNormalModelView.getModuleConfig(myNormalModelView$1.this$0).getAndroidUrl())) {
                Router.openUrl((Activity) MyNormalModelView.getHostContext(myNormalModelView$1.this$0), MyNormalModelView.getModuleConfig(myNormalModelView$1.this$0).getAndroidUrl(), null);
            }
        }
    }
}
