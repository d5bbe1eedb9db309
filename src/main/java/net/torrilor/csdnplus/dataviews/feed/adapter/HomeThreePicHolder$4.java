/*
 * Click listener on the author avatar of a feed card, which opens the same profile as the name
 * listener for the captured item. The click goes through a join point built from the static
 * signature into onClickAdvice, which applies the 500 ms check before onClickBody. The click is
 * then reported to ASMProbeHelp.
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

class HomeThreePicHolder$4 implements View.OnClickListener {
   /**
    * Assigned once in the static initializer, and shared by all instances.
    */
   public static JoinPoint.StaticPart signature;
   public final HomeItemDataV2 val$extend;
   public final HomeThreePicHolder this$0;

   public static void initSignature() {
      JoinPointFactory factory = new JoinPointFactory("HomeThreePicHolder.java", HomeThreePicHolder$4.class);
      signature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.HomeThreePicHolder$4", "android.view.View", "v", "", "void"), 233);
   }

   public HomeThreePicHolder$4(HomeThreePicHolder holder, HomeItemDataV2 item) {
      this.this$0 = holder;
      this.val$extend = item;
   }

   @SingleClick
   @Override
   public void onClick(View v) {
      JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(signature, this, this, v);
      onClickAdvice(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint)joinPoint);
      // Called whether or not the body ran.
      ASMProbeHelp.getInstance().trackViewOnClick(v,false);
   }

   private static final void onClickBody(HomeThreePicHolder$4 listener, View view, JoinPoint joinPoint) {
      HomeThreePicHolder.launchProfile(listener.this$0, listener.val$extend);
   }

   // Ignores clicks that come within 500 ms of the previous one
   private static final void onClickAdvice(final HomeThreePicHolder$4 listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
      // The key is "onClick" from the signature, the same key the name and card listeners use, so
      // with a shared aspect instance their clicks block one another.
      String key = invocation.getMethodName();
      // With no entry the time stays 0, so the first click passes.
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

      // The stamp is refreshed on dropped clicks as well. Clicks at 0, 300 and 700 ms run only at
      // 0, because 700 minus 300 is 400.
      SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
   }

   static {
      initSignature();
   }
}
