/*
 * Handles a click on a whole HomeVip3Holder feed item, using the same 500 ms throttle and click
 * reporting as the author listener. When the click gets through, the body reports a recommendation
 * click, with a tag chosen by the holder's category, then asks the holder to open the article. If
 * the item is still unread, it also marks the item as read in memory and stores the article id
 * through DBUtil. Item, position and extend are fixed when bindItem installs the listener.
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

class HomeVip3Holder$3 implements View.OnClickListener {
    public final HomeVip3Holder holder;
    public final HomeItemV2 item;
    /**
     * Adapter position at bind time; it is passed unchanged to the click report and to
     * openArticle.
     */
    public final int position;
    public final HomeItemDataV2 extend;

    public HomeVip3Holder$3(HomeVip3Holder holder, HomeItemV2 item, int position, HomeItemDataV2 extend) {
        this.holder = holder;
        this.item = item;
        this.position = position;
        this.extend = extend;
    }

    /**
     * Set once by the static initializer and shared by all instances; onClick needs it before the
     * first click.
     */
    public static JoinPoint.JoinPointSignature clickPointcut;

    static {
        initPointcut();
    }

    public static void initPointcut() {
        JoinPointFactory factory = new JoinPointFactory("HomeVip3Holder.java", HomeVip3Holder$3.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "net.torrilor.csdnplus.dataviews.feed.adapter.HomeVip3Holder$3",
                "android.view.View", "v", "", "void"), 283);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickPointcut, this, this, v);
        // The joinPoint is created only to be handed, as a ProceedingJoinPoint, to the throttle.
        onClickWithAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    // Ignores a click that follows the previous one within 500 ms.
    private static final void onClickWithAdvice(HomeVip3Holder$3 clickListener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint aspectInvocation) {
        String key = aspectInvocation.getSignatureKey();
        // A key with no stored time reads as 0, so its first click always passes.
        long lastClickTime = SingleClickAspect.getClickMap(singleClickAspect).containsKey(key) ? ((Long) SingleClickAspect.getClickMap(singleClickAspect).get(key)).longValue() : 0L;
        // Example: previous click at 2000 ms and this one at 2600 ms gives 600, which is above
        // 500, so the body runs.
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            try {
                onClickBody(clickListener, v, aspectInvocation);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }

        // The time is recorded even when the click was dropped, so steady rapid tapping keeps
        // pushing the window forward.
        SingleClickAspect.getClickMap(singleClickAspect).put(key, System.currentTimeMillis());
    }

    private static final void onClickBody(HomeVip3Holder$3 clickListener, View v, JoinPoint joinPoint) {
        // Without an item and its extend data nothing is reported, opened or marked read.
        if (clickListener.item != null && clickListener.item.extend != null) {
            FeedExposureTracker.reportHomeRecommendClick(
                    clickListener.item, HomeVip3Holder.getCategory(clickListener.holder), clickListener.position,
                    (!StringUtils2.isEmpty(HomeVip3Holder.getCategory(clickListener.holder)) && "news".equals(HomeVip3Holder.getCategory(clickListener.holder)))
                            ? FeedExposureTracker.popularTag752 : FeedExposureTracker.popularTag651
            );
            // Reports before opening, so the click is logged even if openArticle returns early or
            // fails inside.
            HomeVip3Holder.openArticleFor(clickListener.holder, clickListener.item, clickListener.position);
            // The article id stored for read tracking is the last path segment of the url captured
            // at bind time.
            String articleId = CSDNUtils.getLastPathSegment(clickListener.extend.url);
            // Only an item whose isRead is 0 is written to the database, so repeated clicks store
            // the id once; setting isRead to 1 makes the next bindItem draw the title in
            // readedTitleColor.
            if (clickListener.item.isRead == 0) {
                clickListener.item.isRead = 1;
                DBUtil.insertData(articleId);
            }
        }
    }
}
