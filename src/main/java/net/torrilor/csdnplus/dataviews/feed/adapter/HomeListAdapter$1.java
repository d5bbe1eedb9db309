/*
 * Click handler for the author area of a home feed row. It opens the author's profile screen with
 * the bound article's user name, nickname and avatar, and records an analytics event. onClick
 * builds a join point from the static part prepared in the class initializer and hands it to
 * onClickAdvice. That method reads the last click time for the join point's signature key from the
 * SingleClickAspect's shared map, and calls doOnClick only when more than 500 ms have passed. The
 * time is stored again after every tap.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.activity.NewProfileActivity;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.ArticlesList;

import unnamed.AnalyticsRouter;
import unnamed.Factory;
import unnamed.JoinPoint;
import unnamed.PlayerLog;
import unnamed.ProceedingJoinPoint;
import unnamed.SingleClickAspect;

@NBSInstrumented
class HomeListAdapter$1 implements View.OnClickListener {
    /**
     * Set once by createJoinPoints in the static initializer. onClick passes it to Factory.makeJP
     * on every tap, so it must be ready before the first click.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final HomeListAdapter adapter;
    final ArticlesList.article article;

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
        Factory factory = new Factory("HomeListAdapter.java", HomeListAdapter$1.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.HomeListAdapter$1", "android.view.View", "v", "", "void"), 0);
    }

    private static final void onClickAdvice(HomeListAdapter$1 listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String key = proceedingJoinPoint.getSignatureKey();
        // A key not yet in the shared map counts as 0, so the first tap for a key always gets
        // through. Taps that share a key throttle each other.
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key) ? (Long)SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key) : 0L;
        // Example: the last tap was at 10000 and now is 10400. The gap of 400 is not over 500, so
        // the tap is skipped. A gap of exactly 500 is also skipped; 10501 opens the profile.
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            try {
                doOnClick(listener, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }

        // Runs in both branches, so skipped taps also move the window forward. Taps 400 ms apart
        // never pass after the first one.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
    }

    HomeListAdapter$1(HomeListAdapter adapter, ArticlesList.article article) {
        this.adapter = adapter;
        this.article = article;
    }

    private static final void doOnClick(HomeListAdapter$1 listener, View view, JoinPoint joinPoint) {
        // Brackets the work with onClickEventExit. The try below catches Exception, so Exit still
        // runs when starting the activity fails.
        NBSActionInstrumentation.onClickEventEnter(view, listener);

        try {
            //统计用户头像点击量
            AnalyticsRouter.uploadEvent(listener.adapter.context, "others_from_home_all_list");
            Bundle bundle = new Bundle();
            bundle.putString("username", listener.article.getUser_name());
            bundle.putString("nickname", listener.article.getNickname());
            bundle.putString("avatar", listener.article.getAvatar());
            Intent intent = new Intent(listener.adapter.context, NewProfileActivity.class);
            intent.putExtras(bundle);
            listener.adapter.context.startActivity(intent);
        } catch (Exception ex) {
            // A failure to build or start the profile intent is logged and not rethrown.
            PlayerLog.error("setUserAreaClick", ex.getMessage());
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
