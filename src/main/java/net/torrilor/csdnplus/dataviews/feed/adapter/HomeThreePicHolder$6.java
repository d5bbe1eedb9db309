/*
 * Click listener on the follow button of a feed card. Instead of the 500 ms check, onClickAdvice
 * runs the body only when NetworkUtil reports a network. The body sends a user who is not logged
 * in to the login page. For a logged-in user it flips the item's isFocus, updates the button and
 * sends a follow or unfollow request.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.NeedNetAspect;
import unnamed.ToastUtils;
import unnamed.UserSession;

class HomeThreePicHolder$6 implements View.OnClickListener {
   public static JoinPoint.StaticPart signature;
   public final HomeItemDataV2 val$extend;
   public final HomeThreePicHolder this$0;

   public static void initSignature() {
      JoinPointFactory factory = new JoinPointFactory("HomeThreePicHolder.java", HomeThreePicHolder$6.class);
      signature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.HomeThreePicHolder$6", "android.view.View", "v", "", "void"), 266);
   }

   public HomeThreePicHolder$6(HomeThreePicHolder holder, HomeItemDataV2 item) {
      this.this$0 = holder;
      this.val$extend = item;
   }

   @NeedNet
   @Override
   public void onClick(View v) {
      JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(signature, this, this, v);
      // This listener has no click-time guard, so rapid taps each toggle the state and send a
      // request.
      onClickAdvice(this, v, joinPoint, NeedNetAspect.getInstance(), (ProceedingJoinPoint)joinPoint);
      // Reached whether the body ran, was skipped offline or was redirected to login.
      ASMProbeHelp.getInstance().trackViewOnClick(v,false);
   }

   private static final void onClickBody(HomeThreePicHolder$6 listener, View view, JoinPoint joinPoint) {
      // A user who is not logged in leaves isFocus and the button unchanged.
      if (!UserSession.isLogin()) {
         LoginNavigator.openLoginPage(HomeThreePicHolder.contextOf(listener.this$0));
         return;
      }
      try {
         HomeItemDataV2 extend = listener.val$extend;
         String username = extend.user_name;
         // The flag is flipped before any request is sent, and neither callback changes it. The
         // button therefore shows the new state whatever the server answers, and the flag lives on
         // the shared item so a later bind shows it too.
         extend.isFocus = !extend.isFocus;
         listener.this$0.tvFollow.setText(extend.isFocus ? "已关注" : "关注");
         // The freshly flipped value picks the request: true sends follow, false sends unfollow,
         // both with the "USER_RECOMMEND" source and empty extra arguments.
         if (listener.val$extend.isFocus) {
            FollowHelper.follow(username, "USER_RECOMMEND", "", "", "", new HomeThreePicHolder$6$a(listener));
         } else {
            FollowHelper.unfollow(username, "USER_RECOMMEND", "", "", "", false, new HomeThreePicHolder$6$b(listener));
         }
         HomeThreePicHolder holder = listener.this$0;
         // This styling matches the follow styling in the holder's bind, so a change to one must
         // be made to the other or the button will look different after rebinding.
         if (listener.val$extend.isFocus) {
            holder.tvFollow.setStrokeWidth(0);
            if (!CSDNApp.isDayMode) {
               holder.tvFollow.setTextColor(HomeThreePicHolder.contextOf(holder).getResources().getColor(R.color.blin_add_back_night));
            } else {
               holder.tvFollow.setTextColor(HomeThreePicHolder.contextOf(holder).getResources().getColor(R.color.has_focus));
            }
         } else {
            holder.tvFollow.setStrokeWidth(1);
            holder.tvFollow.setStrokeColor(HomeThreePicHolder.contextOf(holder).getResources().getColor(R.color.search_back));
            if (!CSDNApp.isDayMode) {
               holder.tvFollow.setTextColor(HomeThreePicHolder.contextOf(holder).getResources().getColor(R.color.search_text_night));
            } else {
               holder.tvFollow.setTextColor(HomeThreePicHolder.contextOf(holder).getResources().getColor(R.color.epub_buy_color));
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   // Runs the click only when the network is available, otherwise shows an offline toast
   private static final void onClickAdvice(final HomeThreePicHolder$6 listener, View view, JoinPoint joinPoint, NeedNetAspect aspect, ProceedingJoinPoint invocation) {
      System.out.println("NeedNetAspect!");
      // When offline the body never runs, so the follow state is untouched and only the offline
      // toast appears.
      boolean networkAvailable = NetworkUtil.isNetworkAvailable();
      if (networkAvailable) {
         try {
            onClickBody(listener, view, invocation);
         } catch (Throwable throwable) {
            throwable.printStackTrace();
         }
      } else {
         String string = CSDNApp.csdnApp.getString(R.string.network_off_line);
         ToastUtils.showToast(string);
      }
   }

   static {
      initSignature();
   }
}
