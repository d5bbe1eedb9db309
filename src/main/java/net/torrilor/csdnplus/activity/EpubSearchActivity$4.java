/*
 * Click listener for the buy row. When the user is logged in, it sets the analytics UTM source
 * from the search hit's report data, if that is loaded, and opens the goods detail page for the
 * loaded ebook id with the "ebook_transfer" tag. When the user is logged out, it opens the login
 * page from the top activity, or from the application instance when there is no live top activity.
 * Click tracking through ASMProbeHelp runs after the advice returns, whether or not the click went
 * through.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;

import unnamed.Analytics;
import unnamed.ActivityStack;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.AspectContext;
import unnamed.CsdnWebLauncher;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.UserSession;

class EpubSearchActivity$4 implements View.OnClickListener {
    /**
     * Built once in the static initializer, and describes onClick taking a View named v.
     */
    public static JoinPoint.StaticPart onClickPoint;
    public final EpubSearchActivity activity;

    public EpubSearchActivity$4(EpubSearchActivity epubSearchActivity) {
        this.activity = epubSearchActivity;
    }

    @Override
    @NeedLogin
    public void onClick(View v) {
        // The clicked view travels as the join point's argument, so the advice and the body both
        // receive it.
        JoinPoint joinPoint = JoinPointFactory.makeArgJoinPoint(onClickPoint, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    private static final void onClick_aroundBody0(EpubSearchActivity$4 epubSearchActivity$4, View v, JoinPoint joinPoint) {
        // Nothing happens until loadEbookPrice has filled ebook, so a tap before the price reply
        // arrives is dropped silently.
        if (epubSearchActivity$4.activity.ebook != null) {
            if (epubSearchActivity$4.activity.detailResp != null) {
                // The UTM source is set only when the search hit is loaded; otherwise the page
                // opens without it.
                Analytics.setReportUtmSource(epubSearchActivity$4.activity.detailResp.report_data);
            }
            CsdnWebLauncher.openMallGoodsDetail(epubSearchActivity$4.activity, epubSearchActivity$4.activity.ebook.getId() + "", "ebook_transfer");
        }
    }

    // 已登录才执行点击，否则跳转登录页
    private static final void onClick_aroundBody1$advice(EpubSearchActivity$4 epubSearchActivity$4, View v, JoinPoint ajc$this, AspectContext ajc$state, ProceedingJoinPoint ajc$pjp) {
        System.out.println("NeedLoginAspect!");
        // Login is checked at click time, so a session that ends while the screen is open sends
        // the next tap to login.
        if (UserSession.isLoggedIn()) {
            try {
                onClick_aroundBody0(epubSearchActivity$4, v, ajc$pjp);
                return;
            } catch (Throwable th) {
                th.printStackTrace();
                return;
            }
        }
        try {
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            // A null or finishing top activity falls back to the application instance as the
            // launch context.
            if (topActivity == null || topActivity.isFinishing()) {
                LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                return;
            }
            LoginNavigator.openLoginPage(topActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("EpubSearchActivity.java", EpubSearchActivity$4.class);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.EpubSearchActivity$4", "android.view.View", "v", "", "void"), 288);
    }
}
