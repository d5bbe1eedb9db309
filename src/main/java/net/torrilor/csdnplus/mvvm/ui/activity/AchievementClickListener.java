/*
 * Handles a tap on one achievement row. Taps within the fast-click window are only tracked.
 * Achievements flagged click open a confirmation dialog whose confirm button follows the
 * achievement url, and all others open that url directly.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.AchieveMents;

import unnamed.DeepLinkRouter;
import unnamed.FastClickUtils;
import unnamed.TipsDialog;

/**
 * 成就条目的点击
 */
public class AchievementClickListener implements View.OnClickListener{
    public final AchievementObserver observer;
    public final AchieveMents.AchievementModuleBean achievement;
    public final String template;
    public AchievementClickListener(AchievementObserver observer, AchieveMents.AchievementModuleBean achievement,String template) {
        this.observer = observer;
        this.achievement = achievement;
        this.template = template;
    }

    @Override
    public void onClick(View view) {
        // A second tap within 2000 ms of the previous one is still reported to the click tracker,
        // but it does nothing else.
        if(FastClickUtils.isFastClick(2000)){
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            return;
        }
        if(achievement.click){
            TipsDialog tipsDialog = new TipsDialog(observer.activity);
            tipsDialog.setOnDialogClickListener(new ConfirmDialogListener(this,tipsDialog));
            tipsDialog.show();
            // The confirm label differs when the page is the viewer's own profile, and the message
            // is the template text the observer has already filled.
            tipsDialog.setConfirmText(observer.activity.getPageViewModel().isSelf? "更多认证" : "我也要认证");
            tipsDialog.setMessage(template);
        }else{
            DeepLinkRouter.openUrl(observer.activity,achievement.url,null);

        }
        ASMProbeHelp.getInstance().trackViewOnClick(view,false);
    }
}
