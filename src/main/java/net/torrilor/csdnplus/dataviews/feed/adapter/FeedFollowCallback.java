/*
 * Starts a follow of a feed item's author when its follow button fires, but only for a logged-in
 * user. onFollowCallback wraps the call in a join point and hands it to aroundOnFollowCallback,
 * which either goes on to followUser or sends the user to the login page. followUser skips items
 * already followed and passes a FollowResultCallback that marks the item followed and redraws its
 * row on success. The adapter, item and row position are captured when the row is bound.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.module.follow.FollowHelper;

import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.FollowCallback;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.UserSession;

class FeedFollowCallback implements FollowCallback {
    /**
     * Static description of the onFollowCallback execution, built once in the static initializer
     * and reused for every call.
     */
    public static JoinPoint.StaticPart joinPoint;


    public final HomeRecommendListAdapter adapter;
    public final HomeItemDataV2 item;
    public final int position;

    static {
        initAspectPoints();
    }

    public FeedFollowCallback(HomeRecommendListAdapter adapter, HomeItemDataV2 item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    public static void initAspectPoints() {
        JoinPointFactory jpf = new JoinPointFactory("HomeRecommendListAdapter.java", FeedFollowCallback.class);
        joinPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onFollowCallback", "net.torrilor.csdnplus.dataviews.feed.adapter.HomeRecommendListAdapter$1", "", "", "", "void"), 284);
    }

    @NeedLogin
    @Override
    public void onFollowCallback() {
        JoinPoint joinPoint2 = JoinPointFactory.makeJP(joinPoint, this, this);
        aroundOnFollowCallback(this, joinPoint2, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint2);
    }


    public static final void aroundOnFollowCallback(FeedFollowCallback thisObj, JoinPoint jp, AspectContext context, ProceedingJoinPoint pjp) {
        System.out.println("NeedLoginAspect!");
        // When logged out the follow is dropped, not queued, so after logging in the user must tap
        // again.
        if (UserSession.isLogin()) {
            try {
                followUser(thisObj, pjp);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                // A finishing top activity is not used to launch the login page; the application
                // object is used in its place.
                if (activity != null && !activity.isFinishing()) {
                    LoginNavigator.openLoginPage(activity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final void followUser(FeedFollowCallback thisObj, JoinPoint jp) {
        HomeItemDataV2 homeItemDataV2 = thisObj.item;
        if (!homeItemDataV2.focus) {
            // The source label is filled in only when the adapter's fromPage is "feed_recommend";
            // any other page sends an empty string.
            String from = "feed_recommend".equals(HomeRecommendListAdapter.getFromPage(thisObj.adapter)) ? "推荐流关注" : "";
            FollowHelper.follow(homeItemDataV2.user_name, "USER_RECOMMEND", "", "", "", from, new FollowResultCallback(thisObj));
        }
    }
}
