/*
 * Handles a click on the author name of a HomeVip3Holder item by opening that author's profile
 * link. onClick wraps the call in a join point built from the static clickPointcut and runs it
 * through a throttle that drops any click arriving within 500 ms of the last one recorded under
 * the same signature key. It then reports the view click to ASMProbeHelp whether or not the body
 * ran. The body builds the profile link from the user name captured at bind time and opens it from
 * the holder's context, cast to Activity.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.HomeItemDataV2;

import unnamed.ProceedingJoinPoint;
import unnamed.DeepLinkRouter;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.Logger5;
import unnamed.SingleClickAspect;

class HomeVip3Holder$2 implements View.OnClickListener {
    /**
     * Holder and item data captured when bindItem installs this listener; they are not refreshed
     * if the holder is bound again later.
     */
    public final HomeVip3Holder holder;
    public final HomeItemDataV2 extend;

    public HomeVip3Holder$2(HomeVip3Holder holder, HomeItemDataV2 extend) {
        this.holder = holder;
        this.extend = extend;
    }

    /**
     * Built once by the static initializer below and shared by every instance; onClick depends on
     * it being set before the first click.
     */
    public static JoinPoint.JoinPointSignature clickPointcut;

    static {
        initPointcut();
    }

    public static void initPointcut() {
        JoinPointFactory factory = new JoinPointFactory("HomeVip3Holder.java", HomeVip3Holder$2.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "net.torrilor.csdnplus.dataviews.feed.adapter.HomeVip3Holder$2",
                "android.view.View", "v", "", "void"), 259);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The join point carries this listener as both this and target, plus the clicked view as
        // its argument.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickPointcut, this, this, v);
        onClickWithAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Runs after the throttle, so even dropped clicks are reported.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    // Ignores a click that follows the previous one within 500 ms.
    private static final void onClickWithAdvice(HomeVip3Holder$2 clickListener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint aspectInvocation) {
        String key = aspectInvocation.getSignatureKey();
        // With no stored entry the last time counts as 0, so the first click for a key always
        // passes the check below.
        long lastClickTime = SingleClickAspect.getClickMap(singleClickAspect).containsKey(key) ? ((Long) SingleClickAspect.getClickMap(singleClickAspect).get(key)).longValue() : 0L;
        // Example: last recorded click at 1000 ms and this one at 1400 ms gives 400, not above
        // 500, so the body is skipped.
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            try {
                onClickBody(clickListener, v, aspectInvocation);
            } catch (Throwable throwable) {
                // Any Throwable from the body is printed and swallowed, so the click never
                // propagates an exception.
                throwable.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }

        // The time is stored even for dropped clicks, so taps at 0, 400 and 800 ms run the body
        // only for the first one.
        SingleClickAspect.getClickMap(singleClickAspect).put(key, System.currentTimeMillis());
    }

    private static final void onClickBody(HomeVip3Holder$2 clickListener, View v, JoinPoint joinPoint) {
        final String DEEPLINK_USER = "csdnapp://app.torrilor.net/me?username=";
        try {
            // The user name is appended as is; a null name becomes the text "null" by Java string
            // concatenation.
            String deeplink = DEEPLINK_USER + clickListener.extend.user_name;
            // If the holder's context is not an Activity the cast throws, and that exception is
            // caught below and logged rather than raised.
            DeepLinkRouter.openUrl(((Activity) HomeVip3Holder.getContext(clickListener.holder)), deeplink, null);
        } catch (Exception e) {
            Logger5.error("setUserAreaClick", e.getMessage());
        }
    }
}
