/*
 * Opens the personal-center screen for the author of one feed item when a view is clicked, and
 * drops clicks that arrive too close together. onClick builds a join point from the static
 * clickPointcut and passes it to the advice method. The advice reads the last click time from
 * SingleClickAspect's map, calls onClick_aroundBody0 only if more than 500 ms have passed, then
 * records the current time. The click is reported to ASMProbeHelp after the advice returns,
 * whether or not the body ran.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;

import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.Logger5;
import unnamed.SingleClickAspect;

class HomeVipText1Holder$2 implements View.OnClickListener {
    /**
     * Signature describing onClick, built once by the static initializer before any instance
     * exists; every click's join point is created from it.
     */
    public static JoinPoint.JoinPointSignature clickPointcut;

    /**
     * Holder whose context both builds the Intent and starts the activity.
     */
    public final HomeVipText1Holder this$0;

    /**
     * Item captured when the listener was created. Its user name, nickname and avatar are read at
     * click time to become the extras.
     */
    public final HomeItemDataV2 val$item;

    static {
        initPointcut();
    }

    public HomeVipText1Holder$2(HomeVipText1Holder homeVipText1Holder, HomeItemDataV2 homeItemDataV2) {
        this.this$0 = homeVipText1Holder;
        this.val$item = homeItemDataV2;
    }

    public static void initPointcut() {
        JoinPointFactory factory = new JoinPointFactory("HomeVipText1Holder.java", HomeVipText1Holder$2.class);
        clickPointcut = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "net.torrilor.csdnplus.dataviews.feed.adapter.HomeVipText1Holder$2",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                202
        );
    }

    /**
     * Puts username, nickname and avatar into a Bundle and starts PersonalCenterActivity from the
     * holder's context. Any exception is only logged under "setUserAreaClick", so a failed click
     * leaves the screen as it was.
     */
    private static final void onClick_aroundBody0(HomeVipText1Holder$2 homeVipText1Holder$2, View view, JoinPoint joinPoint) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("username", homeVipText1Holder$2.val$item.user_name);
            bundle.putString("nickname", homeVipText1Holder$2.val$item.nickname);
            bundle.putString("avatar", homeVipText1Holder$2.val$item.getAvatar());
            Intent intent = new Intent(HomeVipText1Holder.getContext(homeVipText1Holder$2.this$0),
                    PersonalCenterActivity.class);
            intent.putExtras(bundle);
            HomeVipText1Holder.getContext(homeVipText1Holder$2.this$0).startActivity(intent);
        } catch (Exception exception) {
            Logger5.log("setUserAreaClick", exception.getMessage());
        }
    }

    /**
     * Debounce: a click runs only when more than 500 ms have passed since the last time stored
     * under the same signature text. Example, starting from an empty map: clicks at 1000, 1300,
     * 1700 and 2300 ms run, skip, skip and run. Each skipped click also stores its own time, so
     * the gaps are 300 and 400 ms, and only the 600 ms gap clears the limit.
     */
    private static final void onClick_aroundBody1$advice(HomeVipText1Holder$2 homeVipText1Holder$2,
                                                         View view,
                                                         JoinPoint joinPoint,
                                                         SingleClickAspect aspectOf,
                                                         ProceedingJoinPoint aspectInvocation) {
        String signature = aspectInvocation.getSignatureText();
        // With no earlier entry, the start value 0 makes the difference equal to the whole current
        // epoch time, so the first click always passes.
        long lastClickTime = 0L;
        if (SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspectOf).containsKey(signature)) {
            lastClickTime = ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspectOf).get(signature)).longValue();
        }
        // The comparison is strict, so a click exactly 500 ms after the previous one is still
        // dropped.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            try {
                // The proceeding join point is passed as the join point argument; the body does
                // not read it.
                onClick_aroundBody0(homeVipText1Holder$2, view, aspectInvocation);
            } catch (Throwable throwable) {
                // Anything the body's own catch lets through, such as an Error, stops here and is
                // printed, so it never reaches the view.
                throwable.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // The time is stored after every click, including dropped ones, so a run of rapid clicks
        // keeps pushing the window forward.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspectOf).put(signature, Long.valueOf(System.currentTimeMillis()));
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(clickPointcut, this, this, view);
        onClick_aroundBody1$advice(
                this,
                view,
                joinPoint,
                SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
        // This runs after the advice on every click, so analytics also sees clicks the debounce
        // dropped.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
