/*
 * Click listener for the edit icon on a collection folder page. Each click builds a join point for
 * the onClick call and passes it through a login check. A logged-in user gets the folder-editing
 * screen, prefilled from the data the owning activity has loaded. With nobody logged in, the login
 * page opens on the foreground activity, or on the application object if there is none or it is
 * finishing. The click is recorded by the tracking probe after it is handled.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;

import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.StringUtils2;
import unnamed.UserSession;

/**
 * 跳转编辑页
 */
class CollectDetailActivity$1 implements View.OnClickListener {
  /**
   * Static description of the onClick execution, built once in the static initializer and shared
   * by every join point this listener creates.
   */
  public static JoinPoint.StaticPart onClickStaticPart;
  public final CollectDetailActivity this$0;

  static {
    initStaticPart();
  }

  public CollectDetailActivity$1(CollectDetailActivity activity) {
    this$0 = activity;
  }

  public static void initStaticPart() {
    JoinPointFactory factory = new JoinPointFactory("CollectDetailActivity.java", CollectDetailActivity$1.class);
    onClickStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.CollectDetailActivity$1", "android.view.View", "v", "",
            "void"), 137);
  }

  @Override
  @NeedLogin
  public void onClick(View v) {
    JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
    handleClickWithLogin(this, v, joinPoint, AspectContext.current(), (ProceedingJoinPoint) joinPoint);
    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
  }

  /**
   * 跳转编辑页
   */
  private static final void openCreateDirPage(CollectDetailActivity$1 listener, View v, JoinPoint p) {
    // dirBean stays null until a list request succeeds, so a click before the first load does
    // nothing.
    if (listener.this$0.dirBean == null)
      return;
    Intent intent = new Intent(listener.this$0, CreateCollectDirActivity.class);
    // Request code 1000 below pairs with CollectDetailActivity.onActivityResult, which reads the
    // returned name and description only for that code.
    intent.putExtra("dir_operation", 1);
    intent.putExtra("dir_id", listener.this$0.dirId);
    intent.putExtra("dir_name", listener.this$0.dirBean.getName());
    intent.putExtra("IsPrivate", listener.this$0.dirBean.getIsPrivate());
    // A null or empty description is sent as an empty string, so the edit screen gets a non-null
    // dir_desc extra.
    intent.putExtra("dir_desc", StringUtils2.isNotEmpty(listener.this$0.dirBean.getDescription()) ? listener.this$0.dirBean.getDescription() : "");
    listener.this$0.startActivityForResult(intent, 1000);
  }

  private static final void handleClickWithLogin(CollectDetailActivity$1 listener, View v, JoinPoint p, AspectContext context, ProceedingJoinPoint invocation) {
    System.out.println("NeedLoginAspect!");

    if (!UserSession.isLoggedIn()) {
      try {
        Activity curActivity = ActivityStack.getInstance().currentActivity();
        if (curActivity != null && !curActivity.isFinishing()) {
          LoginNavigator.openLoginPage(curActivity);
        } else {
          LoginNavigator.openLoginPage(CSDNApp.csdnApp);
        }
        return;
      } catch (Exception e) {
        e.printStackTrace();
        return;
      }
    }

    try {
      // Any throwable from building or starting the intent is printed and swallowed, so a failed
      // click does not crash the page.
      openCreateDirPage(listener, v, invocation);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
