/*
 * Click handler for a feed video's like button that puts a network check and a login check before
 * toggling the like locally and reporting it to the server. onClick builds a join point from the
 * static part prepared when the class loads, shows an offline toast when there is no network, and
 * otherwise calls callRequireLogin, which hands off to requireLoginAdvice. That method opens the
 * login page for a signed-out user or runs doClick for a signed-in one. doClick changes the
 * HsVideoExtend that the adapter also binds from, redraws the holder and enqueues the request with
 * LikeCallback.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.HsVideoExtend;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.operate.entity.HuoshanVideoPariseRequest;

import unnamed.AccountUtils;
import unnamed.ApiClient;
import unnamed.ProceedingJoinPoint;
import unnamed.ClickUtils;
import unnamed.DeviceUtils;
import unnamed.NetworkUtils;
import unnamed.JoinPointFactory;
import unnamed.LoginAspect;
import unnamed.LoginNavigator;
import unnamed.NetAspect;
import unnamed.ToastUtils;

@NBSInstrumented
public class HsVideoListAdapter$5 implements View.OnClickListener {
    /**
     * Set once in the static initializer below; every onClick passes it to makeJoinPoint, so it
     * has to exist before the first click.
     */
    private static ProceedingJoinPoint.StaticPart clickStaticPart;

    static {
        initJoinPoints();
    }

    public final HsVideoListAdapter adapter;
    public final HsVideoExtend extend;
    public final HsVideoListAdapter.ListHolder holder;

    /**
     * Keeps the adapter, the bound item's extend data and its holder so the static helpers, which
     * receive this listener, can reach them.
     */
    public HsVideoListAdapter$5(final HsVideoListAdapter adapter, final HsVideoExtend extend, final HsVideoListAdapter.ListHolder holder) {
        this.adapter = adapter;
        this.extend = extend;
        this.holder = holder;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("HsVideoListAdapter.java", HsVideoListAdapter$5.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.HsVideoListAdapter$5", "android.view.View", "v", "", "void"), 0);
    }

    // Network check first, then login check, then the click itself
    @NeedLogin
    @NeedNet
    @Override
    public void onClick(View view) {
        ProceedingJoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickStaticPart, this, this, view);
        NetAspect netAspect = NetAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        System.out.println("NeedNetAspect!");
        // Without a connection only a toast is shown, and the login check and the toggle are both
        // skipped; anything thrown further down is printed rather than passed on to the view
        // system.
        if (NetworkUtils.isNetworkAvailable()) {
            try {
                callRequireLogin(this, view, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            ToastUtils.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
        // Click tracking runs after either branch, so offline taps are recorded too; failures of
        // the second tracker are swallowed.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        } catch (Throwable th2) {
        }
    }

    private static final void doClick(HsVideoListAdapter$5 listener, View view, ProceedingJoinPoint joinPoint) {
        NBSActionInstrumentation.onClickEventEnter(view, listener);
        // A rapid repeat tap is ignored; the exit call is still made so each onClickEventEnter
        // stays paired with an exit.
        if (ClickUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        HsVideoExtend extend = listener.extend;
        boolean status = extend.like_check;
        int count = extend.like_num;
        // The count moves with the flag: a liked item with like_num 5 becomes unliked with 4, and
        // an unliked item with 5 becomes liked with 6.
        if (status) {
            count--;
        } else {
            count++;
        }
        extend.like_check = !status;
        extend.like_num = count;
        HuoshanVideoPariseRequest request = new HuoshanVideoPariseRequest();
        request.setId(listener.extend.group_id);
        request.setSource("APP");
        // The status is read after the flip, so it sends the new state: 1 for liked, 0 for
        // unliked.
        request.setStatus(listener.extend.like_check ? 1 : 0);
        request.setUsername(AccountUtils.getUserName());
        request.setVideoPlatform("huoshan");
        // The row is redrawn from the updated extend before the request is enqueued, so the change
        // shows without waiting for the server.
        listener.holder.bindLikeState(listener.extend);
        ApiClient.getService().praiseVideo(request).enqueue(new HsVideoListAdapter$5$LikeCallback(listener));
        NBSActionInstrumentation.onClickEventExit();
    }

    private static final void requireLoginAdvice(HsVideoListAdapter$5 listener, View view, ProceedingJoinPoint joinPoint, LoginAspect needLoginAspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        // A signed-out user gets the login page and no toggle happens; nothing is queued, so the
        // tap has to be made again after signing in.
        if (AccountUtils.isLoggedIn()) {
            try {
                doClick(listener, view, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            try {
                LoginNavigator.openLoginPage(CSDNApp.csdnApp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final void callRequireLogin(HsVideoListAdapter$5 listener, View view, ProceedingJoinPoint joinPoint) {
        requireLoginAdvice(listener, view, joinPoint, LoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
