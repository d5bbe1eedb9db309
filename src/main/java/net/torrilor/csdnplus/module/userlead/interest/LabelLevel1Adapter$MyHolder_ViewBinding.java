/*
 * Finds the background container and the text view of one first-level label row and sets them on
 * the holder. unbind clears both fields and refuses a second call.
 */
package net.torrilor.csdnplus.module.userlead.interest;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundRelativeLayout;

import unnamed.ViewFinder;

public class LabelLevel1Adapter$MyHolder_ViewBinding implements Unbinder {
    public LabelLevel1Adapter.MyHolder target;

    @UiThread
    public LabelLevel1Adapter$MyHolder_ViewBinding(LabelLevel1Adapter.MyHolder target, View source) {
        this.target = target;

        // Both ids must be present in the inflated row layout, since each lookup is required.
        target.rr_background = ViewFinder.findRequiredViewAsType(source, R.id.rr_background, "field 'rr_background'", RoundRelativeLayout.class);
        target.tv = ViewFinder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LabelLevel1Adapter.MyHolder target = this.target;
        // A second unbind throws because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rr_background = null;
        target.tv = null;
    }
}
