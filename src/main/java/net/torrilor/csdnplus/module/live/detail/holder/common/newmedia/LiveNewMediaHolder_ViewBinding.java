/*
 * Connects LiveNewMediaHolder.mediaLayout to its LinearLayout by resource id and sets it back to
 * null in unbind. unbind works only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.newmedia;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveNewMediaHolder_ViewBinding implements Unbinder {
  public LiveNewMediaHolder target;

  @UiThread
  public LiveNewMediaHolder_ViewBinding(LiveNewMediaHolder target, View source) {
    this.target = target;

    target.mediaLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_new_media, "field 'mediaLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveNewMediaHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The only bound field, so this is the only one to clear.
    target.mediaLayout = null;
  }
}
