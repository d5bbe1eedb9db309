/*
 * Connects an EditorSettingActivity to the views of its layout and later releases them. The
 * constructors look up each id under a root view, by default the activity window's decor view, and
 * store the typed result in the matching activity field. unbind then nulls every one of those
 * fields along with the stored target. The binding must be built after the activity's content view
 * is set, and unbind works once per binding.
 */
package net.torrilor.csdnplus.module.editor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundRelativeLayout;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.roundview.RoundView;

import unnamed.ViewFinder;

public class EditorSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
     */
    public EditorSettingActivity target;

    @UiThread
    public EditorSettingActivity_ViewBinding(EditorSettingActivity target) {
        // Searches the whole window hierarchy from the decor view, so any view in the activity's
        // content layout is reachable by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditorSettingActivity_ViewBinding(EditorSettingActivity target, View source) {
        this.target = target;

        // Each lookup passes the root, the id, a description naming the field it fills, and the
        // class the view must have. That class must agree with the view type in the layout, for
        // example RoundTextView for the cover, type and permission options and RoundRelativeLayout
        // for the single-image frame.
        target.rlslidBack = ViewFinder.findRequiredViewAsType(source, R.id.rlslidBack, "field 'rlslidBack'", RelativeLayout.class);
        target.tv_title = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rl_img_single = ViewFinder.findRequiredViewAsType(source, R.id.rl_img_single, "field 'rl_img_single'", RoundRelativeLayout.class);
        target.add_img_single = ViewFinder.findRequiredViewAsType(source, R.id.add_img_single, "field 'add_img_single'", ImageView.class);
        target.img_cancle_single = ViewFinder.findRequiredViewAsType(source, R.id.img_cancle_single, "field 'img_cancle_single'", ImageView.class);
        target.tv_cover_notimg = ViewFinder.findRequiredViewAsType(source, R.id.tv_cover_notimg, "field 'tv_cover_notimg'", RoundTextView.class);
        target.tv_cover_singleimg = ViewFinder.findRequiredViewAsType(source, R.id.tv_cover_singleimg, "field 'tv_cover_singleimg'", RoundTextView.class);
        target.tv_type_remote = ViewFinder.findRequiredViewAsType(source, R.id.tv_type_remote, "field 'tv_type_remote'", RoundTextView.class);
        target.tv_type_reprinted = ViewFinder.findRequiredViewAsType(source, R.id.tv_type_reprinted, "field 'tv_type_reprinted'", RoundTextView.class);
        target.tv_type_translation = ViewFinder.findRequiredViewAsType(source, R.id.tv_type_translation, "field 'tv_type_translation'", RoundTextView.class);
        target.tv_permissions_public = ViewFinder.findRequiredViewAsType(source, R.id.tv_permissions_public, "field 'tv_permissions_public'", RoundTextView.class);
        target.tv_permissions_private = ViewFinder.findRequiredViewAsType(source, R.id.tv_permissions_private, "field 'tv_permissions_private'", RoundTextView.class);
        target.tv_permissions_fans = ViewFinder.findRequiredViewAsType(source, R.id.tv_permissions_fans, "field 'tv_permissions_fans'", RoundTextView.class);
        target.tv_permissions_vip = ViewFinder.findRequiredViewAsType(source, R.id.tv_permissions_vip, "field 'tv_permissions_vip'", RoundTextView.class);
        target.ll_choose_label = ViewFinder.findRequiredViewAsType(source, R.id.ll_choose_label, "field 'll_choose_label'", LinearLayout.class);
        target.tv_label = ViewFinder.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
        target.big = ViewFinder.findRequiredViewAsType(source, R.id.big, "field 'big'", ConstraintLayout.class);
        target.ll_chose_column = ViewFinder.findRequiredViewAsType(source, R.id.ll_chose_column, "field 'll_chose_column'", LinearLayout.class);
        target.tv_column = ViewFinder.findRequiredViewAsType(source, R.id.tv_column, "field 'tv_column'", TextView.class);
        target.tv_save = ViewFinder.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", RoundTextView.class);
        target.tv_post = ViewFinder.findRequiredViewAsType(source, R.id.tv_post, "field 'tv_post'", RoundTextView.class);
        target.ll_source = ViewFinder.findRequiredViewAsType(source, R.id.ll_source, "field 'll_source'", LinearLayout.class);
        target.rv_source = ViewFinder.findRequiredViewAsType(source, R.id.rv_source, "field 'rv_source'", RoundView.class);
        target.et_source = ViewFinder.findRequiredViewAsType(source, R.id.et_source, "field 'et_source'", EditText.class);
        target.iv_source_cancel = ViewFinder.findRequiredViewAsType(source, R.id.iv_source_cancel, "field 'iv_source_cancel'", ImageView.class);
        target.ll_creator_activity = ViewFinder.findRequiredViewAsType(source, R.id.ll_creator_activity, "field 'll_creator_activity'", LinearLayout.class);
        target.tv_creator_activity_name = ViewFinder.findRequiredViewAsType(source, R.id.tv_creator_activity_name, "field 'tv_creator_activity_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local and clears the field before nulling views, so a repeated
        // call finds null and throws instead of running again.
        EditorSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls exactly the fields the constructor set, so the activity keeps no view references
        // once unbound; a field added to the constructor needs a matching line here.
        target.rlslidBack = null;
        target.tv_title = null;
        target.rl_img_single = null;
        target.add_img_single = null;
        target.img_cancle_single = null;
        target.tv_cover_notimg = null;
        target.tv_cover_singleimg = null;
        target.tv_type_remote = null;
        target.tv_type_reprinted = null;
        target.tv_type_translation = null;
        target.tv_permissions_public = null;
        target.tv_permissions_private = null;
        target.tv_permissions_fans = null;
        target.tv_permissions_vip = null;
        target.ll_choose_label = null;
        target.tv_label = null;
        target.big = null;
        target.ll_chose_column = null;
        target.tv_column = null;
        target.tv_save = null;
        target.tv_post = null;
        target.ll_source = null;
        target.rv_source = null;
        target.et_source = null;
        target.iv_source_cancel = null;
        target.ll_creator_activity = null;
        target.tv_creator_activity_name = null;
    }
}
