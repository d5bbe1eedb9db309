/*
 * Handles a tap on a comment's praise control. onClick builds a join point for the tap and passes
 * it to onNetWorkNeeded, which checks the connection. That hands off to checkLogin and
 * onLoginNeeded, which check the session, and only then does onDefaultClick flip the like state.
 * The listener keeps the FeedVideoCommentsHolder it was made for and reads and writes that
 * holder's comment bean and praise views through the holder's static accessors. The static
 * join-point part is built once when the class loads and is reused for every tap.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.adapter;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ActivityStack;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.NeedLoginAspect;
import unnamed.NeedNetAspect;
import unnamed.ProceedingJoinPoint;
import unnamed.ToastUtils;
import unnamed.UserSession;

class FeedVideoCommentsHolder$1 implements View.OnClickListener {
    /**
     * Built once by initStaticParts in the static initializer; onClick combines it with each tap's
     * view to make that tap's join point.
     */
    public static JoinPoint.StaticPart onClickStaticPart;
    public final FeedVideoCommentsHolder holder;

    static {
        initStaticParts();
    }

    public FeedVideoCommentsHolder$1(FeedVideoCommentsHolder holder) {
        this.holder = holder;
    }

    public static void initStaticParts() {
        JoinPointFactory factory = new JoinPointFactory("FeedVideoCommentsHolder.java", FeedVideoCommentsHolder$1.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.adapter.FeedVideoCommentsHolder$1", "android.view.View", "v", "", "void"), 320);
    }

    /**
     * Flips isUserLike and moves the like count one step the same way, so a liked comment with 4
     * likes becomes unliked with 3, and an unliked one with 0 becomes liked with 1. It then
     * redraws the praise views from the new values before the request is sent.
     */
    private static final void onDefaultClick(FeedVideoCommentsHolder$1 listener, View view, JoinPoint joinPoint) {
        FeedVideoCommentsHolder.commentBeanOf(listener.holder).setUserLike(!FeedVideoCommentsHolder.commentBeanOf(listener.holder).isUserLike());
        if (FeedVideoCommentsHolder.commentBeanOf(listener.holder).isUserLike()) {
            FeedVideoCommentsHolder.commentBeanOf(listener.holder).setLikeCount(FeedVideoCommentsHolder.commentBeanOf(listener.holder).getLikeCount() + 1);
        } else {
            FeedVideoCommentsHolder.commentBeanOf(listener.holder).setLikeCount(FeedVideoCommentsHolder.commentBeanOf(listener.holder).getLikeCount() - 1);
        }
        listener.holder.praiseLayout.setSelected(FeedVideoCommentsHolder.commentBeanOf(listener.holder).isUserLike());
        // The count text is hidden at zero or below, so a comment left with no likes shows only
        // the icon.
        listener.holder.praiseText.setVisibility(FeedVideoCommentsHolder.commentBeanOf(listener.holder).getLikeCount() <= 0 ? View.GONE : View.VISIBLE);
        listener.holder.praiseText.setText(String.valueOf(FeedVideoCommentsHolder.commentBeanOf(listener.holder).getLikeCount()));
        // Must come after the toggle, because requestPraise reads isUserLike to choose the status
        // it sends.
        FeedVideoCommentsHolder.requestPraiseOf(listener.holder);
    }

    /**
     * With a logged-in user it runs the toggle. Without one it opens the login page and the like
     * state is left unchanged. Exceptions from either branch are printed and swallowed, so a
     * failed tap reaches no caller.
     */
    private static final void onLoginNeeded(FeedVideoCommentsHolder$1 listener, View view, JoinPoint joinPoint, NeedLoginAspect needLoginAspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLoggedIn()) {
            try {
                onDefaultClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Uses the top activity as the launch context while it exists and is not
                // finishing; otherwise it falls back to the application object.
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    LoginNavigator.openLoginPage(activity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private static final void checkLogin(FeedVideoCommentsHolder$1 listener, View view, JoinPoint joinPoint) {
        onLoginNeeded(listener, view, joinPoint, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Outer check: when offline, the user gets the offline toast and neither the login check nor
     * the toggle runs.
     */
    private static final void onNetWorkNeeded(FeedVideoCommentsHolder$1 listener, View view, JoinPoint joinPoint, NeedNetAspect needNetAspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isNetworkConnected()) {
            try {
                checkLogin(listener, view, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            ToastUtils.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }

    @Override
    @NeedLogin
    @NeedNet
    public void onClick(View view) {
        // The praise toggle runs only with a network connection and a logged-in user
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickStaticPart, this, this, view);
        // The network check runs before the login check, so an offline user who is also logged out
        // sees the toast, not the login page.
        onNetWorkNeeded(this, view, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // The tap is reported for tracking after the checks return, whether or not the toggle ran.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
