/*
 * Handles the collect click from the blog detail bottom bar behind a single login check, with no
 * network or repeat-click check. onCollcetClick builds a join point for the view and passes it to
 * loginAdvice, which either runs the body or opens the login page. The body checks login again
 * through the navigator, then opens the collect dialog and loads the home item on the activity, in
 * that order.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.dataviews.BlogBottomView;

import unnamed.AccountUtils;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginAspect;
import unnamed.LoginNavigator;
import unnamed.ProceedingJoinPoint;

public class BlogDetailActivity$6 implements BlogBottomView.CollectClickListener {
    /**
     * Built once in the static initializer and reused by every onCollcetClick call.
     */
    private static JoinPoint.StaticPart onCollcetClickStaticPart;
    public final BlogDetailActivity this$0;

    static {
        initJoinPoints();
    }

    public BlogDetailActivity$6(BlogDetailActivity activity){
        this.this$0 = activity;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("BlogDetailActivity.java", BlogDetailActivity$6.class);
        onCollcetClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCollcetClick", "net.torrilor.csdnplus.activity.BlogDetailActivity$6", "android.view.View", "view", "", "void"), 798);
    }

    private static final void runOnCollcetClick(BlogDetailActivity$6 blogDetailActivity$6, View view, JoinPoint joinPoint) {
        // A second login check, made against the activity; if it fails the click ends here with
        // neither the dialog nor the load.
        if (!LoginNavigator.checkLogin(blogDetailActivity$6.this$0)) {
            return;
        }
        BlogDetailActivity.callOpenCollectDialog(blogDetailActivity$6.this$0);
        BlogDetailActivity.callLoadHomeItem(blogDetailActivity$6.this$0);
    }

    private static final void loginAdvice(BlogDetailActivity$6 blogDetailActivity$6, View view, JoinPoint joinPoint, LoginAspect loginAspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        // A Throwable from the body is printed and swallowed; when logged out only the login page
        // is opened and the collect action is not performed.
        if (AccountUtils.isLoggedIn()) {
            try {
                runOnCollcetClick(blogDetailActivity$6, view, proceedingJoinPoint);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            LoginNavigator.openLoginPage(CSDNApp.csdnApp);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    @NeedLogin
    public void onCollcetClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(onCollcetClickStaticPart, this, this, view);
        loginAdvice(this, view, joinPoint, LoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
