/*
 * Connects AccountMergeActivity to its layout. The constructor looks up each required view under a
 * root, assigns it to the activity's field and wires the skip and confirm views to debounced
 * listeners that call onSkipClick and onConfirmClick. It also resolves the string resource that
 * the activity shows after a merge. unbind undoes all of this, and it can run only once per
 * binding.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class AccountMergeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind is detected.
   */
  public AccountMergeActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the activity's
   * fields have been cleared.
   */
  public View skipView;

  public View confirmView;

  @UiThread
  public AccountMergeActivity_ViewBinding(AccountMergeActivity target) {
    // With no root given, the search starts from the window's decor view, which covers the whole
    // content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountMergeActivity_ViewBinding(final AccountMergeActivity target, View source) {
    this.target = target;

    View view;
    // The text passed here names the field and the method this view serves; each required view is
    // looked up by id under source.
    view = ViewFinder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onSkipClick'");
    target.tvSkip = ViewFinder.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    skipView = view;
    // Clicks go through DebouncedClickListener.doClick rather than onClick, so taps that come too
    // close together are dropped before they reach the activity.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClick();
      }
    });
    target.llMerge = ViewFinder.findRequiredViewAsType(source, R.id.ll_merge, "field 'llMerge'", LinearLayout.class);
    target.tvMergeOk = ViewFinder.findRequiredViewAsType(source, R.id.tv_merge_ok, "field 'tvMergeOk'", TextView.class);
    target.llMergeOk = ViewFinder.findRequiredViewAsType(source, R.id.ll_merge_ok, "field 'llMergeOk'", LinearLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onConfirmClick'");
    target.tvConfirm = ViewFinder.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
    // The string is resolved once from the root's resources at bind time, not on each use.
    target.strLoginOtherAccount = source.getContext().getResources().getString(R.string.login_other_account);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountMergeActivity target = this.target;
    // Calling unbind a second time throws, because target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkip = null;
    target.llMerge = null;
    target.tvMergeOk = null;
    target.llMergeOk = null;
    target.tvConfirm = null;

    // The listeners are removed so that the views no longer hold references to the activity.
    skipView.setOnClickListener(null);
    skipView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
