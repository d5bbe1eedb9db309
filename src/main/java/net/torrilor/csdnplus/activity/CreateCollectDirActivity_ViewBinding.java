/*
 * Fills the activity's view fields by id from a root view and its string fields from resources.
 * unbind nulls the view fields and refuses a second call.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class CreateCollectDirActivity_ViewBinding implements Unbinder {
    public CreateCollectDirActivity target;

    @UiThread
    public CreateCollectDirActivity_ViewBinding(CreateCollectDirActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateCollectDirActivity_ViewBinding(CreateCollectDirActivity target, View source) {
        this.target = target;

        target.rlslidBack = ViewFinder.findRequiredViewAsType(source, R.id.rlslidBack, "field 'rlslidBack'", RelativeLayout.class);
        target.tvtitle = ViewFinder.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
        target.moreButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_collect_edit_more, "field 'moreButton'", ImageView.class);
        target.tv_dir_name = ViewFinder.findRequiredViewAsType(source, R.id.tv_dir_name, "field 'tv_dir_name'", EditText.class);
        target.tv_dir_num = ViewFinder.findRequiredViewAsType(source, R.id.tv_dir_num, "field 'tv_dir_num'", TextView.class);
        target.tv_dir_desc = ViewFinder.findRequiredViewAsType(source, R.id.tv_dir_desc, "field 'tv_dir_desc'", EditText.class);
        target.folder_mode = ViewFinder.findRequiredViewAsType(source, R.id.folder_mode, "field 'folder_mode'", SelectView.class);
        target.folder_mode_tv = ViewFinder.findRequiredViewAsType(source, R.id.folder_mode_tv, "field 'folder_mode_tv'", TextView.class);
        target.completeButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_collect_edit_complete, "field 'completeButton'", RoundTextView.class);
        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_collect_create_root, "field 'rootLayout'", RelativeLayout.class);

        // The strings are resolved once, at bind time, from the source view's context.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mAlterDir = res.getString(R.string.alter_dir);
        target.mCreateDir = res.getString(R.string.create_dir);
        target.mFinish = res.getString(R.string.finish);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateCollectDirActivity target = this.target;
        // The target is nulled on the first unbind, so a repeated call lands here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the view fields are cleared; the three bound strings keep their values.
        target.rlslidBack = null;
        target.tvtitle = null;
        target.moreButton = null;
        target.tv_dir_name = null;
        target.tv_dir_num = null;
        target.tv_dir_desc = null;
        target.folder_mode = null;
        target.folder_mode_tv = null;
        target.completeButton = null;
        target.rootLayout = null;
    }
}
