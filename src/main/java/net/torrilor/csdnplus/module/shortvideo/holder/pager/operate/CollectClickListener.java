/*
 * Click handler for the collect button that opens the collect dialog on the VideoOperatorHolder
 * given at construction, then reports the click to the ASMProbeHelp tracker.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.operate;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;

class CollectClickListener implements View.OnClickListener {

    public final VideoOperatorHolder holder;

    public CollectClickListener(VideoOperatorHolder holder) {
        this.holder = holder;
    }

    @NeedLogin
    @Override
    public void onClick(View v) {
        holder.showCollectDialog();
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }
}
