/*
 * Click handler for the owner's edit row: it closes the menu dialog, then opens a
 * CreatCollectDialog filled in with the current folder's settings.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.StringUtils2;

class CollectMoreDialogEditListener implements View.OnClickListener {
    private final CollectMoreDialog dialog;

    CollectMoreDialogEditListener(CollectMoreDialog dialog) {
        this.dialog = dialog;
    }

    @NeedLogin
    @NeedNet
    @SingleClick
    @Override
    public void onClick(View v) {
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        dialog.dismissSafely();
        // The menu is dismissed first, so it closes even when no folder was set; in that case
        // nothing else happens and no tracking is recorded.
        if (dialog.collectDir == null) return;
        AnalysisTrackingUtils.trackFavoriteOtherClick("编辑收藏夹");

        //编辑收藏夹
        CreatCollectDialog creatCollectDialog = new CreatCollectDialog(dialog.getContext());
        // Passes 1 first, then the privacy flag, the default flag, the id as a string (42 becomes
        // "42"), the name, and the description, with a null or empty description replaced by an
        // empty string.
        creatCollectDialog.setupAndShow(1,
                        dialog.collectDir.getIsPrivate(),
                        dialog.collectDir.isDefault,
                        "" + dialog.collectDir.getId(),
                        dialog.collectDir.getName(),
                        StringUtils2.isNotEmpty(dialog.collectDir.getDescription()) ? dialog.collectDir.getDescription() : "");
    }


}
