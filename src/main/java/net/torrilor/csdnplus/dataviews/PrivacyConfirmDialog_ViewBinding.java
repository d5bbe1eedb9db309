/*
 * Wires the dialog's views and clicks. The constructor looks up each required view under the
 * source view, assigns it to the dialog's fields, and attaches debounced click listeners that call
 * onAgreeClick and onDisAgreeClick. unbind reverses this once by clearing the fields and
 * listeners, and a second call throws.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class PrivacyConfirmDialog_ViewBinding implements Unbinder {
  public PrivacyConfirmDialog target;

  public View disagreeView;

  public View agreeView;

  @UiThread
  public PrivacyConfirmDialog_ViewBinding(PrivacyConfirmDialog target) {
    // The window's decor view is the lookup root, so the dialog's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyConfirmDialog_ViewBinding(final PrivacyConfirmDialog target, View source) {
    this.target = target;

    target.llContainer = ViewFinder.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", RoundLinearLayout.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrivacy = ViewFinder.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    View view;
    // The disagree view both fills a field and gets a click handler, so it is also kept in
    // disagreeView for unbind.
    view = ViewFinder.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onDisAgreeClick'");
    target.tvDisagree = ViewFinder.castView(view, R.id.tv_disagree, "field 'tvDisagree'", RoundTextView.class);
    disagreeView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onDisAgreeClick(v);
      }
    });
    // The agree view has no field on the dialog, so only this reference is kept to detach its
    // listener later.
    view = ViewFinder.findRequiredView(source, R.id.tv_agree, "method 'onAgreeClick'");
    agreeView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgreeClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyConfirmDialog target = this.target;
    // target also acts as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.tvTitle = null;
    target.tvPrivacy = null;
    target.tvDisagree = null;

    disagreeView.setOnClickListener(null);
    disagreeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
