/*
 * Commit-button handler for the NPS dialog, with two nested checks around the body. The 500 ms
 * repeat-click gate runs first, and only a tap it lets through reaches the login check. When
 * UserSession.isLoggedIn() is true, the tap uploads the score and comment, marks the survey shown,
 * logs a submit event for the blog source, hides the keyboard, dismisses the dialog and calls the
 * dialog's listener. Otherwise the login page opens and the dialog stays up. ASMProbeHelp tracking
 * follows in every case.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.ActivityStack;
import unnamed.Analytics;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.NeedLoginAspect;
import unnamed.SingleClickAspect;
import unnamed.UserSession;

class NPSFeedbackDialog$3 implements View.OnClickListener {
    public static ProceedingJoinPoint.StaticPart onClickStaticPart;
    public final NPSFeedbackDialog this$0;

    public NPSFeedbackDialog$3(NPSFeedbackDialog nPSFeedbackDialog) {
        this$0 = nPSFeedbackDialog;
    }

    public static void initStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("NPSFeedbackDialog.java", NPSFeedbackDialog$3.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.NPSFeedbackDialog$3", "android.view.View", "v", "", "void"), 168);
    }

    static {
        initStaticPart();
    }

    @Override
    @NeedLogin
    @SingleClick
    public void onClick(View view) {
        ProceedingJoinPoint joinPoint = JoinPointFactory.createJoinPoint(onClickStaticPart, this, this, view);
        // Outer layer: the time gate. Its body, onClick_aroundBody2, hands the same join point on
        // to the login check.
        onClick_aroundBody3$advice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    // 与上次点击间隔不超过 500ms 时忽略本次点击
    private static final void onClick_aroundBody3$advice(NPSFeedbackDialog$3 nPSFeedbackDialog$3, View view, ProceedingJoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String key = proceedingJoinPoint.getSignatureKey();
        // A missing key yields 0, so the first tap passes. A tap at 1300 after one at 1000 is
        // dropped, since 300 is not over 500.
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect)
                .containsKey(key)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect)
                .get(key)).longValue() : 0L;
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            try {
                onClick_aroundBody2(nPSFeedbackDialog$3, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // Updated for dropped taps as well, so a tap every 400 ms is dropped each time.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect)
                .put(key, System.currentTimeMillis());
    }

    private static final void onClick_aroundBody2(NPSFeedbackDialog$3 nPSFeedbackDialog$3, View view, ProceedingJoinPoint joinPoint) {
        // Middle layer: links the time gate to NeedLoginAspect's check.
        onClick_aroundBody1$advice(nPSFeedbackDialog$3, view, joinPoint, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 已登录时执行点击逻辑，否则跳转登录
    private static final void onClick_aroundBody1$advice(NPSFeedbackDialog$3 nPSFeedbackDialog$3, View view, ProceedingJoinPoint joinPoint, NeedLoginAspect needLoginAspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        // Only this branch reaches the upload. Without login, nothing is sent and the dialog is
        // not dismissed.
        if (UserSession.isLoggedIn()) {
            try {
                onClick_aroundBody0(nPSFeedbackDialog$3, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                // The topmost Activity is preferred as the launch context. If it is missing or
                // finishing, the application object is used instead.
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
    }

    private static final void onClick_aroundBody0(NPSFeedbackDialog$3 nPSFeedbackDialog$3, View view, ProceedingJoinPoint joinPoint) {
        // Score holds the index last passed to selectScore: 0 to 4 after a row tap, 99 before any.
        // showSafely resets it to 99, which hides the commit button.
        if (NPSFeedbackDialog.getScore(nPSFeedbackDialog$3.this$0) >= 0) {
            // 上传分数
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("index", Integer.valueOf(NPSFeedbackDialog.getScore(nPSFeedbackDialog$3.this$0)));
            // The comment is read from the dialog's EditText at the moment of the tap, so all text
            // typed so far is sent.
            hashMap.put("nps_comment", NPSFeedbackDialog.getCommentEdit(nPSFeedbackDialog$3.this$0).getText().toString());
            Analytics.uploadEvent("nps_click", hashMap);
            // Runs after the nps_click upload and before dismissal.
            nPSFeedbackDialog$3.this$0.markNpsShown();
            // 上传提交事件
            if ("post_blog_page".equals(NPSFeedbackDialog.getSourcePage(nPSFeedbackDialog$3.this$0))) {
                Map<String, Object> hashMap2 = new HashMap<>();
                hashMap2.put("name", "提交");
                Analytics.uploadEvent("n_releasenps_click", hashMap2);
            }
            // The keyboard is hidden using the edit field's window token while the dialog is still
            // showing.
            InputMethodManager inputMethodManager = (InputMethodManager) NPSFeedbackDialog.getHostContext(nPSFeedbackDialog$3.this$0).getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(NPSFeedbackDialog.getCommentEdit(nPSFeedbackDialog$3.this$0).getWindowToken(), 2);
            }
        }
        // 关闭弹窗
        nPSFeedbackDialog$3.this$0.dismissSafely();
        // Called after dismissal, whether or not the score branch ran.
        if (NPSFeedbackDialog.getNpsClickListener(nPSFeedbackDialog$3.this$0) != null) {
            NPSFeedbackDialog.getNpsClickListener(nPSFeedbackDialog$3.this$0).onNpsClick();
        }
    }
}
