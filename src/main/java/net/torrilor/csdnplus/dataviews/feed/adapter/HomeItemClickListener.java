/*
 * Handles a tap on a plain list row of the recommendation feed. onClick builds a join point and
 * passes it to aroundOnClick, which drops taps that come too soon after the previous one and
 * otherwise runs handleItemClick; click tracking follows either way. handleItemClick reports the
 * click, opens the item's URL through the adapter and, on first open, marks the item read, redraws
 * the row and stores the URL's last path segment.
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

class HomeItemClickListener implements View.OnClickListener {
    public final HomeRecommendListAdapter adapter;
    public final HomeItemV2 item;
    public final int position;
    public final HomeItemDataV2 data;
    public final HomeRecommendListAdapter.HomeListHolder holder;
    /**
     * Built once in the static initializer; each tap wraps it with this listener and the view into
     * a fresh join point.
     */
    public static JoinPoint.StaticPart joinPoint;


    static {
        initAspectPoints();
    }

    public HomeItemClickListener(HomeRecommendListAdapter adapter, HomeItemV2 item, int position, HomeItemDataV2 data, HomeRecommendListAdapter.HomeListHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.data = data;
        this.holder = holder;
    }

    public static void initAspectPoints() {
        JoinPointFactory jpf = new JoinPointFactory("HomeRecommendListAdapter.java", HomeItemClickListener.class);
        joinPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.HomeRecommendListAdapter$8", "android.view.View", "v", "", "void"), 570);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint2 = JoinPointFactory.makeJP(joinPoint, this, this, v);
        aroundOnClick(this, v, joinPoint2, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
        // Runs after aroundOnClick whether or not the tap was dropped as a repeat.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }


    private static final void aroundOnClick(HomeItemClickListener thisObj, View v, JoinPoint jp, SingleClickAspect aspect, ProceedingJoinPoint pjp) {
        // The aspect's map holds the last time in milliseconds each key was seen; an unseen key
        // counts as time zero, so its first tap always passes.
        String key = pjp.getKey();
        long lastClickTime = 0;
        if (SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)) {
            lastClickTime = ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue();
        }
        // Example: taps at 1000 and 1300 ms give a gap of 300, so the second is dropped; a third
        // at 1900 has a gap of 600 and runs.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            try {
                handleItemClick(thisObj, v, pjp);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // The time is stored even for dropped taps, so a steady run of taps under 500 ms apart
        // keeps every one after the first from running.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, Long.valueOf(System.currentTimeMillis()));
    }

    private static final void handleItemClick(HomeItemClickListener thisObj, View v, JoinPoint jp) {
        // Rows without extend data do nothing, not even analytics.
        if (thisObj.item.extend == null) {
            return;
        }
        // popularTag752 is sent only when category equals "news"; an empty or any other category
        // gets popularTag651.
        FeedExposureTracker.reportHomeRecommendClick(thisObj.item, HomeRecommendListAdapter.getCategory(thisObj.adapter), thisObj.adapter.mDatas.indexOf(thisObj.item), (StringUtils2.isEmpty(HomeRecommendListAdapter.getCategory(thisObj.adapter)) || !"news".equals(HomeRecommendListAdapter.getCategory(thisObj.adapter))) ? FeedExposureTracker.popularTag651 : FeedExposureTracker.popularTag752);
        HomeRecommendListAdapter.openItemUrlStatic(thisObj.adapter, thisObj.item, thisObj.position);
        String linkUrls = thisObj.data.url;
        String val = CSDNUtils.getLastPathSegment(linkUrls);
        if (thisObj.item.isRead == 0) {
            thisObj.item.isRead = 1;
            // Redraws by the holder's current adapter position rather than the captured one, so
            // the right row redraws after rows above it were removed.
            thisObj.adapter.notifyItemChanged(thisObj.holder.getAdapterPosition());
            DBUtil.insertData(val);
        }
    }
}
