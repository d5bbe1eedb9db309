/*
 * Handles a tap on a comment's like control. Each tap builds a join point from the prepared static
 * part and runs two nested checks: network first, then login. Offline, it shows a toast and stops.
 * Online but not logged in, it opens the login screen. Otherwise performClick flips the holder's
 * comment like state, adjusts the count, refreshes the praise views and sends the request through
 * HuoshanVideoCommentsHolder.triggerPraise. Click tracking runs after the checks whatever their
 * outcome.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;

import unnamed.AccountUtils;
import unnamed.DeviceUtils;
import unnamed.LoginNavigator;
import unnamed.NeedLoginAspect;
import unnamed.NeedNetAspect;
import unnamed.ToastUtils;
import unnamed.o84;
import unnamed.x54;
import unnamed.z54;

@NBSInstrumented
    public class HuoshanVideoCommentsHolder$1 implements View.OnClickListener {


        /**
         * Prepared once in the static initializer and shared by every instance, so each click only
         * builds a join point from it.
         */
        private static x54.b onClickStaticPart;

        /**
         * The row whose comment is read and changed on each tap; it is reached through the
         * holder's static accessors.
         */
        public final HuoshanVideoCommentsHolder holder;

        static {
            initStaticParts();
        }

        public HuoshanVideoCommentsHolder$1(HuoshanVideoCommentsHolder holder) {
            this.holder = holder;
        }

        private static void initStaticParts() {
            o84 factory = new o84("HuoshanVideoCommentsHolder.java", HuoshanVideoCommentsHolder$1.class);
            // Describes the signature of onClick, with parameter v of type View and a void return,
            // for use by o84.makeJP on each click.
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.adapter.HuoshanVideoCommentsHolder$1", "android.view.View", "v", "", "void"), 0);
        }

        /**
         * Toggles the like and moves the count by one in the same direction. For example, 5 likes
         * and not liked becomes liked with 6, and a second tap gives unliked with 5. The count
         * text is hidden whenever the result is not above zero.
         */
        private static void performClick(HuoshanVideoCommentsHolder$1 listener, View view, x54 joinPoint) {
            NBSActionInstrumentation.onClickEventEnter(view, listener);
            HuoshanVideoCommentsHolder.getComment(listener.holder).setUserLike(!HuoshanVideoCommentsHolder.getComment(listener.holder).isUserLike());
            if (HuoshanVideoCommentsHolder.getComment(listener.holder).isUserLike()) {
                HuoshanVideoCommentsHolder.getComment(listener.holder).setLikeCount(HuoshanVideoCommentsHolder.getComment(listener.holder).getLikeCount() + 1);
            } else {
                HuoshanVideoCommentsHolder.getComment(listener.holder).setLikeCount(HuoshanVideoCommentsHolder.getComment(listener.holder).getLikeCount() - 1);
            }
            listener.holder.praiseLayout.setSelected(HuoshanVideoCommentsHolder.getComment(listener.holder).isUserLike());
            listener.holder.praiseText.setVisibility(HuoshanVideoCommentsHolder.getComment(listener.holder).getLikeCount() > 0 ? View.VISIBLE : View.GONE);
            listener.holder.praiseText.setText(String.valueOf(HuoshanVideoCommentsHolder.getComment(listener.holder).getLikeCount()));
            // Runs after the toggle, so the request's status reflects the new like state rather
            // than the old one.
            HuoshanVideoCommentsHolder.triggerPraise(listener.holder);
            NBSActionInstrumentation.onClickEventExit();
        }

        /**
         * Any throwable from performClick is printed and swallowed, so a failed like never reaches
         * the caller.
         */
        private static void checkLoginAdvice(HuoshanVideoCommentsHolder$1 listener, View view, x54 joinPoint, NeedLoginAspect loginAspect, z54 proceedingJoinPoint) {
            System.out.println("NeedLoginAspect!");
            if (AccountUtils.isLogin()) {
                try {
                    performClick(listener, view, proceedingJoinPoint);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else {
                try {
                    LoginNavigator.toLogin(CSDNApp.csdnApp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        private static void callLoginAdvice(HuoshanVideoCommentsHolder$1 listener, View view, x54 joinPoint) {
            // The join point is passed on as z54 so the inner check can proceed with it.
            checkLoginAdvice(listener, view, joinPoint, NeedLoginAspect.aspectOf(), (z54) joinPoint);
        }

        /**
         * The network test comes before the login test, so an offline user gets only the toast and
         * no login screen.
         */
        private static void checkNetAdvice(HuoshanVideoCommentsHolder$1 listener, View view, x54 joinPoint, NeedNetAspect netAspect, z54 proceedingJoinPoint) {
            System.out.println("NeedNetAspect!");
            if (DeviceUtils.isNetworkConnected()) {
                try {
                    callLoginAdvice(listener, view, proceedingJoinPoint);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else {
                ToastUtils.showToast(CSDNApp.csdnApp.getString(R.string.network_off_line));
            }
        }

        @Override
        @NeedLogin
        @NeedNet
        public void onClick(View view) {
            // A fresh join point is built for each click from the shared static part, with this
            // instance and the tapped view.
            x54 joinPoint = o84.makeJP(onClickStaticPart, this, this, view);
            checkNetAdvice(this, view, joinPoint, NeedNetAspect.aspectOf(), (z54) joinPoint);
            // Tracking is reached after every branch of the checks, including the offline and
            // not-logged-in paths.
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable th2) {
            }
        }
    }
