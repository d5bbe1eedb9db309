/*
 * Binds the views of an inflated layout to fields of TagorColumnFragment, then clears them again.
 * The constructor looks up each view by resource id inside source and stores it in the matching
 * field of target, using findViewAs with a class for typed fields and findView for fields held as
 * plain View. unbind nulls exactly the same fields. Between the two calls the binding keeps the
 * fragment in target, and unbind works once per binding because a second call throws
 * IllegalStateException.
 */
package net.torrilor.csdnplus.module.editor;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.module.userlead.interest.view.taglayout.InterestFlowLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class TagorColumnFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so it is both the object whose fields get cleared
   * and the marker that the bindings are still live.
   */
  public TagorColumnFragment target;

  /**
   * Touches views, so it must run on the UI thread. Every lookup searches source, so source must
   * be the inflated root that contains all sixteen ids.
   */
  @UiThread
  public TagorColumnFragment_ViewBinding(TagorColumnFragment target, View source) {
    this.target = target;

    target.scrollView = ViewFinder.findViewAs(source, R.id.sv_interest_tag, "field 'scrollView'", ScrollView.class);
    target.selectedTagLayout = ViewFinder.findViewAs(source, R.id.layout_interest_tag_selected, "field 'selectedTagLayout'", InterestFlowLayout.class);
    target.searchEditText = ViewFinder.findViewAs(source, R.id.et_interest_tag_search, "field 'searchEditText'", EditText.class);
    // searchImage, cancelSearchImage and keyboardView go through findView with no class, so those
    // fields only need to accept a View.
    target.searchImage = ViewFinder.findView(source, R.id.iv_interest_tag_search, "field 'searchImage'");
    target.cancelSearchImage = ViewFinder.findView(source, R.id.iv_interest_tag_search_cancel, "field 'cancelSearchImage'");
    target.searchResultList = ViewFinder.findViewAs(source, R.id.list_interest_tag_search, "field 'searchResultList'", RecyclerView.class);
    target.parentLayout = ViewFinder.findViewAs(source, R.id.layout_interest_tag_parent, "field 'parentLayout'", LinearLayout.class);
    target.selectedCountText = ViewFinder.findViewAs(source, R.id.tv_interest_tag_selected, "field 'selectedCountText'", TextView.class);
    target.refreshcButton = ViewFinder.findViewAs(source, R.id.layout_interest_tag_refresh, "field 'refreshcButton'", LinearLayout.class);
    target.tagLayout = ViewFinder.findViewAs(source, R.id.layout_interest_tag, "field 'tagLayout'", InterestFlowLayout.class);
    target.viewEmpty = ViewFinder.findViewAs(source, R.id.view_empty, "field 'viewEmpty'", CSDNEmptyView.class);
    target.nextAndLastLayout = ViewFinder.findViewAs(source, R.id.layout_interest_tag_next_and_last, "field 'nextAndLastLayout'", LinearLayout.class);
    target.tvLeadLast = ViewFinder.findViewAs(source, R.id.tv_lead_last, "field 'tvLeadLast'", RoundTextView.class);
    target.tvLeadNext = ViewFinder.findViewAs(source, R.id.tv_lead_next, "field 'tvLeadNext'", TextView.class);
    target.keyboardView = ViewFinder.findView(source, R.id.view_interest_tag_keyboard, "field 'keyboardView'");
    target.tv_title = ViewFinder.findViewAs(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, or the fields listed here stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    TagorColumnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call reaches the exception above instead of
    // nulling twice.
    this.target = null;

    // Drops the fragment's references to views of the discarded layout. This list must match the
    // constructor's assignments one for one, or a field keeps a stale view.
    target.scrollView = null;
    target.selectedTagLayout = null;
    target.searchEditText = null;
    target.searchImage = null;
    target.cancelSearchImage = null;
    target.searchResultList = null;
    target.parentLayout = null;
    target.selectedCountText = null;
    target.refreshcButton = null;
    target.tagLayout = null;
    target.viewEmpty = null;
    target.nextAndLastLayout = null;
    target.tvLeadLast = null;
    target.tvLeadNext = null;
    target.keyboardView = null;
    target.tv_title = null;
  }
}
