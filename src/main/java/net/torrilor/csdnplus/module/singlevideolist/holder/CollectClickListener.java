/*
 * Relays collect-button taps from a CollectFileDialog to one view's selected state, ignoring taps
 * that the fast-click check flags.
 */
package net.torrilor.csdnplus.module.singlevideolist.holder;

import android.view.View;

import net.torrilor.csdnplus.dataviews.CollectFileDialog;

import unnamed.FastClickUtils;

public class CollectClickListener implements CollectFileDialog.OnCollectClickListener {
    public final FeedVideoHolder holder;
    public final View view;

    public CollectClickListener(FeedVideoHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onCollectClick(boolean selected) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        // The selected state shown is the value the dialog passes in, before any collect result
        // arrives.
        this.view.setSelected(selected);
    }

    @Override
    public void onCollectResult(boolean success) {
    }
}
