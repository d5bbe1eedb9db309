/*
 * Click handler for the follow row: it closes the menu, then sends unfollow when the dialog's
 * followed flag is true and follow otherwise.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

class CollectMoreDialogToggleListener implements View.OnClickListener {
    private final CollectMoreDialog dialog;

    CollectMoreDialogToggleListener(CollectMoreDialog dialog) {
        this.dialog = dialog;
    }

    @NeedLogin
    @NeedNet
    @SingleClick
    @Override
    public void onClick(View v) {
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        dialog.dismissSafely();
        if (dialog.collectDir == null) return;

        // Uses the flag's value at click time, which loadFollowState may not have replaced yet;
        // results appear only as toasts because the menu is already dismissed.
        if (dialog.followed) {
            dialog.unfollow();
        } else {
            dialog.follow();
        }
    }
}
