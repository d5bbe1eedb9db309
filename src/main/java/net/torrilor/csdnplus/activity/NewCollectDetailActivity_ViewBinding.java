/*
 * Binds the activity's view fields by id from a given root view, and clears them again. The
 * one-argument constructor uses the activity window's decor view as that root. Each lookup passes
 * ViewFinder the id, a description naming the target field and, for most fields, the expected
 * type. unbind nulls every bound field and the stored target, so a second call throws
 * IllegalStateException.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class NewCollectDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Held until unbind; null afterwards marks the bindings as cleared.
	 */
	public NewCollectDetailActivity target;

	@UiThread
	public NewCollectDetailActivity_ViewBinding(NewCollectDetailActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public NewCollectDetailActivity_ViewBinding(NewCollectDetailActivity target, View source) {
		this.target = target;

		target.layout_title = ViewFinder.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", FrameLayout.class);
		// view_status_bar is declared as a plain View, so this lookup passes no type.
		target.view_status_bar = ViewFinder.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
		target.tv_folder_name = ViewFinder.findRequiredViewAsType(source, R.id.tv_folder_name, "field 'tv_folder_name'", TextView.class);
		target.refresh_layout = ViewFinder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
		target.tv_collect_edit_focus = ViewFinder.findRequiredViewAsType(source, R.id.tv_collect_edit_focus, "field 'tv_collect_edit_focus'", RoundTextView.class);
		target.tv_file_num = ViewFinder.findRequiredViewAsType(source, R.id.tv_file_num, "field 'tv_file_num'", TextView.class);
		target.tv_add_cancel = ViewFinder.findRequiredViewAsType(source, R.id.tv_add_cancel, "field 'tv_add_cancel'", TextView.class);
		target.recycle_file_list = ViewFinder.findRequiredViewAsType(source, R.id.recycle_file_list, "field 'recycle_file_list'", RecyclerView.class);
		target.empty_view = ViewFinder.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", CSDNEmptyView.class);
		target.img_back = ViewFinder.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
		target.rel_folder_info = ViewFinder.findRequiredViewAsType(source, R.id.rel_folder_info, "field 'rel_folder_info'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NewCollectDetailActivity target = this.target;
		// Because target is cleared right after this check, any later call fails here instead of
		// touching the activity.
		if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
		this.target = null;

		// From here on the activity's view fields are null, so its code must not use them once
		// unbound.
		target.layout_title = null;
		target.view_status_bar = null;
		target.tv_folder_name = null;
		target.refresh_layout = null;
		target.tv_collect_edit_focus = null;
		target.tv_file_num = null;
		target.tv_add_cancel = null;
		target.recycle_file_list = null;
		target.empty_view = null;
		target.img_back = null;
		target.rel_folder_info = null;
	}
}
