/*
 * Receives the share dialog's result for the hotlist share button, keeping that listener but doing
 * nothing with the outcome.
 */
package net.torrilor.csdnplus.module.hotlist;

import net.torrilor.csdnplus.utils.ShareUtils;

public class HotlistShareCallback implements ShareUtils.ShareCallback {
    public final HotlistFragmentActivity$2 clickListener;

    public HotlistShareCallback(final HotlistFragmentActivity$2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onShareResult(boolean b) {

    }
}
