/*
 * Links each view field of BlinListFlipListHolder to its view in the row layout, and clears them
 * again. The constructor looks up eleven views by id with their expected types and assigns them
 * straight into the holder's package-visible fields. unbind nulls the same eleven fields and can
 * run only once per binding.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.StereoView;

import unnamed.ViewFinder;

public class BlinListFlipListHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private BlinListFlipListHolder target;

    @UiThread
    public BlinListFlipListHolder_ViewBinding(BlinListFlipListHolder target, View source) {
        this.target = target;

        // Each lookup takes the view id, a field description and the expected class.
        target.iv0 = ViewFinder.findRequiredViewAsType(source, R.id.iv0, "field 'iv0'", CircleImageView.class);
        target.iv01 = ViewFinder.findRequiredViewAsType(source, R.id.iv01, "field 'iv01'", CircleImageView.class);
        target.iv02 = ViewFinder.findRequiredViewAsType(source, R.id.iv02, "field 'iv02'", CircleImageView.class);
        target.iv03 = ViewFinder.findRequiredViewAsType(source, R.id.iv03, "field 'iv03'", CircleImageView.class);
        target.ll_week = ViewFinder.findRequiredViewAsType(source, R.id.ll_week, "field 'll_week'", RelativeLayout.class);
        target.ll_before_week = ViewFinder.findRequiredViewAsType(source, R.id.ll_before_week, "field 'll_before_week'", RelativeLayout.class);
        target.iv = ViewFinder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", CircleImageView.class);
        target.iv11 = ViewFinder.findRequiredViewAsType(source, R.id.iv11, "field 'iv11'", CircleImageView.class);
        target.iv12 = ViewFinder.findRequiredViewAsType(source, R.id.iv12, "field 'iv12'", CircleImageView.class);
        target.iv13 = ViewFinder.findRequiredViewAsType(source, R.id.iv13, "field 'iv13'", CircleImageView.class);
        target.stereoView = ViewFinder.findRequiredViewAsType(source, R.id.stereoView, "field 'stereoView'", StereoView.class);
    }

    /**
     * Drops the holder's references to the layout views; a second call throws
     * IllegalStateException because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        BlinListFlipListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any repeated call fails at the check above.
        this.target = null;

        target.iv0 = null;
        target.iv01 = null;
        target.iv02 = null;
        target.iv03 = null;
        target.ll_week = null;
        target.ll_before_week = null;
        target.iv = null;
        target.iv11 = null;
        target.iv12 = null;
        target.iv13 = null;
        target.stereoView = null;
    }
}
