/*
 * Binds the guide holder's three view fields from a root view by resource id and expected class,
 * and nulls them again on unbind. Binding must happen on the UI thread before the guide methods
 * run, and unbind may be called only once.
 */
package net.torrilor.csdnplus.module.blinkVideo.holder.guide;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class BlinkVideoGuideHolder_ViewBinding implements Unbinder {

    public BlinkVideoGuideHolder target;

    @UiThread
    public BlinkVideoGuideHolder_ViewBinding(BlinkVideoGuideHolder target, View source) {
        this.target = target;

        target.guideLayout = ViewFinder.findViewAsType(source, R.id.layout_blink_video_guide, "field 'guideLayout'", RelativeLayout.class);
        target.autoText = ViewFinder.findViewAsType(source, R.id.tv_blink_video_guide_auto, "field 'autoText'", TextView.class);
        // The lookup must return a LottieAnimationView because the holder calls Lottie-specific
        // methods on this field.
        target.animationView = ViewFinder.findViewAsType(source, R.id.view_blink_video_guide_animation, "field 'animationView'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target already null and throws.
        BlinkVideoGuideHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, showAutoGuide or showGuideAnimation would dereference null views.
        target.guideLayout = null;
        target.autoText = null;
        target.animationView = null;
    }
}
