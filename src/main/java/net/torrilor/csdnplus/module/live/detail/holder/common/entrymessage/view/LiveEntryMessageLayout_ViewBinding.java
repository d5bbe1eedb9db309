/*
 * Binds the four banner views (the VIP row and nick text, the company row and nick text) into
 * LiveEntryMessageLayout, and sets them back to null on unbind.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.entrymessage.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveEntryMessageLayout_ViewBinding implements Unbinder {
  public LiveEntryMessageLayout target;

  @UiThread
  public LiveEntryMessageLayout_ViewBinding(LiveEntryMessageLayout target) {
    // The layout itself is the search root, which matches bindViews, where the banner views are
    // inflated into this.
    this(target, target);
  }

  @UiThread
  public LiveEntryMessageLayout_ViewBinding(LiveEntryMessageLayout target, View source) {
    this.target = target;

    // Each id must exist in the inflated layout; the description string names the field for the
    // lookup's error message.
    target.vipEntryLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_entry_message_vip, "field 'vipEntryLayout'", LinearLayout.class);
    target.vipNickText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_entry_message_vip_nick, "field 'vipNickText'", TextView.class);
    target.companyEntryLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_entry_message_company, "field 'companyEntryLayout'", LinearLayout.class);
    target.companyNickText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_entry_message_company_nick, "field 'companyNickText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveEntryMessageLayout target = this.target;
    // The target is nulled on the first call, so a repeated unbind hits this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the layout's references to its child views after unbinding.
    target.vipEntryLayout = null;
    target.vipNickText = null;
    target.companyEntryLayout = null;
    target.companyNickText = null;
  }
}
