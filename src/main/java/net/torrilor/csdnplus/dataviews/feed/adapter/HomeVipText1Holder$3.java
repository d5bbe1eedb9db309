/*
 * Handles a click on a whole feed row: it reports the click, opens the row's article through the
 * holder, and marks the entry as read. As with the author click, onClick wraps the work in a 500
 * ms debounce kept in SingleClickAspect's map. onClick_aroundBody0 runs only when enough time has
 * passed, and ASMProbeHelp is told of every click afterwards. The holder, the list entry, its
 * position and its extend data are captured when the listener is created, so a click acts on the
 * entry bound at that time.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.db.DBUtil;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ProceedingJoinPoint;
import unnamed.FeedExposureTracker;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.SingleClickAspect;
import unnamed.StringUtils2;

class HomeVipText1Holder$3 implements View.OnClickListener {
    /**
     * Built once by the static initializer from the onClick signature; each click's join point is
     * created from it.
     */
    public static JoinPoint.JoinPointSignature clickPointcut;
    public final HomeVipText1Holder this$0;
    public final HomeItemDataV2 val$item;
    /**
     * Adapter position at bind time. It is passed both to the click report and to openArticle.
     */
    public final int val$position;
    /**
     * List entry whose isRead flag the click changes. bindItem colours the title from this flag,
     * so a later bind of the same entry shows it as read.
     */
    public final HomeItemV2 val$v;

    static {
        initPointcut();
    }

    public HomeVipText1Holder$3(HomeVipText1Holder homeVipText1Holder, HomeItemV2 homeItemV2, int position, HomeItemDataV2 homeItemDataV2) {
        this.this$0 = homeVipText1Holder;
        this.val$v = homeItemV2;
        this.val$position = position;
        this.val$item = homeItemDataV2;
    }

    public static void initPointcut() {
        JoinPointFactory factory = new JoinPointFactory("HomeVipText1Holder.java", HomeVipText1Holder$3.class);
        clickPointcut = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "net.torrilor.csdnplus.dataviews.feed.adapter.HomeVipText1Holder$3",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                226
        );
    }

    /**
     * The entry and its extend data are checked, but the separately captured item is not.
     */
    private static final void onClick_aroundBody0(HomeVipText1Holder$3 homeVipText1Holder$3, View view, JoinPoint joinPoint) {
        // A missing entry or extend data ends the click with nothing done. Otherwise the click is
        // reported with a tag chosen by category: popularTag752 when the holder's category is
        // "news", and popularTag651 for any other value, including null or empty.
        if (homeVipText1Holder$3.val$v == null || homeVipText1Holder$3.val$v.extend == null) {
            return;
        }
        // 上报整理列表进入文章详情数据
        FeedExposureTracker.reportHomeRecommendClick(
                homeVipText1Holder$3.val$v,
                HomeVipText1Holder.getCategory(homeVipText1Holder$3.this$0),
                homeVipText1Holder$3.val$position,
                (!StringUtils2.isEmpty(HomeVipText1Holder.getCategory(homeVipText1Holder$3.this$0)) && "news".equals(HomeVipText1Holder.getCategory(homeVipText1Holder$3.this$0)) ? FeedExposureTracker.popularTag752 : FeedExposureTracker.popularTag651));
        // The article opens after the report, using the same entry and position.
        HomeVipText1Holder.openArticleFromHolder(homeVipText1Holder$3.this$0, homeVipText1Holder$3.val$v, homeVipText1Holder$3.val$position);
        // The url's last path segment is the key stored as the read record.
        String lastPathSegment = CSDNUtils.getLastPathSegment(homeVipText1Holder$3.val$item.url);
        // Only the first click on an unread entry writes to the database. Example: isRead 0 is set
        // to 1 and insertData(segment) runs; the next click finds 1 and skips the insert.
        if (homeVipText1Holder$3.val$v.isRead == 0) {
            homeVipText1Holder$3.val$v.isRead = 1;
            DBUtil.insertData(lastPathSegment);
        }
    }

    /**
     * Same debounce as the author listener: a click proceeds only if more than 500 ms have passed
     * since the time stored under this signature text. The current time is stored afterwards
     * whether the click ran or not.
     */
    private static final void onClick_aroundBody1$advice(HomeVipText1Holder$3 homeVipText1Holder$3,
                                                         View view,
                                                         JoinPoint joinPoint,
                                                         SingleClickAspect aspectOf,
                                                         ProceedingJoinPoint aspectInvocation) {
        String signature = aspectInvocation.getSignatureText();
        long lastClickTime = 0L;
        if (SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspectOf).containsKey(signature)) {
            lastClickTime = ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspectOf).get(signature)).longValue();
        }
        // Example: a first click with no stored entry compares now against 0 and runs; a second
        // click 200 ms later is dropped.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            try {
                onClick_aroundBody0(homeVipText1Holder$3, view, aspectInvocation);
            } catch (Throwable throwable) {
                // Anything the body throws is printed here instead of reaching the view.
                throwable.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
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
        // Reported after the advice, so dropped clicks are tracked too.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
