/*
 * Click listener on a whole three-picture feed card. After the 500 ms check in onClickAdvice, the
 * body reports the click, opens the article and marks the item read. Marking an item read recolors
 * its title and records the blog id in the local database. The item, category, list position and
 * extend data are captured at bind time, so the listener acts on the item that was bound when it
 * was created.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.db.DBUtil;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ProceedingJoinPoint;
import unnamed.FeedExposureTracker;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.SingleClickAspect;
import unnamed.StringUtils2;

class HomeThreePicHolder$5 implements View.OnClickListener {
   public static JoinPoint.StaticPart signature;
   public final String val$category;
   public final HomeItemDataV2 val$extend;
   public final HomeItemV2 val$item;
   /**
    * The adapter position at bind time, sent with the click report and to the article launch.
    */
   public final int val$position;
   public final HomeThreePicHolder this$0;

   public static void initSignature() {
      JoinPointFactory factory = new JoinPointFactory("HomeThreePicHolder.java", HomeThreePicHolder$5.class);
      signature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.HomeThreePicHolder$5", "android.view.View", "v", "", "void"), 247);
   }

   public HomeThreePicHolder$5(HomeThreePicHolder holder, HomeItemV2 item, String category, int position, HomeItemDataV2 data) {
      this.this$0 = holder;
      this.val$item = item;
      this.val$category = category;
      this.val$position = position;
      this.val$extend = data;
   }

   @SingleClick
   @Override
   public void onClick(View v) {
      JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(signature, this, this, v);
      onClickAdvice(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint)joinPoint);
      ASMProbeHelp.getInstance().trackViewOnClick(v,false);
   }

   private static final void onClickBody(HomeThreePicHolder$5 listener, View view, JoinPoint joinPoint) {
      HomeItemV2 item = listener.val$item;
      String category = listener.val$category;
      // The report tag depends only on the category: "news" gives popularTag752, and any other
      // value, including empty or null, gives popularTag651. For example, the category "blog"
      // reports popularTag651.
      FeedExposureTracker.reportHomeRecommendClick(item, category, listener.val$position, !StringUtils2.isEmpty(category) && "news".equals(listener.val$category) ? FeedExposureTracker.popularTag752 : FeedExposureTracker.popularTag651);
      // The report is sent before the article opens.
      HomeThreePicHolder.launchArticle(listener.this$0, listener.val$item, listener.val$category, listener.val$position);
      // The blog id is the last path segment of the item URL, and it is the value stored as read.
      String blogId = CSDNUtils.getLastPathSegment(listener.val$extend.url);
      HomeItemV2 clickedItem = listener.val$item;
      // Only the first click on an unread item changes the item, the title color and the database.
      // Later clicks skip this block because isRead is already 1, so the id is inserted once per
      // item object.
      if (clickedItem.isRead == 0) {
         clickedItem.isRead = 1;
         HomeThreePicHolder holder = listener.this$0;
         // Uses the holder's cached read color, the same one bind applies when isRead is 1.
         holder.tvTitle.setTextColor(HomeThreePicHolder.readTitleColorOf(holder));
         DBUtil.insertData(blogId);
      }
   }

   // Ignores clicks that come within 500 ms of the previous one
   private static final void onClickAdvice(final HomeThreePicHolder$5 listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
      // Shares the "onClick" key with the name and avatar listeners.
      String key = invocation.getMethodName();
      long time = 0L;
      if (SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)) {
         time = ((Long)SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue();
      }

      long now = System.currentTimeMillis();
      // Any throwable from the report, the launch or the database write is caught and printed
      // below, and the time is still stored.
      if (now - time > 500L) {
         try {
            onClickBody(listener, view, invocation);
         } catch (Throwable throwable) {
            throwable.printStackTrace();
         }
      } else {
         System.out.println("SingleClickAspect!");
      }

      // Stored on every click, whether or not it passed, so a rapid burst keeps being dropped.
      SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
   }

   static {
      initSignature();
   }
}
