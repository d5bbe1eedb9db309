package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.collect.common.CollectMoreDialog;

import unnamed.ShareBuilder;

/**
 * Shares the holder's favorite, then closes the dialog. activity and favorite are read at click
 * time, so both come from the latest bind.
 */
public class ShareClickListener implements View.OnClickListener{

    private final CollectHolder holder;
    private final CollectMoreDialog dialog;

    public ShareClickListener(CollectHolder holder, CollectMoreDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ShareBuilder
            .create(1, holder.activity)
            .setTitle(holder.favorite.getTitle())
            .setSourceType(7)
            .setUrl(holder.favorite.getUrl())
            .setUserName("username")
            .share();
        dialog.dismiss();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
