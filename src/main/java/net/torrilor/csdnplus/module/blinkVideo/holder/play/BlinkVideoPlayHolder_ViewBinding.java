/*
 * Binds the play holder's container and cover fields to their views by id, and clears them on
 * unbind.
 */
package net.torrilor.csdnplus.module.blinkVideo.holder.play;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class BlinkVideoPlayHolder_ViewBinding implements Unbinder {
    private BlinkVideoPlayHolder target;

    @UiThread
    public BlinkVideoPlayHolder_ViewBinding(BlinkVideoPlayHolder target, View source) {
        this.target = target;

        // A missing view or one of the wrong type fails here with the quoted field name; the
        // player layout is not bound here because the holder creates it in code.
        target.containerLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_blink_video_player_container, "field 'containerLayout'", FrameLayout.class);
        target.coverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_blink_video_player_cover, "field 'coverImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlinkVideoPlayHolder target = this.target;
        // unbind works once only; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.containerLayout = null;
        target.coverImage = null;
    }
}
