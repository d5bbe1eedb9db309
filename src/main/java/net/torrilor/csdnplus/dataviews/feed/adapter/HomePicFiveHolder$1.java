/*
 * Opens the author's personal center screen when the author name on a feed item is tapped, and
 * drops taps that come 500 ms or less after the last one. onClick builds a join point from the
 * static signature and passes it, with the shared SingleClickAspect, to onClickAdvice. It then
 * reports the click to ASMProbeHelp. onClickAdvice reads and updates the aspect's map of
 * last-click times and calls onClickBody only when enough time has passed. onClickBody puts the
 * author's user name, nickname and avatar into the intent extras.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;

import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.Logger5;
import unnamed.SingleClickAspect;

class HomePicFiveHolder$1 implements View.OnClickListener {
    /**
     * Signature built once in the static initializer and reused on every click to create that
     * click's join point.
     */
    public static JoinPoint.JoinPointSignature joinPoint;
    public final HomePicFiveHolder holder;
    public final HomeItemDataV2 extend;

    public HomePicFiveHolder$1(HomePicFiveHolder holder, HomeItemDataV2 extend) {
        this.holder = holder;
        this.extend = extend;
    }

    public static void ajc$preClinit() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("HomePicFiveHolder.java", HomePicFiveHolder$1.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.HomePicFiveHolder$1", "android.view.View", "v", "", "void"), 157);
    }

    static {
        ajc$preClinit();
    }

    @Override // android.view.View.OnClickListener
    @SingleClick
    public void onClick(View view) {
        JoinPoint clickPoint = JoinPointFactory.makeJP(joinPoint, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        onClickAdvice(this, view, clickPoint, aspect, (ProceedingJoinPoint) clickPoint);
        // Runs after the advice returns, so the click is reported even when the advice drops it as
        // a repeat.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private static final void onClickBody(HomePicFiveHolder$1 listener, View view, JoinPoint clickPoint) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("username", listener.extend.user_name);
            bundle.putString("nickname", listener.extend.nickname);
            bundle.putString("avatar", listener.extend.getAvatar());
            // The holder's context, taken from its item view, is used both to build the intent and
            // to start it.
            Intent intent = new Intent(HomePicFiveHolder.getContext(listener.holder), PersonalCenterActivity.class);
            intent.putExtras(bundle);
            HomePicFiveHolder.getContext(listener.holder).startActivity(intent);
        } catch (Exception exception) {
            // A failure while building or starting the intent is logged under this tag and does
            // not reach the advice's catch.
            Logger5.error("setUserAreaClick", exception.getMessage());
        }
    }

    private static final void onClickAdvice(HomePicFiveHolder$1 listener, View view, JoinPoint clickPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint aspectInvocation) {
        long lastClickTime;
        String signatureName = aspectInvocation.getSignatureName();
        if (SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).containsKey(signatureName)) {
            lastClickTime = ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).get(signatureName)).longValue();
        } else {
            // With no earlier entry the last time is 0, so the first click passes the 500 ms
            // check.
            lastClickTime = 0;
        }
        // Example: a last click at 10,000 ms and a new one at 10,300 ms gives 300, which is not
        // above 500, so the body is skipped.
        if (System.currentTimeMillis() - lastClickTime > ((long) 500)) {
            try {
                onClickBody(listener, view, aspectInvocation);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // The time is stored even for dropped clicks, so a run of taps, each within 500 ms of the
        // one before, keeps being dropped.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).put(signatureName, Long.valueOf(System.currentTimeMillis()));
    }
}
