/*
 * Wires the four views of LiveNewMediasHolder to its fields, ButterKnife-style. The constructor
 * looks up each required view by id in the source view and assigns it to the target. unbind clears
 * those fields and drops the target, so calling unbind a second time throws IllegalStateException.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.newmedia.holder.media;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveNewMediasHolder_ViewBinding implements Unbinder {
  public LiveNewMediasHolder target;

  @UiThread
  public LiveNewMediasHolder_ViewBinding(LiveNewMediasHolder target, View source) {
    this.target = target;

    // The string describes which field each lookup fills. It is passed to ViewFinder together with
    // the id and the expected view class.
    target.rootLayout = ViewFinder.findRequiredView(source, R.id.layout_live_detail_new_medias_root, "field 'rootLayout'", LinearLayout.class);
    target.scrollButton = ViewFinder.findRequiredView(source, R.id.iv_live_detail_medias_scroll, "field 'scrollButton'", ImageView.class);
    target.mediaList = ViewFinder.findRequiredView(source, R.id.list_live_detail_new_medias, "field 'mediaList'", RecyclerView.class);
    target.scrollView = ViewFinder.findRequiredView(source, R.id.sv_live_detail_new_medias, "field 'scrollView'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveNewMediasHolder target = this.target;
    // Clearing the target first makes later unbind calls fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.scrollButton = null;
    target.mediaList = null;
    target.scrollView = null;
  }
}
