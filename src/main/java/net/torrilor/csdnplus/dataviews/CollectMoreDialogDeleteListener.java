/*
 * Click handler for the dialog's delete row: it records the click with both tracking helpers,
 * labelled as a delete-folder action, and then calls deleteFolder, which asks for confirmation
 * before sending any request.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

class CollectMoreDialogDeleteListener implements View.OnClickListener {
    private final CollectMoreDialog dialog;

    CollectMoreDialogDeleteListener(CollectMoreDialog dialog) {
        this.dialog = dialog;
    }

    @NeedLogin
    @NeedNet
    @SingleClick
    @Override
    public void onClick(View v) {
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        AnalysisTrackingUtils.trackFavoriteOtherClick("删除收藏夹");
        dialog.deleteFolder();
    }
}
