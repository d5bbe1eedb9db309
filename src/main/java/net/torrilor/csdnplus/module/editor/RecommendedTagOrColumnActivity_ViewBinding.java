/*
 * Copies the four views of RecommendedTagOrColumnActivity, found by id, into the activity's
 * fields, and sets them back to null on unbind. The one-argument constructor searches the window's
 * decor view. The bound fields are used by the activity once binding is done.
 */
package net.torrilor.csdnplus.module.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.VerticalDLayout;

import unnamed.ViewFinder;

public class RecommendedTagOrColumnActivity_ViewBinding implements Unbinder {
    public RecommendedTagOrColumnActivity target;

    @UiThread
    public RecommendedTagOrColumnActivity_ViewBinding(RecommendedTagOrColumnActivity target) {
        // Searches the whole window hierarchy, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecommendedTagOrColumnActivity_ViewBinding(RecommendedTagOrColumnActivity target, View source) {
        this.target = target;

        target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_interest_lead_title, "field 'titleText'", TextView.class);
        target.viewDrawer = ViewFinder.findRequiredViewAsType(source, R.id.view_interest_lead_drawer, "field 'viewDrawer'", VerticalDLayout.class);
        target.closeButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_interest_lead_close, "field 'closeButton'", ImageView.class);
        target.saveButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_interest_lead_save, "field 'saveButton'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RecommendedTagOrColumnActivity target = this.target;
        // unbind can succeed only once; a second call throws because target was cleared by the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.viewDrawer = null;
        target.closeButton = null;
        target.saveButton = null;
    }
}
