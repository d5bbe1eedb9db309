/*
 * Handles a tap on the dislike control of a search answer card, mirroring the like listener step
 * for step. The tap is throttled first by the shared SingleClickAspect timestamp map and then
 * checked for login. Only after that does SearchGPTHolder.sendLike run with isLike false.
 * clickJoinPoint is prepared once in the static initializer, and each tap wraps it in a fresh join
 * point that is used as the throttle key. Failures inside the chain are printed rather than
 * thrown. The tap is reported to ASMProbeHelp after the chain whether or not it went through.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.search.SearchAll;

import unnamed.ActivityStack;
import unnamed.JoinPoint;
import unnamed.AspectContext;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.ProceedingJoinPoint;
import unnamed.SingleClickAspect;
import unnamed.UserSession;

class SearchGPTHolder$2 implements View.OnClickListener {
   /**
    * Holds the values from the bind call that installed this listener. A rebind replaces the
    * listener, so the values are never updated in place.
    */
   public SearchGPTHolder$2(SearchGPTHolder holder, SearchAll all, String keyword, int position) {
      this.holder = holder;
      this.all = all;
      this.keyword = keyword;
      this.position = position;
   }

   /**
    * Shared by all instances and set only by the static initializer. onClick needs it to be
    * non-null.
    */
   public static JoinPoint.StaticPart clickJoinPoint;
   public final SearchGPTHolder holder;
   public final SearchAll all;
   public final String keyword;
   public final int position;

   static {
      initJoinPoint();
   }

   /**
    * Describes onClick as a method of this class taking a single View argument named v with a void
    * result.
    */
   public static void initJoinPoint() {
      JoinPointFactory factory = new JoinPointFactory("SearchGPTHolder.java", SearchGPTHolder$2.class);
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.SearchGPTHolder$2", "android.view.View", "v", "", "void"), 160);
   }

   @Override
   @NeedLogin
   @SingleClick
   public void onClick(View view) {
      // Uses the listener as both the executing object and the target, with the tapped view as the
      // single argument.
      JoinPoint joinPoint = JoinPointFactory.makeJP(clickJoinPoint, this, this, view);
      // Nothing after throttling runs for a dropped tap, so the login page and the request are
      // skipped together.
      singleClickCheck(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
      ASMProbeHelp.getInstance().trackViewOnClick(view, false);
   }

   /**
    * Passing false makes submitLike send isLike false and later report feedback types 3 or 4,
    * depending on the returned unlike flag.
    */
   private static final void clickItem(SearchGPTHolder$2 listener, View view, JoinPoint joinPoint) {
      SearchGPTHolder.sendLike(listener.holder, false, listener.all, listener.keyword, listener.position);
   }

   /**
    * A logged-out user only gets the login page. The dislike is not queued for later.
    */
   private static final void loginCheck(SearchGPTHolder$2 listener, View view, JoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint proceedingJoinPoint) {
      System.out.println("NeedLoginAspect!");
      if (UserSession.isLoggedIn()) {
         try {
            clickItem(listener, view, proceedingJoinPoint);
         } catch (Throwable e) {
            e.printStackTrace();
         }
      } else {
         try {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            // Prefers the visible activity as the login page's host and falls back to the
            // application object when there is none or it is finishing.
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

   /**
    * Fetches the shared AspectContext and passes the same join point on, now typed as proceeding.
    */
   private static final void clickWithLoginCheck(SearchGPTHolder$2 listener, View view, JoinPoint joinPoint) {
      loginCheck(listener, view, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   private static final void singleClickCheck(SearchGPTHolder$2 listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
      // With no stored time, the check compares against 0, so the first tap passes. A tap 300 ms
      // after a stored one gives a difference of 300, which is not over 500, so it is dropped.
      String key = proceedingJoinPoint.toShortString();
      long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
            .containsKey(key)
            ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
            .get(key)).longValue() : 0L;
      // Ignore repeated clicks within 500 ms
      if (System.currentTimeMillis() - lastClickTime > 500L) {
         try {
            clickWithLoginCheck(listener, view, proceedingJoinPoint);
         } catch (Throwable e) {
            e.printStackTrace();
         }
      } else {
         System.out.println("SingleClickAspect!");
      }
      // The stamp is refreshed even for dropped taps, so the 500 ms window restarts on every tap.
      SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
            .put(key, System.currentTimeMillis());
   }
}
