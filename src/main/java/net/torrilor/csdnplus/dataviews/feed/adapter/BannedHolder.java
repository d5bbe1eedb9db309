/*
 * Binds the BANNED feed view type to the item_banned layout; it overrides no hooks, so the
 * inherited display hooks draw nothing.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HomeItemV2;

import unnamed.LayoutBinding;

@LayoutBinding(layout = R.layout.item_banned, customViewType = "BANNED", dataClass = HomeItemV2.class)
public class BannedHolder extends BaseFeedCardHolder {
    public BannedHolder(@NonNull View itemView) {
        super(itemView);
    }
}
