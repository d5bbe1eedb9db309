/*
 * Connects the four view fields of CollectFolderFragment to views found by id under a root view,
 * in ButterKnife's binding style, and clears them again on unbind. Each lookup passes a field
 * description for the error raised when a required view is missing. Unbind nulls the same fields
 * and can run only once, because a second call finds target already null and throws.
 */
package net.torrilor.csdnplus.module.collect.folder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class CollectFolderFragment_ViewBinding implements Unbinder {
  private CollectFolderFragment target;

  @UiThread
  public CollectFolderFragment_ViewBinding(CollectFolderFragment target, View source) {
    this.target = target;

    target.folderLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_collect_folder, "field 'folderLayout'", LinearLayout.class);
    target.folderList = ViewFinder.findRequiredViewAsType(source, R.id.list_collect_folder, "field 'folderList'", RecyclerView.class);
    target.editButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_collect_folder_edit, "field 'editButton'", TextView.class);
    target.emptyLayout = ViewFinder.findRequiredView(source, R.id.layout_collect_empty, "field 'emptyLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectFolderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderLayout = null;
    target.folderList = null;
    target.editButton = null;
    target.emptyLayout = null;
  }
}
