/*
 * Handles taps on a child comment's praise area. onClick builds a join point from the static part
 * prepared when the class loads and runs guardNetwork. On success, guardNetwork goes through
 * proceedWithLogin to guardLogin, which finally calls performPraise. Click tracking runs after the
 * guards whether or not the like went through. All like state lives in the holder's comment, which
 * performPraise edits in place before the request is sent.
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
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.NeedNetAspect;
import unnamed.ToastUtils;
import unnamed.UserSession;

// Praise click handler: checks the network first, then the login, before toggling the like.
class VideoChildCommentsHolder$1 implements View.OnClickListener {
    /**
     * Static description of onClick; initAspectPoints builds it once when the class loads and
     * every click reuses it.
     */
    public static JoinPoint.StaticPart joinPoint;
    public final VideoChildCommentsHolder holder;

    public VideoChildCommentsHolder$1(VideoChildCommentsHolder holder) {
        this.holder = holder;
    }

    public static void initAspectPoints() {
        JoinPointFactory factory = new JoinPointFactory("VideoChildCommentsHolder.java", VideoChildCommentsHolder$1.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.adapter.VideoChildCommentsHolder$1", "android.view.View", "v", "", "void"), 294);
    }

    /**
     * Flips the like and adjusts the count by one before any server call. Example: an unliked
     * comment with 3 likes becomes liked with 4; unliking at 1 gives 0, which hides the count
     * text. The views are refreshed the same way bindPraise does, then sendPraise sends status 1
     * for a like and 0 for an unlike.
     */
    private static final void performPraise(VideoChildCommentsHolder$1 _this, View v, JoinPoint point) {
        VideoChildCommentsHolder.commentOf(_this.holder).setUserLike(!VideoChildCommentsHolder.commentOf(_this.holder).isUserLike());
        if (VideoChildCommentsHolder.commentOf(_this.holder).isUserLike()) {
            VideoChildCommentsHolder.commentOf(_this.holder).setLikeCount(VideoChildCommentsHolder.commentOf(_this.holder).getLikeCount() + 1);
        } else {
            VideoChildCommentsHolder.commentOf(_this.holder).setLikeCount(VideoChildCommentsHolder.commentOf(_this.holder).getLikeCount() - 1);
        }
        _this.holder.praiseLayout.setSelected(VideoChildCommentsHolder.commentOf(_this.holder).isUserLike());
        _this.holder.praiseText.setVisibility(VideoChildCommentsHolder.commentOf(_this.holder).getLikeCount() <= 0 ? View.GONE : View.VISIBLE);
        _this.holder.praiseText.setText(String.valueOf(VideoChildCommentsHolder.commentOf(_this.holder).getLikeCount()));
        VideoChildCommentsHolder.triggerPraise(_this.holder);
    }

    private static final void guardLogin(VideoChildCommentsHolder$1 _this, View view, JoinPoint point, AspectContext aspectOf, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        // Logged-out users get the login page instead, and the like state is left unchanged.
        if (UserSession.isLoggedIn()) {
            try {
                performPraise(_this, view, invocation);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                // If the top activity is missing or finishing, the application object is used as
                // the context for the login page.
                if (topActivity != null && !topActivity.isFinishing()) {
                    LoginNavigator.openLoginPage(topActivity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private static final void proceedWithLogin(VideoChildCommentsHolder$1 _this, View v, JoinPoint point) {
        AspectContext aspectOf = AspectContext.current();
        guardLogin(_this, v, point, aspectOf, (ProceedingJoinPoint) point);
    }

    private static final void guardNetwork(VideoChildCommentsHolder$1 _this, View view, JoinPoint point, NeedNetAspect aspectOf, ProceedingJoinPoint invocation) {
        System.out.println("NeedNetAspect!");
        // Offline taps only show a toast; neither the login check nor the like runs.
        if (NetworkUtil.isNetworkAvailable()) {
            try {
                proceedWithLogin(_this, view, invocation);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }

    @Override
    @NeedLogin
    @NeedNet
    public void onClick(View v) {
        JoinPoint clickPoint = JoinPointFactory.createJoinPoint(joinPoint, this, this, v);
        NeedNetAspect aspectOf = NeedNetAspect.current();
        guardNetwork(this, v, clickPoint, aspectOf, (ProceedingJoinPoint) clickPoint);
        // Runs after the guard chain returns, so each tap is tracked even when it was blocked.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    static {
        initAspectPoints();
    }
}
