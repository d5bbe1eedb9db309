/*
 * Click listener on the author name of a feed card, which opens that author's profile for the item
 * captured when the listener was created. onClick builds a join point from the static signature
 * and passes it to onClickAdvice, which decides whether onClickBody runs. It then reports the
 * click to ASMProbeHelp.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.HomeItemDataV2;

import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.SingleClickAspect;

class HomeThreePicHolder$3 implements View.OnClickListener {
   /**
    * Set once by the static initializer before any instance handles a click, and reused by every
    * onClick.
    */
   public static JoinPoint.StaticPart signature;
   public final HomeItemDataV2 val$extend;
   public final HomeThreePicHolder this$0;

   public static void initSignature() {
      JoinPointFactory factory = new JoinPointFactory("HomeThreePicHolder.java", HomeThreePicHolder$3.class);
      signature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.HomeThreePicHolder$3", "android.view.View", "v", "", "void"), 226);
   }

   public HomeThreePicHolder$3(HomeThreePicHolder holder, HomeItemDataV2 item) {
      this.this$0 = holder;
      this.val$extend = item;
   }

   @SingleClick
   @Override
   public void onClick(View v) {
      JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(signature, this, this, v);
      onClickAdvice(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint)joinPoint);
      // Runs after the advice returns, so clicks that the 500 ms check dropped are tracked too.
      ASMProbeHelp.getInstance().trackViewOnClick(v,false);
   }

   private static final void onClickBody(HomeThreePicHolder$3 listener, View view, JoinPoint joinPoint) {
      HomeThreePicHolder.launchProfile(listener.this$0, listener.val$extend);
   }

   // Ignores clicks that come within 500 ms of the previous one
   private static final void onClickAdvice(final HomeThreePicHolder$3 listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
      // The key is the signature's method name, "onClick", so every listener with that method name
      // shares one map entry in the same aspect.
      String key = invocation.getMethodName();
      // With no stored entry the last time counts as 0, so the first click always passes.
      long time = 0L;
      if (SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)) {
         time = ((Long)SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue();
      }

      long now = System.currentTimeMillis();
      if (now - time > 500L) {
         try {
            onClickBody(listener, view, invocation);
         } catch (Throwable throwable) {
            throwable.printStackTrace();
         }
      } else {
         System.out.println("SingleClickAspect!");
      }

      // The time is stored even for a dropped click, so a burst keeps blocking. With clicks at 0,
      // 400 and 800 ms, only the first runs, because 800 minus 400 is not above 500.
      SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
   }

   static {
      initSignature();
   }
}
