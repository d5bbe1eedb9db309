/*
 * Handles taps on the follow button. The advice checks NetworkUtil.J() and, when it returns false,
 * shows the offline toast instead of running the body; unlike the name and row listeners there is
 * no 500 ms tap filter. The body sends a user who is not logged in to the login page. For a
 * logged-in user it flips the item's isFocus flag, updates the button text and style at once, and
 * sends a follow or unfollow request. The callbacks for that request have empty bodies, so the
 * button keeps the new state whatever the request returns.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.NeedNetAspect;
import unnamed.ToastUtils;
import unnamed.UserSession;

class HomeBigUserTitlePicHolder$6 implements View.OnClickListener {
    public static JoinPoint.StaticPart joinPointSignature;
    public final HomeBigUserTitlePicHolder this$0;
    public final HomeItemDataV2 val$data;

    public HomeBigUserTitlePicHolder$6(HomeBigUserTitlePicHolder holder, HomeItemDataV2 data) {
        this.this$0 = holder;
        this.val$data = data;
    }

    @Override
    @NeedNet
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(joinPointSignature, this, this, view);
        onClickAdvice(this, view, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Tracking runs after the advice, so taps made while offline are tracked as well.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public static void initJoinPoints() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("HomeBigUserTitlePicHolder.java", HomeBigUserTitlePicHolder$6.class);
        joinPointSignature = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.HomeBigUserTitlePicHolder$6", "android.view.View", "v", "", "void"), 246);
    }

    static {
        initJoinPoints();
    }

    private static final void onClickBody(HomeBigUserTitlePicHolder$6 listener, View view, JoinPoint joinPoint) {
        if (!UserSession.isLogin()) {
            LoginNavigator.openLoginPage(HomeBigUserTitlePicHolder.accessContext(listener.this$0));
            return;
        }
        try {
            String userName = listener.val$data.user_name;
            HomeItemDataV2 data = listener.val$data;
            // The flag is flipped on the shared data object before the request is sent, so bind
            // shows the new state when the same object is bound again.
            boolean isFocus = !data.isFocus;
            data.isFocus = isFocus;
            listener.this$0.tvFollow.setText(isFocus ? "已关注" : "关注");
            if (listener.val$data.isFocus) {
                // Both requests pass the source string "USER_RECOMMEND" and empty strings for the
                // next three text arguments; unfollow also passes false.
                FollowHelper.follow(userName, "USER_RECOMMEND", "", "", "", new HomeBigUserTitlePicHolder$6$FollowCallback(listener));
            } else {
                FollowHelper.unfollow(userName, "USER_RECOMMEND", "", "", "", false, new HomeBigUserTitlePicHolder$6$UnfollowCallback(listener));
            }
            // This styling repeats the followed and not-followed branches in bind, so a change to
            // one must be made in the other.
            if (listener.val$data.isFocus) {
                listener.this$0.tvFollow.setStrokeWidth(0.0f);
                if (!CSDNApp.isDayMode) {
                    listener.this$0.tvFollow.setTextColor(HomeBigUserTitlePicHolder.accessContext(listener.this$0).getResources().getColor(R.color.blin_add_back_night));
                    // These returns leave the method once the followed style is applied, skipping
                    // the not-followed styling below.
                    return;
                } else {
                    listener.this$0.tvFollow.setTextColor(HomeBigUserTitlePicHolder.accessContext(listener.this$0).getResources().getColor(R.color.has_focus));
                    return;
                }
            }
            listener.this$0.tvFollow.setStrokeWidth(1.0f);
            listener.this$0.tvFollow.setStrokeColor(HomeBigUserTitlePicHolder.accessContext(listener.this$0).getResources().getColor(R.color.search_back));
            if (!CSDNApp.isDayMode) {
                listener.this$0.tvFollow.setTextColor(HomeBigUserTitlePicHolder.accessContext(listener.this$0).getResources().getColor(R.color.search_text_night));
            } else {
                listener.this$0.tvFollow.setTextColor(HomeBigUserTitlePicHolder.accessContext(listener.this$0).getResources().getColor(R.color.epub_buy_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final void onClickAdvice(HomeBigUserTitlePicHolder$6 listener, View view, JoinPoint joinPoint, NeedNetAspect needNetAspect, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedNetAspect!");
        // No tap filter applies here, so fast repeated taps each toggle the state and each send a
        // request.
        if (NetworkUtil.J()) {
            try {
                onClickBody(listener, view, aspectInvocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            ToastUtils.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }
}
