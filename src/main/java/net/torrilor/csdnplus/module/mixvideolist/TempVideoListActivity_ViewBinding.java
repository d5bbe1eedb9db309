/*
 * Copies the RecyclerView of a TempVideoListActivity into its videoList field, and nulls it on
 * unbind. The view is found by id under the source view and cast to RecyclerView.
 */
package net.torrilor.csdnplus.module.mixvideolist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class TempVideoListActivity_ViewBinding implements Unbinder {
  private TempVideoListActivity target;

  @UiThread
  public TempVideoListActivity_ViewBinding(TempVideoListActivity target) {
    // For an activity, the search starts at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempVideoListActivity_ViewBinding(TempVideoListActivity target, View source) {
    this.target = target;

    target.videoList = ViewFinder.findRequiredViewAsType(source, R.id.list_temp_video, "field 'videoList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempVideoListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target makes a second unbind throw at the check above.
    this.target = null;

    target.videoList = null;
  }
}
