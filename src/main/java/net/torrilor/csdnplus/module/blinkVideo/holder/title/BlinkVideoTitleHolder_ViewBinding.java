/*
 * Binds the title holder's layout and back icon from the given view by resource id and clears both
 * in unbind(). unbind() throws IllegalStateException if called again after the holder link is
 * gone.
 */
package net.torrilor.csdnplus.module.blinkVideo.holder.title;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class BlinkVideoTitleHolder_ViewBinding implements Unbinder {
    public BlinkVideoTitleHolder holder;

    @UiThread
    public BlinkVideoTitleHolder_ViewBinding(BlinkVideoTitleHolder blinkVideoTitleHolder, View view) {
        this.holder = blinkVideoTitleHolder;
        // Both fields are used by BlinkVideoTitleHolder's constructor, which sets padding and a
        // click listener on them.
        blinkVideoTitleHolder.titleLayout = ViewFinder.find(view, R.id.layout_blink_video_title, "field 'titleLayout'", LinearLayout.class);
        blinkVideoTitleHolder.backButton = ViewFinder.find(view, R.id.iv_blink_video_title_back, "field 'backButton'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlinkVideoTitleHolder blinkVideoTitleHolder = this.holder;
        if (blinkVideoTitleHolder != null) {
            // Nulling the link first is what makes a repeated unbind() fail.
            this.holder = null;
            blinkVideoTitleHolder.titleLayout = null;
            blinkVideoTitleHolder.backButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
