/*
 * Binding helper that assigns the holder's TextView from the item view and clears it again on
 * unbind. unbind may run only once per instance.
 */
package net.torrilor.csdnplus.module.userlead.interest.view.searchlist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class InterestSearchTagHolder_ViewBinding implements Unbinder {
    public InterestSearchTagHolder target;

    @UiThread
    public InterestSearchTagHolder_ViewBinding(InterestSearchTagHolder target, View source) {
        this.target = target;

        // Looks up tv_interest_search in source as a TextView; the quoted field name is passed
        // with the lookup to describe the field.
        target.textView = ViewFinder.findRequiredViewAsType(source, R.id.tv_interest_search, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InterestSearchTagHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the field, so a second unbind call hits the null check above
        // and throws.
        this.target = null;

        target.textView = null;
    }
}
