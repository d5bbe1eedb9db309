/*
 * Follow-button listener for one recommended card, run behind a login check. onFollowCallback
 * builds a join point and passes it to handleLoginAspect, which calls followUser when a session
 * exists and otherwise opens the login page. followUser sends a request only while the card's user
 * is not yet followed, and FollowResultCallback updates the row on success. The static initializer
 * sets joinPoint, which onFollowCallback reads.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import android.app.Activity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.module.follow.FollowHelper;

import unnamed.ProceedingJoinPoint;
import unnamed.UserSession;
import unnamed.JoinPoint;
import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.LoginNavigator;
import unnamed.JoinPointFactory;
import unnamed.OnFeedFollowClickListener;

class HomeRecommendViewModel$1$2 implements OnFeedFollowClickListener {
    public final HomeItemV2 item;
    public final HomeRecommendViewModel$1 outer;

    static {
        initJoinPoints();
    }

    public HomeRecommendViewModel$1$2(HomeRecommendViewModel$1 outer, HomeItemV2 item) {
        this.outer = outer;
        this.item = item;
    }

    public static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("HomeRecommendViewModel.java", HomeRecommendViewModel$1$2.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFollowCallback", "net.torrilor.csdnplus.mvvm.viewmodel.HomeRecommendViewModel$1$2", "", "", "", "void"), 132);
    }

    public static final void followUser(HomeRecommendViewModel$1$2 self, JoinPoint point) {
        // Users who are already followed are skipped, so repeated taps send nothing. The last
        // label is non-empty only when the model's from is feed_recommend.
        if (!self.item.extend.focus) {
            FollowHelper.follow(self.item.extend.user_name, "USER_RECOMMEND", "", "", "推荐流", "feed_recommend".equals(self.outer.model.from) ? "推荐流关注" : "", new FollowResultCallback(self));
        }
    }

    public static final void handleLoginAspect(HomeRecommendViewModel$1$2 self, JoinPoint point, AspectContext needLoginAspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLoggedIn()) {
            // Anything thrown by the follow call is printed and swallowed, so the tap never
            // propagates an error to the view.
            try {
                followUser(self, invocation);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            Activity activity;
            try {
                // A live top activity is preferred for opening the login page; if there is none,
                // or it is finishing, the application object is used instead.
                activity = ActivityStack.getInstance().getTopActivity();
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

    @Override
    @NeedLogin
    public void onFollowCallback() {
        JoinPoint makeJoinPoint = JoinPointFactory.makeJoinPoint(joinPoint, this, this);
        handleLoginAspect(this, makeJoinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) makeJoinPoint);
    }

    /**
     * Set once by initJoinPoints from the static initializer and shared by all instances.
     */
    public static JoinPoint.StaticPart joinPoint;
}
