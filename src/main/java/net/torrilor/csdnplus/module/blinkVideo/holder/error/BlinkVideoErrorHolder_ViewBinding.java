/*
 * Fills the error holder's view fields from a root view, one lookup per field by resource id and
 * expected class, and clears them again on unbind. The constructor must run on the UI thread
 * before the holder's methods touch any view. unbind succeeds only once per binding.
 */
package net.torrilor.csdnplus.module.blinkVideo.holder.error;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class BlinkVideoErrorHolder_ViewBinding implements Unbinder {
    public BlinkVideoErrorHolder target;

    @UiThread
    public BlinkVideoErrorHolder_ViewBinding(BlinkVideoErrorHolder target, View source) {
        this.target = target;

        // The quoted string names the field being bound and is passed along with the id and the
        // class the view must have.
        target.errorContentLayout = ViewFinder.findViewAsType(source, R.id.layout_blink_video_error_content, "field 'errorContentLayout'", LinearLayout.class);
        target.errorLayout = ViewFinder.findViewAsType(source, R.id.layout_blink_video_error, "field 'errorLayout'", LinearLayout.class);
        target.errorTitleText = ViewFinder.findViewAsType(source, R.id.tv_blink_video_error_title, "field 'errorTitleText'", TextView.class);
        target.errorDescText = ViewFinder.findViewAsType(source, R.id.tv_blink_video_error_desc, "field 'errorDescText'", TextView.class);
        target.retryButton = ViewFinder.findViewAsType(source, R.id.tv_blink_video_retry, "field 'retryButton'", RoundTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the holder reachable after this.target is nulled. A second unbind
        // sees null and throws instead.
        BlinkVideoErrorHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // From here on, holder calls such as showError or hideContent would dereference null
        // fields.
        target.errorContentLayout = null;
        target.errorLayout = null;
        target.errorTitleText = null;
        target.errorDescText = null;
        target.retryButton = null;
    }
}
