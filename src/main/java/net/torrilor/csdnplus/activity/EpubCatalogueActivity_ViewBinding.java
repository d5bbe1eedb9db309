/*
 * Wires EpubCatalogueActivity's annotated fields and its back-button handler to views found under
 * a root view, and undoes this in unbind. The one-argument constructor uses the window's decor
 * view as that root. Clicks on the back row go through a DebouncedClickListener to BackOnClick.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class EpubCatalogueActivity_ViewBinding implements Unbinder {
  public EpubCatalogueActivity target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  public View backView;

  @UiThread
  public EpubCatalogueActivity_ViewBinding(EpubCatalogueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EpubCatalogueActivity_ViewBinding(final EpubCatalogueActivity target, View source) {
    this.target = target;

    View view;
    target.viewStatusBar = ViewFinder.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.viewBackground = ViewFinder.findRequiredView(source, R.id.view_background, "field 'viewBackground'");
    target.llContainer = ViewFinder.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.rl_back, "method 'BackOnClick'");
    backView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        target.BackOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EpubCatalogueActivity target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.viewBackground = null;
    target.llContainer = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
