/*
 * Handles a tap on the dialog's dislike control by calling SearchChatGptDialog.handleLikeClick
 * with isClick set to false, behind a repeat-tap filter and then a login check. A click builds a
 * join point from the static part, and checkSingleClickAndCall compares the current time with the
 * last stored tap for that join point's short string. Only a gap over 500 ms reaches
 * callWithLoginCheck and then checkLoginAndCall. That method either runs callDislike or opens the
 * login page. The flow is the same as the like listener and differs only in the boolean passed on.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.search.SearchAll;

import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.SingleClickAspect;
import unnamed.UserSession;

// Dislike click listener with the single-click and need-login advice woven in
class SearchChatGptDialog$2 implements View.OnClickListener {
   static {
      // Initializes joinPoint once, before any instance can be clicked.
      createJoinPoints();
   }

   /**
    * Describes onClick once for all instances; each click adds its own target and view.
    */
   static JoinPoint.StaticPart joinPoint;
   private final SearchChatGptDialog dialog;
   private final SearchAll all;
   private final String keyword;
   private final int position;

   /**
    * Fields come from the showSearchResult call that made this listener, so a tap acts on the
    * result shown at that time.
    */
   SearchChatGptDialog$2(SearchChatGptDialog dialog, SearchAll all, String keyword, int position) {
      this.dialog = dialog;
      this.all = all;
      this.keyword = keyword;
      this.position = position;
   }

   private static void createJoinPoints() {
      JoinPointFactory factory = new JoinPointFactory("SearchChatGptDialog.java", SearchChatGptDialog$2.class);
      joinPoint = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig(
                  "1",
                  "onClick",
                  "net.torrilor.csdnplus.dataviews.SearchChatGptDialog$2",
                  "android.view.View",
                  "v",
                  "",
                  "void"),
            115);
   }

   /**
    * false selects the dislike path in submitLike: isLike is sent as false and the reply is logged
    * as type 3 or 4.
    */
   private static final void callDislike(
         SearchChatGptDialog$2 listener, View v, JoinPoint joinPoint) {
      SearchChatGptDialog.handleLikeClick(
            listener.dialog, false, listener.all, listener.keyword, listener.position);
   }

   private static final void checkLoginAndCall(
         SearchChatGptDialog$2 listener,
         View v,
         JoinPoint joinPoint,
         AspectContext context,
         ProceedingJoinPoint invocation) {
      System.out.println("NeedLoginAspect!");
      // Without a login the dislike is not sent or retried after login; the user only gets the
      // login page.
      if (UserSession.isLoggedIn()) {
         try {
            callDislike(listener, v, invocation);
         } catch (Throwable e) {
            e.printStackTrace();
         }

      } else {
         try {
            Activity activity = ActivityStack.getInstance().getCurrentActivity();
            // Falls back to the application object when there is no live top activity, for example
            // one that is finishing.
            if (activity != null && !activity.isFinishing()) {
               LoginNavigator.openLoginPage(activity);
            } else {
               LoginNavigator.openLoginPage(CSDNApp.csdnApp);
            }
         } catch (Exception e) {
            // Any failure while opening the login page is printed and ignored.
            e.printStackTrace();
         }

      }
   }

   private static final void callWithLoginCheck(
         SearchChatGptDialog$2 listener,
         View v,
         JoinPoint joinPoint) {
      AspectContext context = AspectContext.aspectOf();
      checkLoginAndCall(listener, v, joinPoint, context, (ProceedingJoinPoint) joinPoint);
   }

   private static final void checkSingleClickAndCall(
         SearchChatGptDialog$2 listener,
         View v,
         JoinPoint joinPoint,
         SingleClickAspect aspectOf,
         ProceedingJoinPoint invocation) {
      // Timestamps are stored per short string, not per instance, so listeners whose join points
      // give the same string throttle each other.
      String key = invocation.toShortString();
      // A missing key reads as 0, so the first tap always has a gap far above 500.
      long lastTime =
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(
                  aspectOf)
                  .containsKey(key)
                  ?
                  (Long)
                        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(
                              aspectOf)
                        .get(key)
                  : 0L;
      // Example: taps at 2,000 ms and 2,300 ms give a gap of 300, so the second is dropped; a tap
      // at 2,900 ms gives 600 (measured from 2,300) and is sent.
      if (System.currentTimeMillis() - lastTime > 500L) {
         try {
            callWithLoginCheck(listener, v, invocation);
         } catch (Throwable e) {
            e.printStackTrace();
         }
      } else {
         System.out.println("SingleClickAspect!");
      }

      // Updated on both branches, so each dropped tap pushes the next allowed time forward.
      SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(
            aspectOf)
            .put(key, System.currentTimeMillis());
   }

   @NeedLogin
   @SingleClick
   @Override
   public void onClick(View v) {
      // The listener is both this and target, and the tapped view is the single argument.
      JoinPoint clickJoinPoint =
            JoinPointFactory.createJoinPoint(joinPoint, this, this, v);
      checkSingleClickAndCall(
            this, v, clickJoinPoint, SingleClickAspect.aspectOf(),
            (ProceedingJoinPoint) clickJoinPoint);
      // Tracked for every tap, including dropped ones and those that open the login page instead.
      ASMProbeHelp.getInstance().trackViewOnClick(v, false);
   }
}
