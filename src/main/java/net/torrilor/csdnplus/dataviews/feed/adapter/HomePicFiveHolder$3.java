/*
 * Handles a tap on a whole feed item. It reports a recommendation click, opens the article through
 * the holder, and marks the item read both in memory and in the local database. The listener keeps
 * the holder, item, position and item data captured at bind time. onClick wraps the work in the
 * same single-click check as the author listener: it drops taps that come 500 ms or less after the
 * last one recorded under the same signature name, and reports the view click afterwards.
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

class HomePicFiveHolder$3 implements View.OnClickListener {
    public static JoinPoint.JoinPointSignature joinPoint;
    public final HomeItemDataV2 extend;
    public final HomePicFiveHolder holder;
    public final HomeItemV2 item;
    /**
     * Adapter position at bind time, passed to both the click report and the article opener.
     */
    public final int position;

    public HomePicFiveHolder$3(HomePicFiveHolder holder, HomeItemV2 item, int position, HomeItemDataV2 extend) {
        this.holder = holder;
        this.item = item;
        this.position = position;
        this.extend = extend;
    }

    public static void ajc$preClinit() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("HomePicFiveHolder.java", HomePicFiveHolder$3.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.HomePicFiveHolder$3", "android.view.View", "v", "", "void"), 197);
    }

    static {
        ajc$preClinit();
    }

    @Override // android.view.View.OnClickListener
    @SingleClick
    public void onClick(View view) {
        JoinPoint clickPoint = JoinPointFactory.makeJP(joinPoint, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        onClickAdvice(this, view, clickPoint, aspect, (ProceedingJoinPoint) clickPoint);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private static final void onClickBody(HomePicFiveHolder$3 listener, View view, JoinPoint clickPoint) {
        HomeItemV2 item = listener.item;
        // Items without extend data do nothing at all, including the read marking.
        if (item != null && item.extend != null) {
            // The tag depends on the holder's category: "news" selects popularTag752, while an
            // empty category or any other value, such as "java", selects popularTag651.
            FeedExposureTracker.reportHomeRecommendClick(listener.item, HomePicFiveHolder.getCategory(listener.holder), listener.position, (StringUtils2.isEmpty(HomePicFiveHolder.getCategory(listener.holder)) || !"news".equals(HomePicFiveHolder.getCategory(listener.holder))) ? FeedExposureTracker.popularTag651 : FeedExposureTracker.popularTag752);
            HomePicFiveHolder.openArticleFrom(listener.holder, listener.item, listener.position);
            // Derived from the extend data's url even when the item was already read, though it is
            // only stored on the first read.
            String lastPathSegment = CSDNUtils.getLastPathSegment(listener.extend.url);
            // Only the first open writes to the database; the new isRead value changes the title
            // colour at the next bindData, not now.
            if (listener.item.isRead == 0) {
                listener.item.isRead = 1;
                DBUtil.insertData(lastPathSegment);
            }
        }
    }

    private static final void onClickAdvice(HomePicFiveHolder$3 listener, View view, JoinPoint clickPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint aspectInvocation) {
        long lastClickTime;
        String signatureName = aspectInvocation.getSignatureName();
        if (SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).containsKey(signatureName)) {
            lastClickTime = ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).get(signatureName)).longValue();
        } else {
            lastClickTime = 0;
        }
        if (System.currentTimeMillis() - lastClickTime > ((long) 500)) {
            try {
                // Throwables from the body are printed here, so a failure still lets the time be
                // recorded below.
                onClickBody(listener, view, aspectInvocation);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).put(signatureName, Long.valueOf(System.currentTimeMillis()));
    }
}
