/*
 * Fills SearchSkillTreeAdapter.Holder's tv_suggest and tv_dot from a row view by id with
 * type-checked lookups, and clears both fields again on unbind.
 */
package net.torrilor.csdnplus.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class SearchSkillTreeAdapter$Holder_ViewBinding implements Unbinder {
  public SearchSkillTreeAdapter.Holder target;

  @UiThread
  public SearchSkillTreeAdapter$Holder_ViewBinding(SearchSkillTreeAdapter.Holder target,
      View source) {
    this.target = target;

    target.tv_suggest = ViewFinder.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tv_suggest'", TextView.class);
    target.tv_dot = ViewFinder.findRequiredViewAsType(source, R.id.tv_dot, "field 'tv_dot'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSkillTreeAdapter.Holder target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_suggest = null;
    target.tv_dot = null;
  }
}
