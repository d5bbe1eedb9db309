/*
 * Binds the input holder's two LinearLayout fields to their views by id, and clears them again on
 * unbind.
 */
package net.torrilor.csdnplus.module.blinkVideo.holder.input;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class BlinkVideoInputHolder_ViewBinding implements Unbinder {
    private BlinkVideoInputHolder target;

    @UiThread
    public BlinkVideoInputHolder_ViewBinding(BlinkVideoInputHolder target, View source) {
        this.target = target;

        // A missing view or one of the wrong type fails here; the quoted field name identifies
        // which binding failed.
        target.inputLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_blink_video_input, "field 'inputLayout'", LinearLayout.class);
        target.inputButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_blink_video_input_button, "field 'inputButton'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlinkVideoInputHolder target = this.target;
        // unbind works once only; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputLayout = null;
        target.inputButton = null;
    }
}
