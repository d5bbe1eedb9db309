/*
 * Opens the personal center for the author shown on a plain list row when the author name is
 * tapped. onClick wraps the tap in a join point and passes it to aroundOnClick, which drops taps
 * coming within 500 ms of the last one seen under the same key and otherwise runs
 * openUserProfileActivity; click tracking runs after both paths. The profile screen receives the
 * author's username, nickname and avatar as intent extras.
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

class UserAreaClickListener implements View.OnClickListener {
    public final HomeRecommendListAdapter adapter;
    public final HomeItemDataV2 item;
    /**
     * Made once in the static initializer; each tap wraps it with this listener and the view.
     */
    public static JoinPoint.StaticPart joinPoint;


    static {
        initAspectPoints();
    }

    public UserAreaClickListener(HomeRecommendListAdapter adapter, HomeItemDataV2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static void initAspectPoints() {
        JoinPointFactory jpf = new JoinPointFactory("HomeRecommendListAdapter.java", UserAreaClickListener.class);
        joinPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.HomeRecommendListAdapter$7", "android.view.View", "v", "", "void"), 548);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint2 = JoinPointFactory.makeJP(joinPoint, this, this, v);
        aroundOnClick(this, v, joinPoint2, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }


    private static final void aroundOnClick(UserAreaClickListener thisObj, View v, JoinPoint jp, SingleClickAspect aspect, ProceedingJoinPoint pjp) {
        String key = pjp.getKey();
        // Zero means no earlier tap was recorded, so the first tap on a key always gets through.
        long lastClickTime = 0;
        if (SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)) {
            lastClickTime = ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue();
        }
        if (System.currentTimeMillis() - lastClickTime > 500) {
            try {
                openUserProfileActivity(thisObj, v, pjp);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // Stored after every tap, dropped or not; with taps at 0, 400 and 800 ms after the first,
        // only the first runs, because each gap is 400.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, Long.valueOf(System.currentTimeMillis()));
    }

    private static final void openUserProfileActivity(UserAreaClickListener thisObj, View v, JoinPoint jp) {
        // Exceptions from building or starting the intent are logged under "setUserAreaClick" and
        // swallowed.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("username", thisObj.item.user_name);
            bundle.putString("nickname", thisObj.item.nickname);
            bundle.putString("avatar", thisObj.item.getAvatar());
            Intent intent = new Intent(thisObj.adapter.mContext, PersonalCenterActivity.class);
            intent.putExtras(bundle);
            thisObj.adapter.mContext.startActivity(intent);
        } catch (Exception e) {
            Logger5.logError("setUserAreaClick", e.getMessage());
        }
    }
}
