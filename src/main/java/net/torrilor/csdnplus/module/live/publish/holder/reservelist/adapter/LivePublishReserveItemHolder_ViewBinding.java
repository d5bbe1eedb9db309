/*
 * Connects a LivePublishReserveItemHolder to the views of its row. The constructor looks up each
 * of the five annotated views by id in source and stores it on the target's field, and unbind
 * clears them again.
 */
package net.torrilor.csdnplus.module.live.publish.holder.reservelist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePublishReserveItemHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  public LivePublishReserveItemHolder target;

  @UiThread
  public LivePublishReserveItemHolder_ViewBinding(LivePublishReserveItemHolder target,
      View source) {
    this.target = target;

    target.titleText = ViewFinder.findViewAsType(source, R.id.tv_item_live_publish_reserve_title, "field 'titleText'", TextView.class);
    target.timeText = ViewFinder.findViewAsType(source, R.id.tv_item_live_publish_reserve_time, "field 'timeText'", TextView.class);
    target.startButton = ViewFinder.findViewAsType(source, R.id.tv_item_live_publish_reserve_start, "field 'startButton'", TextView.class);
    target.coverImage = ViewFinder.findViewAsType(source, R.id.iv_item_live_publish_reserve_cover, "field 'coverImage'", ImageView.class);
    target.reserveTagLayout = ViewFinder.findViewAsType(source, R.id.layout_item_live_publish_reserve_cover_tag, "field 'reserveTagLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePublishReserveItemHolder target = this.target;
    // Unbinding twice is an error and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same five fields the constructor set, in the same order.
    target.titleText = null;
    target.timeText = null;
    target.startButton = null;
    target.coverImage = null;
    target.reserveTagLayout = null;
  }
}
