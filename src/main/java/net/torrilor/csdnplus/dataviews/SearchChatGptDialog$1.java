/*
 * Handles a tap on the dialog's like control by sending a like, with isClick set to true, through
 * SearchChatGptDialog.handleLikeClick, but only after two checks run in order. onClick wraps the
 * static join point with this listener and the tapped view and passes it to
 * checkSingleClickAndCall, which drops repeat taps. A tap that passes goes to callWithLoginCheck,
 * which gets the AspectContext and calls checkLoginAndCall. That method either runs callHandleLike
 * or opens the login page. Tap timestamps are kept in a map read from the SingleClickAspect
 * instance, so they persist between taps.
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

// Like click listener with the single-click and need-login advice woven in
class SearchChatGptDialog$1 implements View.OnClickListener {
   static {
      // Runs once when the class loads, so joinPoint is set before any onClick can use it.
      createJoinPoints();
   }

   /**
    * Static description of onClick that every instance uses; each click wraps it with its own
    * target and argument.
    */
   static JoinPoint.StaticPart joinPoint;
   private final SearchChatGptDialog dialog;
   private final SearchAll all;
   private final String keyword;
   private final int position;

   /**
    * Holds the dialog, the result, the keyword and the position that were current when
    * showSearchResult ran; that method makes a new listener each time.
    */
   SearchChatGptDialog$1(SearchChatGptDialog dialog, SearchAll all, String keyword, int position) {
      this.dialog = dialog;
      this.all = all;
      this.keyword = keyword;
      this.position = position;
   }

   private static void createJoinPoints() {
      JoinPointFactory factory = new JoinPointFactory("SearchChatGptDialog.java", SearchChatGptDialog$1.class);
      joinPoint = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig(
                  "1",
                  "onClick",
                  "net.torrilor.csdnplus.dataviews.SearchChatGptDialog$1",
                  "android.view.View",
                  "v",
                  "",
                  "void"),
            107);
   }

   /**
    * The like action itself: true is passed on as isClick, which makes submitLike send isLike true
    * and log the like feedback types.
    */
   private static final void callHandleLike(
         SearchChatGptDialog$1 listener, View v, JoinPoint joinPoint) {
      SearchChatGptDialog.handleLikeClick(
            listener.dialog, true, listener.all, listener.keyword, listener.position);
   }

   private static final void checkLoginAndCall(
         SearchChatGptDialog$1 listener,
         View v,
         JoinPoint joinPoint,
         AspectContext context,
         ProceedingJoinPoint invocation) {
      System.out.println("NeedLoginAspect!");
      // When logged in, the like runs and any Throwable is printed and swallowed so the tap cannot
      // crash. Otherwise the like is dropped, not queued, and the user is sent to log in.
      if (UserSession.isLoggedIn()) {
         try {
            callHandleLike(listener, v, invocation);
         } catch (Throwable e) {
            e.printStackTrace();
         }

      } else {
         try {
            Activity activity = ActivityStack.getInstance().getCurrentActivity();
            // Uses the top activity only while it exists and is not finishing; otherwise the login
            // page opens from the application object.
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

   private static final void callWithLoginCheck(
         SearchChatGptDialog$1 listener,
         View v,
         JoinPoint joinPoint) {
      AspectContext context = AspectContext.aspectOf();
      checkLoginAndCall(listener, v, joinPoint, context, (ProceedingJoinPoint) joinPoint);
   }

   private static final void checkSingleClickAndCall(
         SearchChatGptDialog$1 listener,
         View v,
         JoinPoint joinPoint,
         SingleClickAspect aspectOf,
         ProceedingJoinPoint invocation) {
      // The key is the join point's short string, so taps that give the same string share one
      // timestamp.
      String key = invocation.toShortString();
      // With no entry yet the last time is 0, so a first tap always passes the gap check.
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
      // Example: a last tap at 10,000 ms and now at 10,400 ms gives 400, which is not over 500, so
      // the tap is dropped. At 10,600 ms the gap is 600 and the like goes ahead.
      if (System.currentTimeMillis() - lastTime > 500L) {
         try {
            callWithLoginCheck(listener, v, invocation);
         } catch (Throwable e) {
            e.printStackTrace();
         }
      } else {
         System.out.println("SingleClickAspect!");
      }

      // Stored after both branches, so a dropped tap also restarts the 500 ms window; tapping
      // every 300 ms keeps being ignored.
      SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(
            aspectOf)
            .put(key, System.currentTimeMillis());
   }

   @NeedLogin
   @SingleClick
   @Override
   public void onClick(View v) {
      // Uses this listener as both this and target, with the tapped view as the argument.
      JoinPoint clickJoinPoint =
            JoinPointFactory.createJoinPoint(joinPoint, this, this, v);
      checkSingleClickAndCall(
            this, v, clickJoinPoint, SingleClickAspect.aspectOf(),
            (ProceedingJoinPoint) clickJoinPoint);
      // Click tracking runs after the checks, whether or not the like was sent.
      ASMProbeHelp.getInstance().trackViewOnClick(v, false);
   }
}
