/*
 * Looks up the full view and the entry message layout in the source view and stores them into the
 * holder's fields; unbind clears both.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.entrymessage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.holder.common.entrymessage.view.LiveEntryMessageLayout;

import unnamed.ViewFinder;

public class LiveEntryMessageHolder_ViewBinding implements Unbinder {
  public LiveEntryMessageHolder target;

  @UiThread
  public LiveEntryMessageHolder_ViewBinding(LiveEntryMessageHolder target, View source) {
    this.target = target;

    // The description string names the target field, so a failed lookup can say which binding is
    // missing.
    target.fullView = ViewFinder.findRequiredView(source, R.id.view_live_detail_full, "field 'fullView'");
    target.layout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_entry_message, "field 'layout'", LiveEntryMessageLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveEntryMessageHolder target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullView = null;
    target.layout = null;
  }
}
