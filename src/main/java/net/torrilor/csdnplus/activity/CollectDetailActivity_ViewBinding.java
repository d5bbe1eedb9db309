/*
 * Assigns each view field of CollectDetailActivity the view with the matching id found under a
 * source view, and clears those fields again on unbind. The one-argument constructor uses the
 * window's decor view as the source, so the content view must already be set. unbind works once:
 * it drops the target first, and a second call throws IllegalStateException.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class CollectDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  public CollectDetailActivity target;

  @UiThread
  public CollectDetailActivity_ViewBinding(CollectDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectDetailActivity_ViewBinding(CollectDetailActivity target, View source) {
    this.target = target;

    // Each field is looked up by its id and typed to the class of the field it fills.
    target.layout_title = ViewFinder.find(source, R.id.layout_title, "field 'layout_title'", FrameLayout.class);
    target.tv_folder_name = ViewFinder.find(source, R.id.tv_folder_name, "field 'tv_folder_name'", TextView.class);
    target.refresh_layout = ViewFinder.find(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.img_edit = ViewFinder.find(source, R.id.img_edit, "field 'img_edit'", ImageView.class);
    target.tv_file_num = ViewFinder.find(source, R.id.tv_file_num, "field 'tv_file_num'", TextView.class);
    target.tv_folder_desc = ViewFinder.find(source, R.id.tv_folder_desc, "field 'tv_folder_desc'", TextView.class);
    target.tv_add_cancel = ViewFinder.find(source, R.id.tv_add_cancel, "field 'tv_add_cancel'", TextView.class);
    target.recycle_file_list = ViewFinder.find(source, R.id.recycle_file_list, "field 'recycle_file_list'", RecyclerView.class);
    target.empty_view = ViewFinder.find(source, R.id.empty_view, "field 'empty_view'", CSDNEmptyView.class);
    target.img_more = ViewFinder.find(source, R.id.img_more, "field 'img_more'", ImageView.class);
    target.img_back = ViewFinder.find(source, R.id.img_back, "field 'img_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectDetailActivity target = this.target;
    // Fails on a second unbind instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After the bindings end, the activity no longer holds references to these views.
    target.layout_title = null;
    target.tv_folder_name = null;
    target.refresh_layout = null;
    target.img_edit = null;
    target.tv_file_num = null;
    target.tv_folder_desc = null;
    target.tv_add_cancel = null;
    target.recycle_file_list = null;
    target.empty_view = null;
    target.img_more = null;
    target.img_back = null;
  }
}
