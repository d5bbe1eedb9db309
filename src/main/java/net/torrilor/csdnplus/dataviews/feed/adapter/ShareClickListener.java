/*
 * Handles the share entry of a CollectMoreDialog for either of two row holders, chosen by which
 * constructor ran, so exactly one of holder and collectHolder is non-null. Both paths open a share
 * dialog with the item's title as title and its URL as summary. They then close the more dialog
 * and record the click probe.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.collect.common.CollectMoreDialog;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.ShareBuilder;

public class ShareClickListener implements View.OnClickListener {
    /**
     * Non-null only when built from a CollectContentHolder.
     */
    public final CollectContentHolder holder;

    public final CollectMoreDialog dialog;

    // Set instead of holder when a favorite row (CollectHolder) opens the dialog.
    private final CollectHolder collectHolder;

    public ShareClickListener(CollectContentHolder holder, CollectMoreDialog dialog) {
        this.holder = holder;
        this.collectHolder = null;
        this.dialog = dialog;
    }

    public ShareClickListener(CollectHolder holder, CollectMoreDialog dialog) {
        this.holder = null;
        this.collectHolder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (collectHolder != null) {
            // Shares the holder's favorite; activity and favorite come from the latest bind.
            ShareBuilder
                .create(1, collectHolder.activity)
                .setTitle(collectHolder.favorite.getTitle())
                .setType(7)
                .setSummary(collectHolder.favorite.getUrl())
                .setUsername("username")
                .showShareDialog();
            dialog.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        // The content-row path logs the analytics event and uses the app's top activity as the
        // host, reading the bean when clicked.
        AnalysisTrackingUtils.trackCollectMoreClick("分享");
        ShareBuilder.create(1, CSDNApp.csdnApp.topActivity)
                .setTitle(CollectContentHolder.getBean(holder).getTitle())
                .setType(7)
                .setSummary(CollectContentHolder.getBean(holder).getUrl())
                .setUsername("username")
                .showShareDialog();
        dialog.dismiss();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
