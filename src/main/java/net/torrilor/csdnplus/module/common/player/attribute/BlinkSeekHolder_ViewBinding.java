/*
 * Fills BlinkSeekHolder's two bound view fields by looking up their ids in the source view, and
 * clears them again in unbind. findRequiredViewAsType is given the field's description along with
 * the expected view class. unbind may run only once, because it drops the target reference; a
 * second call throws IllegalStateException.
 */
package net.torrilor.csdnplus.module.common.player.attribute;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class BlinkSeekHolder_ViewBinding implements Unbinder {
    private BlinkSeekHolder target;

    @UiThread
    public BlinkSeekHolder_ViewBinding(BlinkSeekHolder target, View source) {
        this.target = target;

        target.seekLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_player_seek_blink, "field 'seekLayout'", RelativeLayout.class);
        target.timeText = ViewFinder.findRequiredViewAsType(source, R.id.tv_dialog_player_seek_time_blink, "field 'timeText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlinkSeekHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so any repeated unbind fails at the
        // check above.
        this.target = null;

        target.seekLayout = null;
        target.timeText = null;
    }
}
