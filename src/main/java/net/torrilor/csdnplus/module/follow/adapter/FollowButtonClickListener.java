/*
 * Handles a tap on one row's follow button by passing it through three gates before the adapter
 * toggles the follow state. onClick wraps the call in a join point built from the static signature
 * and hands it to checkNetwork. A connected device reaches checkSingleClick, a tap more than 500
 * ms after the last recorded one reaches checkLogin, and a logged-in user reaches invokeOnClick,
 * which calls toggleFollow with the row's username, position and holder. A failing gate ends the
 * chain: offline shows a toast, a fast repeat only logs, and a logged-out user is sent to login
 * without the tap being replayed.
 */
package net.torrilor.csdnplus.module.follow.adapter;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.follow.bean.RecommendedFollowItemBean;

import unnamed.AccountHelper;
import unnamed.ArgumentBoxer;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginHelper;
import unnamed.NeedLoginAspect;
import unnamed.NeedNetAspect;
import unnamed.NetworkUtils;
import unnamed.SingleClickAspect;
import unnamed.ToastUtils2;

class FollowButtonClickListener implements FollowButtonView.Callback {

    /**
     * Row data captured when the adapter binds the row; the adapter installs a new listener on
     * every bind.
     */
    final RecommendedFollowItemBean.ListBean bean;
    final FollowNormalItemAdapter adapter;
    final int position;
    final FollowNormalItemAdapter.MyViewHolder holder;

    FollowButtonClickListener(FollowNormalItemAdapter adapter, RecommendedFollowItemBean.ListBean bean, int position, FollowNormalItemAdapter.MyViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
        this.holder = holder;
    }

    // Woven advice chain: network check, then single-click throttle, then login check
    @Override
    @NeedLogin
    @NeedNet
    @SingleClick
    public void onClick(int mStatus) {
        ProceedingJoinPoint joinPoint = JoinPointFactory.makeJoinPoint(methodSignature, this, this, ArgumentBoxer.box(mStatus));

        // Throwables from later steps are caught and printed inside each gate, so none reach the
        // button that called onClick.
        checkNetwork(this, mStatus, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Shared by every instance and must be set before the first onClick, which the static block
     * below does at class initialization.
     */
    private static ProceedingJoinPoint.JoinPointSignature methodSignature = null;

    static {
        initMethodSignature();
    }

    private static void initMethodSignature() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("FollowNormalItemAdapter.java", FollowButtonClickListener.class);
        methodSignature = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.module.follow.adapter.FollowNormalItemAdapter$1", "int", "mStatus", "", "void"), 93);
    }

    private static final void runWithLogin(FollowButtonClickListener followButtonClickListener, int status, ProceedingJoinPoint joinPoint) {
        checkLogin(followButtonClickListener, status, joinPoint, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void runWithSingleClick(FollowButtonClickListener followButtonClickListener, int status, ProceedingJoinPoint joinPoint) {
        checkSingleClick(followButtonClickListener, status, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void checkNetwork(FollowButtonClickListener followButtonClickListener, int status, ProceedingJoinPoint joinPoint, NeedNetAspect needNetAspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtils.isConnected()) {
            try {
                runWithSingleClick(followButtonClickListener, status, proceedingJoinPoint);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            // The chain stops here without reaching checkSingleClick, so an offline tap does not
            // update the click timestamp.
            ToastUtils2.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }

    private static final void checkLogin(FollowButtonClickListener followButtonClickListener, int status, ProceedingJoinPoint joinPoint, NeedLoginAspect needLoginAspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (AccountHelper.isLoggedIn()) {
            try {
                invokeOnClick(followButtonClickListener, status, proceedingJoinPoint);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            try {
                // The tap is dropped and has to be repeated after logging in.
                LoginHelper.startLogin(CSDNApp.csdnApp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final void checkSingleClick(FollowButtonClickListener followButtonClickListener, int status, ProceedingJoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long longValue;
        // The throttle is keyed by the join point's signature key, not by the listener instance. A
        // key not yet in the map counts as time 0, so the first tap passes.
        String key = proceedingJoinPoint.getSignatureKey();
        if (SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).containsKey(key)) {
            longValue = ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).get(key)).longValue();
        } else {
            longValue = 0;
        }
        if (System.currentTimeMillis() - longValue > 500) {
            try {
                runWithLogin(followButtonClickListener, status, proceedingJoinPoint);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // The timestamp is stored even when the tap was rejected. With taps at 0, 400 and 800 ms,
        // the first passes, and the other two are each only 400 ms after the previous tap, so both
        // are rejected.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).put(key, Long.valueOf(System.currentTimeMillis()));
    }

    private static final void invokeOnClick(FollowButtonClickListener followButtonClickListener, int status, ProceedingJoinPoint joinPoint) {
        // The status carried through the chain is not used here; toggleFollow decides from the row
        // item's own focus flag.
        followButtonClickListener.adapter.toggleFollow(followButtonClickListener.bean.getUsername(), followButtonClickListener.position, followButtonClickListener.holder);
    }

}
