/*
 * Sets LiveReplayHolder's videoView from the view found by id under the source, and unbind sets it
 * back to null. A second unbind throws IllegalStateException. After unbind, holder methods that
 * use videoView without a null check, such as getCurrentPosition, would fail.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.replay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.common.player.LiveReplayLayout;

import unnamed.ViewFinder;

public class LiveReplayHolder_ViewBinding implements Unbinder {
    public LiveReplayHolder holder;

    @UiThread
    public LiveReplayHolder_ViewBinding(LiveReplayHolder holder, View source) {
        this.holder = holder;

        holder.videoView = ViewFinder.find(source, R.id.view_live_detail_player_replay, "field 'videoView'", LiveReplayLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveReplayHolder target = holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.videoView = null;
    }
}
