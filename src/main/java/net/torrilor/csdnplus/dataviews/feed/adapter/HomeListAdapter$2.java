/*
 * Click handler for a whole home feed row. It reports analytics events, opens the article through
 * the adapter, and marks the article as read. It uses the same 500 ms single-click check as the
 * author-area handler, based on the SingleClickAspect's shared map of last click times. doOnClick
 * uploads the events first, then reports the click with a source and the article's index in the
 * adapter's items. Next it opens the article through accessOpenArticle. Only then, and only if the
 * article was unread, it flips the read flag, refreshes the row and stores the URL key in the
 * database.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.ArticlesList;
import net.torrilor.csdnplus.bean.db.DBUtil;

import org.apache.commons.lang3.StringUtils;

import unnamed.AnalyticsRouter;
import unnamed.ArticleClickTracker;
import unnamed.Factory;
import unnamed.JoinPoint;
import unnamed.ProceedingJoinPoint;
import unnamed.SingleClickAspect;

@NBSInstrumented
class HomeListAdapter$2 implements View.OnClickListener {
    /**
     * Prepared once by the static initializer before any click can build a join point from it.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final HomeListAdapter adapter;
    final ArticlesList.article article;
    final HomeListAdapter.HomeListHolder holder;

    static {
        createJoinPoints();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        onClickAdvice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    private static void createJoinPoints() {
        Factory factory = new Factory("HomeListAdapter.java", HomeListAdapter$2.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.HomeListAdapter$2", "android.view.View", "v", "", "void"), 0);
    }

    private static final void onClickAdvice(HomeListAdapter$2 listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String key = proceedingJoinPoint.getSignatureKey();
        // A key that is missing counts as 0, so the first tap always passes the 500 ms check
        // below.
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key) ? (Long)SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key) : 0L;
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            try {
                doOnClick(listener, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }

        // Stored after both allowed and skipped taps, so a quick run of taps keeps being skipped
        // after the first.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
    }

    HomeListAdapter$2(HomeListAdapter adapter, ArticlesList.article article, HomeListAdapter.HomeListHolder holder) {
        this.adapter = adapter;
        this.article = article;
        this.holder = holder;
    }

    private static final void doOnClick(HomeListAdapter$2 listener, View view, JoinPoint joinPoint) {
        NBSActionInstrumentation.onClickEventEnter(view, listener);
        AnalyticsRouter.uploadEvent(listener.adapter.context, "feed_to_blog_detail");
        // The "watchers" category maps to the follow event. Any other category is added to the
        // name, so "java" gives "blog_detail_from_home_java" and a null category gives
        // "blog_detail_from_home_null".
        if ("watchers".equals(listener.adapter.category)) {
            AnalyticsRouter.uploadEvent(listener.adapter.context, "blog_detail_from_follow");
        } else {
            AnalyticsRouter.uploadEvent(listener.adapter.context, "blog_detail_from_home_" + listener.adapter.category);
        }

        int clickSource = 0;
        // Only the exact category "news" uses the news source. Null, empty and all other
        // categories use the feed source.
        if (!StringUtils.isEmpty(listener.adapter.category) && "news".equals(listener.adapter.category)) {
            clickSource = ArticleClickTracker.SOURCE_NEWS;
        } else {
            clickSource = ArticleClickTracker.SOURCE_FEED;
        }

        // indexOf gives the index in the data list, which does not count the banner. It gives -1
        // if the article is no longer in items.
        ArticleClickTracker.reportClick(listener.article, listener.adapter.category, listener.adapter.items.indexOf(listener.article), clickSource);
        HomeListAdapter.accessOpenArticle(listener.adapter, listener.article);
        String urlKey = AnalyticsRouter.getUrlKey(listener.article.getUrl());
        // Only the first open of an unread article changes state. The flag is set before
        // notifyItemChanged so the rebind picks the read title colour.
        if (listener.article.getIsRead() == 0) {
            listener.article.setIsRead(1);
            listener.adapter.notifyItemChanged(listener.holder.getAdapterPosition());
            DBUtil.insertData(urlKey);
        }

        // Nothing here catches exceptions. If an earlier step throws, this line is skipped and the
        // throwable reaches onClickAdvice, which prints it.
        NBSActionInstrumentation.onClickEventExit();
    }
}
