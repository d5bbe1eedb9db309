/*
 * Fills GuessSearchFragment's tag layout field by looking up its required view by id in the given
 * root and checking its type. unbind clears the field.
 */
package net.torrilor.csdnplus.module.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zhy.view.flowlayout.TagFlowLayout;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class GuessSearchFragment_ViewBinding implements Unbinder {
  public GuessSearchFragment fragment;

  @UiThread
  public GuessSearchFragment_ViewBinding(GuessSearchFragment target, View source) {
    this.fragment = target;

    target.guess_search_tags = ViewFinder.<TagFlowLayout>findRequiredViewAsType(source, R.id.guess_search_tags, "field 'guess_search_tags'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessSearchFragment target = this.fragment;
    // A second unbind throws, because the fragment reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.guess_search_tags = null;
  }
}
