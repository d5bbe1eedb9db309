/*
 * Assigns fifteen view fields of InterestLeadFragment from a given root view and nulls all of them
 * on unbind. Every lookup is a required one, so the root must contain each listed id. The two
 * search icons and the keyboard placeholder are fetched without a class. The rest are fetched with
 * their expected classes. After unbind the fragment's fields are null, so any code that runs later
 * must not touch them.
 */
package net.torrilor.csdnplus.module.userlead.interest;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.module.userlead.interest.view.taglayout.InterestFlowLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class InterestLeadFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public InterestLeadFragment target;

    /**
     * There is only a root-view constructor here, so the caller must supply the fragment's
     * inflated layout.
     */
    @UiThread
    public InterestLeadFragment_ViewBinding(InterestLeadFragment target, View source) {
        this.target = target;

        // The scroll container and the first-level label list.
        target.scrollView = ViewFinder.findRequiredViewAsType(source, R.id.sv_interest_tag2, "field 'scrollView'", NestedScrollView.class);
        target.rvLabelLevel1 = ViewFinder.findRequiredViewAsType(source, R.id.rv_level1_label, "field 'rvLabelLevel1'", RecyclerView.class);
        target.selectedTagLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_interest_tag_selected, "field 'selectedTagLayout'", InterestFlowLayout.class);
        target.searchEditText = ViewFinder.findRequiredViewAsType(source, R.id.et_interest_tag_search, "field 'searchEditText'", EditText.class);
        // Fetched without a class check, unlike the typed lookups around it.
        target.searchImage = ViewFinder.findRequiredView(source, R.id.iv_interest_tag_search, "field 'searchImage'");
        target.cancelSearchImage = ViewFinder.findRequiredView(source, R.id.iv_interest_tag_search_cancel, "field 'cancelSearchImage'");
        target.searchResultList = ViewFinder.findRequiredViewAsType(source, R.id.list_interest_tag_search, "field 'searchResultList'", RecyclerView.class);
        target.parentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_interest_tag_parent, "field 'parentLayout'", LinearLayout.class);
        target.selectedCountText = ViewFinder.findRequiredViewAsType(source, R.id.tv_interest_tag_selected, "field 'selectedCountText'", TextView.class);
        target.tagLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_interest_tag, "field 'tagLayout'", InterestFlowLayout.class);
        target.viewEmpty = ViewFinder.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", CSDNEmptyView.class);
        target.nextAndLastLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_interest_tag_next_and_last, "field 'nextAndLastLayout'", LinearLayout.class);
        target.tvLeadLast = ViewFinder.findRequiredViewAsType(source, R.id.tv_lead_last, "field 'tvLeadLast'", RoundTextView.class);
        target.tvLeadNext = ViewFinder.findRequiredViewAsType(source, R.id.tv_lead_next, "field 'tvLeadNext'", TextView.class);
        // The last required lookup. The binding is complete only when all fifteen ids are found.
        target.keyboardView = ViewFinder.findRequiredView(source, R.id.view_interest_tag_keyboard, "field 'keyboardView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        InterestLeadFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the same order in which they were bound.
        target.scrollView = null;
        target.rvLabelLevel1 = null;
        target.selectedTagLayout = null;
        target.searchEditText = null;
        target.searchImage = null;
        target.cancelSearchImage = null;
        target.searchResultList = null;
        target.parentLayout = null;
        target.selectedCountText = null;
        target.tagLayout = null;
        target.viewEmpty = null;
        target.nextAndLastLayout = null;
        target.tvLeadLast = null;
        target.tvLeadNext = null;
        target.keyboardView = null;
    }
}
