/*
 * Handles a tap on the whole feed row, behind the same 500 ms tap filter as the name and avatar
 * listeners. The advice reads the last tap time for the join point's key, runs onClickBody only
 * when more than 500 ms have passed, and records the current time either way. The body reports the
 * recommend click and navigates through the holder's startActivity. It then marks the item as read
 * both in memory and in the database, so the title switches to the read color at once.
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

class HomeBigUserTitlePicHolder$5 implements View.OnClickListener {
    public static JoinPoint.StaticPart joinPointSignature;
    public final HomeBigUserTitlePicHolder this$0;
    public final String val$category;
    public final int val$position;
    public final HomeItemDataV2 val$data;
    public final HomeItemV2 val$item;

    public HomeBigUserTitlePicHolder$5(HomeBigUserTitlePicHolder holder, HomeItemV2 item, String category, int position, HomeItemDataV2 data) {
        this.this$0 = holder;
        this.val$item = item;
        this.val$category = category;
        this.val$position = position;
        this.val$data = data;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(joinPointSignature, this, this, view);
        onClickAdvice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public static void initJoinPoints() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("HomeBigUserTitlePicHolder.java", HomeBigUserTitlePicHolder$5.class);
        joinPointSignature = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.HomeBigUserTitlePicHolder$5", "android.view.View", "v", "", "void"), 227);
    }

    static {
        initJoinPoints();
    }

    private static final void onClickBody(HomeBigUserTitlePicHolder$5 listener, View view, JoinPoint joinPoint) {
        HomeItemV2 item = listener.val$item;
        String category = listener.val$category;
        int position = listener.val$position;
        // The tag defaults to popularTag651 and becomes popularTag752 only when the category is
        // exactly "news". For example, "news" gives popularTag752, while "blog" or an empty
        // category keeps popularTag651.
        String popularTag = FeedExposureTracker.popularTag651;
        if (!StringUtils2.isEmpty(listener.val$category) && "news".equals(listener.val$category)) {
            popularTag = FeedExposureTracker.popularTag752;
        }
        // The click is reported before navigation, so it is counted even if startActivity opens
        // nothing.
        FeedExposureTracker.reportHomeRecommendClick(item, category, position, popularTag);
        HomeBigUserTitlePicHolder.accessStartActivity(listener.this$0, listener.val$item, listener.val$category, listener.val$position);
        // The last path segment of the item's url is the value stored as the read marker in the
        // database.
        String lastPathSegment = CSDNUtils.getLastPathSegment(listener.val$data.url);
        //将点击设置为已阅状态
        if (listener.val$item.isRead == 0) {
            listener.val$item.isRead = 1;
            listener.this$0.tvTitle.setTextColor(HomeBigUserTitlePicHolder.accessReadedTitleColor(listener.this$0));
            DBUtil.insertData(lastPathSegment);
        }
    }

    private static final void onClickAdvice(HomeBigUserTitlePicHolder$5 listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint aspectInvocation) {
        String key = aspectInvocation.getKey();
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).containsKey(key) ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).get(key)).longValue() : 0L;
        // A tap within 500 ms of the previous recorded tap is dropped with only a console message.
        // Exceptions from the body are printed, not rethrown.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            try {
                onClickBody(listener, view, aspectInvocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // Updated on every tap, dropped ones included.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).put(key, Long.valueOf(System.currentTimeMillis()));
    }
}
