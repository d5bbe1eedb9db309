/*
 * Connects LiveGoosMessageLayout to its two notice rows and their nickname texts. It looks each
 * one up by id under the source view and stores it in the layout's fields; unbind clears them
 * again.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.goodsmessage.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveGoosMessageLayout_ViewBinding implements Unbinder {
  public LiveGoosMessageLayout target;

  @UiThread
  public LiveGoosMessageLayout_ViewBinding(LiveGoosMessageLayout target) {
    // The layout inflates its rows into itself, so the layout is also the view searched.
    this(target, target);
  }

  @UiThread
  public LiveGoosMessageLayout_ViewBinding(LiveGoosMessageLayout target, View source) {
    this.target = target;

    // The row layouts must be LinearLayouts, because showMessage takes them as such.
    target.ongoingLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_goods_message_ongoing, "field 'ongoingLayout'", LinearLayout.class);
    target.ongoingNickText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_goods_message_ongoing_nick, "field 'ongoingNickText'", TextView.class);
    target.completedLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_goods_message_completed, "field 'completedLayout'", LinearLayout.class);
    target.completedNickText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_goods_message_completed_nick, "field 'completedNickText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveGoosMessageLayout target = this.target;
    // A second unbind throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any show call would fail on these nulled fields.
    target.ongoingLayout = null;
    target.ongoingNickText = null;
    target.completedLayout = null;
    target.completedNickText = null;
  }
}
