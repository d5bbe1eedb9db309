/*
 * Button callbacks for the achievement dialog: cancel only closes it, while confirm opens the
 * achievement url through the originating click listener and then closes it.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import unnamed.DeepLinkRouter;
import unnamed.TipsDialog;

/**
 * 跳转dialog
 */
public class ConfirmDialogListener implements TipsDialog.DialogClickListener{
    public final AchievementClickListener clickListener;
    public final TipsDialog tipsDialog;

    public ConfirmDialogListener(AchievementClickListener clickListener, TipsDialog tipsDialog) {
        this.clickListener = clickListener;
        this.tipsDialog = tipsDialog;
    }

    @Override
    public void onCancelClick() {
        tipsDialog.dismiss();
    }

    @Override
    public void onConfirmClick() {
        // The url is read from the listener's achievement at click time, and navigation starts
        // before the dialog is dismissed.
        DeepLinkRouter.openUrl(clickListener.observer.activity, clickListener.achievement.url, null);
        tipsDialog.dismiss();
    }
}
