/*
 * Connects the four view fields of InterestLeadActivity to the views with matching ids, and clears
 * them again on unbind.
 */
package net.torrilor.csdnplus.module.userlead.interest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.VerticalDLayout;

import unnamed.ViewFinder;

public class InterestLeadActivity_ViewBinding implements Unbinder {
    public InterestLeadActivity target;

    @UiThread
    public InterestLeadActivity_ViewBinding(InterestLeadActivity target) {
        // Without an explicit root, the lookups search the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InterestLeadActivity_ViewBinding(InterestLeadActivity target, View source) {
        this.target = target;

        // Each lookup passes the id, the field's name and the class the view is expected to have.
        target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_interest_lead_title, "field 'titleText'", TextView.class);
        target.viewDrawer = ViewFinder.findRequiredViewAsType(source, R.id.view_interest_lead_drawer, "field 'viewDrawer'", VerticalDLayout.class);
        target.closeButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_interest_lead_close, "field 'closeButton'", ImageView.class);
        target.saveButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_interest_lead_save, "field 'saveButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InterestLeadActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released before its fields are nulled, so a later call hits the guard
        // above.
        this.target = null;

        target.titleText = null;
        target.viewDrawer = null;
        target.closeButton = null;
        target.saveButton = null;
    }
}
