/*
 * Feed card holder that adds nothing to BaseFeedCardHolder beyond its constructor.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

public class CanHandleHolder extends BaseFeedCardHolder {
    public CanHandleHolder(View itemView) {
        super(itemView);
    }
}
