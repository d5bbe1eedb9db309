/*
 * Binding for BlogBottomPraiseView: the constructor finds the three required child views in the
 * source view and assigns them to the target's fields, and routes clicks on ll_praise to upPraise
 * through a DebouncedClickListener. unbind undoes all of this and may run only once.
 */
package net.torrilor.csdnplus.module.blogpraise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class BlogBottomPraiseView_ViewBinding implements Unbinder {
  public BlogBottomPraiseView target;

  public View praiseButton;

  @UiThread
  public BlogBottomPraiseView_ViewBinding(BlogBottomPraiseView target) {
    // With one argument the view itself is the root searched for its children.
    this(target, target);
  }

  @UiThread
  public BlogBottomPraiseView_ViewBinding(BlogBottomPraiseView target, View source) {
    this.target = target;

    target.big = ViewFinder.findRequiredViewAsType(source, R.id.big, "field 'big'", LinearLayout.class);
    target.tv_praise = ViewFinder.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    target.iv_praise = ViewFinder.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    // Kept in a field so unbind can remove its click listener.
    praiseButton = ViewFinder.findRequiredView(source, R.id.ll_praise, "method 'upPraise'");
    praiseButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View clickView) {
        target.upPraise();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogBottomPraiseView target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.big = null;
    target.tv_praise = null;
    target.iv_praise = null;

    praiseButton.setOnClickListener(null);
    praiseButton = null;
  }
}
