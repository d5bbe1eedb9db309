/*
 * Handles clicks on the like button of a CardInteractBottomView by running a fixed chain of checks
 * before the like is reported. onClick builds a join point from the static info prepared in
 * initJoinPoints. checkNetworkAndRun shows an offline toast or moves on to checkSingleClick, which
 * drops a click that comes within 500 ms of the last one and otherwise moves on to
 * checkLoginAndRun. A logged-in user reaches handleLikeClick, which passes the card's current
 * digNum to its likeCallBack; otherwise a login page opens. Each step prints and swallows any
 * Throwable from the next one, so onClick still returns and tracks the click.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.module.like.LikeUtils;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPointFactory;
import unnamed.JoinPoint;
import unnamed.LoginNavigator;
import unnamed.NeedNetAspect;
import unnamed.SingleClickAspect;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * Holds the card this handler was created for. The static join point info is built once, when the
 * class loads.
 */
class CardInteractBottomView$2 implements View.OnClickListener {public final CardInteractBottomView cardView;public static JoinPoint.StaticInfo joinPoint;static { initJoinPoints();}
    public CardInteractBottomView$2(CardInteractBottomView cardView) {
        this.cardView = cardView;
    }
    @SingleClick
    @NeedNet
    @NeedLogin
    @Override
    public void onClick(View v) {
    // Bundles this listener and the clicked view into a join point, whose signature the later
    // checks read.
    JoinPoint clickJoinPoint = JoinPointFactory.makeJoinPoint(joinPoint,this,this, v);
         checkNetworkAndRun(this, v, clickJoinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
    public static void initJoinPoints() {
    JoinPointFactory joinPointFactory = new JoinPointFactory("CardInteractBottomView.java", CardInteractBottomView$2.class);
    // Describes the intercepted method as the public onClick(View) of this class, and the
    // signature text built here becomes the debounce key.
    joinPoint = joinPointFactory.makeSJP("method-execution",joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.CardInteractBottomView$2", "android.view.View", "v", "", "void"), 91);
    }
// 无网络时提示，有网络时继续防重复点击检查
private static final void checkNetworkAndRun(CardInteractBottomView$2 target, View v, JoinPoint joinPoint, NeedNetAspect aspect, ProceedingJoinPoint pjd) {
System.out.println("NeedNetAspect!");
if (NetworkUtil.isNetworkAvailable()) {
try {
invokeSingleClickAdvice(target, v, pjd);
} catch (Throwable throwable) {
throwable.printStackTrace();
}
} else {
// The offline branch stops here, so neither a debounce timestamp nor a like is recorded.
ToastUtils.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
 }
} private static void invokeSingleClickAdvice(CardInteractBottomView$2 target, View v, JoinPoint joinPoint) {
checkSingleClick(target, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
}
// 距上次点击不足500ms时忽略本次点击
private static void checkSingleClick(CardInteractBottomView$2 target, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint pjd) {
// The key comes from the method signature, not from the view, so all clicks that produce the same
// signature text share one timestamp.
String key = pjd.getSignatureText();
long curTime = System.currentTimeMillis();
// A key that was never stored counts as time 0, so the first click always passes. For clicks at t
// and t+300 ms, the gap of 300 is not greater than 500, so the second click is dropped.
long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).containsKey(key)
? (Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).get(key) : 0;
long mTime = 500;
// The timestamp is stored after both branches, so a dropped click also restarts the window. With
// clicks at t, t+400 and t+800, each gap is 400, so only the first click goes through.
if ((curTime - lastClickTime) > mTime) {
try {
invokeLoginAdvice(target, v, pjd);
} catch (Throwable throwable) {
throwable.printStackTrace();
}
} else {
System.out.println("SingleClickAspect!");
} SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).put(key, System.currentTimeMillis());
} private static void invokeLoginAdvice(CardInteractBottomView$2 target, View v, JoinPoint joinPoint) {
checkLoginAndRun(target, v, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
}
// 未登录时跳转登录页
private static final void checkLoginAndRun(CardInteractBottomView$2 target, View v, JoinPoint joinPoint, AspectContext aspectContext, ProceedingJoinPoint pjd) {
System.out.println("NeedLoginAspect!");
if (UserSession.isLoggedIn()) {
try {
handleLikeClick(target, v, pjd);
} catch (Throwable throwable) {
throwable.printStackTrace();
}
} else {
 try {
        // The top activity is used to open the login page when it exists and is not finishing;
        // otherwise the application object is used.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null && !activity.isFinishing()) {
          LoginNavigator.openLoginPage(activity);
        } else {
          LoginNavigator.openLoginPage(CSDNApp.csdnApp);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
}
} private static void handleLikeClick(CardInteractBottomView$2 target, View v, JoinPoint joinPoint) {
 // Reports true together with digNum as text, e.g. "12" after setDigNum("12"). This handler
 // changes neither digNum nor isDig.
 if (target.cardView.likeCallBack != null) {
                    target.cardView.likeCallBack.onResult(new  LikeUtils.LikeResult(true, target.cardView.digNum + ""));
                }
            }
        }
