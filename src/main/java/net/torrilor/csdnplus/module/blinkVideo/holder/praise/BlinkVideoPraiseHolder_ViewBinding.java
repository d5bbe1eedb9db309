/*
 * Binds the praise holder's single view, the animation FrameLayout, found by resource id, and
 * clears it in unbind(). The holder link is nulled first, so a second unbind() throws
 * IllegalStateException.
 */
package net.torrilor.csdnplus.module.blinkVideo.holder.praise;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class BlinkVideoPraiseHolder_ViewBinding implements Unbinder {
    public BlinkVideoPraiseHolder holder;

    @UiThread
    public BlinkVideoPraiseHolder_ViewBinding(BlinkVideoPraiseHolder blinkVideoPraiseHolder, View view) {
        this.holder = blinkVideoPraiseHolder;
        blinkVideoPraiseHolder.animationLayout = ViewFinder.find(view, R.id.layout_anim_blink_video_praise, "field 'animationLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlinkVideoPraiseHolder blinkVideoPraiseHolder = this.holder;
        if (blinkVideoPraiseHolder != null) {
            this.holder = null;
            // After this, addPraiseImage on the holder would call addView on a null
            // animationLayout.
            blinkVideoPraiseHolder.animationLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
