/*
 * Binds the holder's two views from an item view and clears them on unbind. The constructor looks
 * up each required view by id, casts it to the expected type and assigns it to the holder; unbind
 * later nulls those same fields.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class CollectFolderTitlesAdapter$CollectFolderHolder_ViewBinding implements Unbinder {
  private CollectFolderTitlesAdapter.CollectFolderHolder b;

  @UiThread
  public CollectFolderTitlesAdapter$CollectFolderHolder_ViewBinding(CollectFolderTitlesAdapter.CollectFolderHolder target,
      View source) {
    this.b = target;

    target.itemLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_collect_folder, "field 'itemLayout'", RelativeLayout.class);
    target.nameText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_collect_folder, "field 'nameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectFolderTitlesAdapter.CollectFolderHolder b = this.b;
    // Clearing this.b before nulling the fields makes unbind work only once; a second call finds
    // null and throws.
    if (b == null) throw new IllegalStateException("Bindings already cleared.");
    this.b = null;

    b.itemLayout = null;
    b.nameText = null;
  }
}
