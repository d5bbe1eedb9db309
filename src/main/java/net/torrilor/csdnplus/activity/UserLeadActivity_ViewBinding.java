/*
 * Copies the four views the activity needs from a root view into its public fields, and clears
 * them again on unbind.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.ContactViewPager;

import unnamed.ViewFinder;

public class UserLeadActivity_ViewBinding implements Unbinder {
    private UserLeadActivity boundActivity;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * when this runs.
     */
    @UiThread
    public UserLeadActivity_ViewBinding(UserLeadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserLeadActivity_ViewBinding(UserLeadActivity clazz, View root) {
        this.boundActivity = clazz;
        clazz.tvLeadTitle = ViewFinder.findRequiredViewAsType(root, R.id.tv_lead_title, "field 'tvLeadTitle'", TextView.class);
        clazz.tvLeadDesc = ViewFinder.findRequiredViewAsType(root, R.id.tv_lead_desc, "field 'tvLeadDesc'", TextView.class);
        clazz.vpLead = ViewFinder.findRequiredViewAsType(root, R.id.vp_lead, "field 'vpLead'", ContactViewPager.class);
        clazz.tvSkip = ViewFinder.findRequiredViewAsType(root, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws because boundActivity is nulled on the first; the view fields are
        // then nulled so the activity keeps no view references.
        UserLeadActivity clazz = this.boundActivity;
        if (clazz == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.boundActivity = null;
        clazz.tvLeadTitle = null;
        clazz.tvLeadDesc = null;
        clazz.vpLead = null;
        clazz.tvSkip = null;
    }
}
