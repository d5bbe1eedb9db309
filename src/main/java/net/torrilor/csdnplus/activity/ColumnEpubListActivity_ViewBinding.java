/*
 * Binds ColumnEpubListActivity's views. The constructor looks up the title text and back button in
 * a source view, stores the title in the activity's field and routes back clicks to onBackClick
 * through a debounced listener. unbind reverses both steps and may run only once.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class ColumnEpubListActivity_ViewBinding implements Unbinder {
  public ColumnEpubListActivity target;

  public View backView;

  @UiThread
  public ColumnEpubListActivity_ViewBinding(ColumnEpubListActivity target) {
    // Without an explicit source the window's decor view is searched, so any id in the activity
    // layout resolves.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnEpubListActivity_ViewBinding(final ColumnEpubListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnEpubListActivity target = this.target;
    // target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
