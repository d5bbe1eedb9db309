/*
 * Looks up the holder's author row and name text by resource id in the given root view, assigns
 * them to its fields, and nulls them again on unbind. Each lookup throws if the view is missing or
 * has another type, so the layout must contain both ids.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.author;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import butterknife.internal.Utils;

public class HuoshanVideoAuthorHolder_ViewBinding implements Unbinder {
  private HuoshanVideoAuthorHolder target;

  @UiThread
  public HuoshanVideoAuthorHolder_ViewBinding(HuoshanVideoAuthorHolder target, View source) {
    this.target = target;

    target.authorLayout = Utils.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_author, "field 'authorLayout'", LinearLayout.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.tv_huoshan_video_detail_name, "field 'nameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoshanVideoAuthorHolder target = this.target;
    // unbind may run only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so later unbind calls fail
    // fast.
    this.target = null;

    target.authorLayout = null;
    target.nameText = null;
  }
}
