/*
 * Wraps the folder edit button's click in a login check. onClick builds a join point for itself
 * and hands it to onClickAdvice, which runs onClickBody only when UserSession reports a logged-in
 * user and otherwise opens the login page. onClickBody reads the host activity's current folder
 * through NewCollectDetailActivity.getCollectDir and opens a CreatCollectDialog filled with that
 * folder's fields. The static join point must exist before any click, so the static initializer
 * builds it once.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.dataviews.CreatCollectDialog;

import unnamed.ActivityStack;
import unnamed.JoinPoint;
import unnamed.AspectContext;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.ProceedingJoinPoint;
import unnamed.StringUtils2;
import unnamed.UserSession;

class NewCollectDetailActivity$1 implements View.OnClickListener {
    /**
     * Shared by every instance; initJoinPoint sets it once from the static block.
     */
    public static JoinPoint.StaticPart joinPointStaticPart;
    public final NewCollectDetailActivity host;

    static {
        initJoinPoint();
    }

    public NewCollectDetailActivity$1(NewCollectDetailActivity activity) {
        this.host = activity;
    }

    // Builds the static join point describing onClick(View) for the login aspect
    public static void initJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory("NewCollectDetailActivity.java", NewCollectDetailActivity$1.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.NewCollectDetailActivity$1", "android.view.View", "v",
                        "", "void"), 142);
    }

    @Override
    @NeedLogin
    public void onClick(View v) {
        // The same object is passed twice to the advice: once as the plain join point and once,
        // cast, as the proceeding one.
        JoinPoint message = JoinPointFactory.makeJP(joinPointStaticPart, this, this, v);
        onClickAdvice(this, v, message, AspectContext.aspectOf(), (ProceedingJoinPoint) message);
        // Click tracking runs after the advice returns, whether the body ran or the login page was
        // opened.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    private static final void onClickBody(NewCollectDetailActivity$1 activity, View v, JoinPoint content) {
        // collectDir stays null until a successful file load delivers a folder, so a click before
        // that does nothing.
        if (NewCollectDetailActivity.getCollectDir(activity.host) != null) {
            CreatCollectDialog dialog = new CreatCollectDialog(activity.host);
            int type = 1;
            int isPrivate = NewCollectDetailActivity.getCollectDir(activity.host).getIsPrivate();
            int isDefault = NewCollectDetailActivity.getCollectDir(activity.host).isDefault;
            String id = "" + NewCollectDetailActivity.getCollectDir(activity.host).getId();
            String name = NewCollectDetailActivity.getCollectDir(activity.host).getName();
            // An empty or missing description reaches the dialog as an empty string.
            String description = StringUtils2.isNotEmpty(NewCollectDetailActivity.getCollectDir(activity.host).getDescription()) ? NewCollectDetailActivity.getCollectDir(activity.host).getDescription() : "";
            dialog.setupAndShow(type, isPrivate, isDefault, id, name, description);
        }
    }

    private static final void onClickAdvice(NewCollectDetailActivity$1 activity, View v, JoinPoint content, AspectContext aspectOf, ProceedingJoinPoint joinPoint) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLoggedIn()) {
            try {
                onClickBody(activity, v, joinPoint);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            Activity gotoLogin = ActivityStack.getInstance().getCurrentActivity();
            // With no current activity, or one that is finishing, the login page is opened from
            // the application object instead.
            if (gotoLogin == null || gotoLogin.isFinishing()) {
                LoginNavigator.openLoginPage(CSDNApp.csdnApp);
            } else {
                LoginNavigator.openLoginPage(gotoLogin);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
