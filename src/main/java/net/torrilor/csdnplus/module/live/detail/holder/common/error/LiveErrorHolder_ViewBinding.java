/*
 * Binds the error holder's five views (the content panel, the outer layout, the title, the
 * description and the retry button) from the source view, and sets all of them back to null on
 * unbind.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.error;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class LiveErrorHolder_ViewBinding implements Unbinder {
  public LiveErrorHolder target;

  @UiThread
  public LiveErrorHolder_ViewBinding(LiveErrorHolder target, View source) {
    this.target = target;

    // Each id must be present in the source view; the description string names the field for the
    // lookup's error message.
    target.errorContentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_error_content, "field 'errorContentLayout'", LinearLayout.class);
    target.errorLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_error, "field 'errorLayout'", LinearLayout.class);
    target.errorTitleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_error_title, "field 'errorTitleText'", TextView.class);
    target.errorDescText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_error_desc, "field 'errorDescText'", TextView.class);
    // The retry button is looked up as a RoundTextView, so a view of another type under this id
    // fails here.
    target.retryButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_retry, "field 'retryButton'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveErrorHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a second unbind throws at the guard above.
    this.target = null;

    // Clearing the fields drops the holder's references to its views once it is unbound.
    target.errorContentLayout = null;
    target.errorLayout = null;
    target.errorTitleText = null;
    target.errorDescText = null;
    target.retryButton = null;
  }
}
