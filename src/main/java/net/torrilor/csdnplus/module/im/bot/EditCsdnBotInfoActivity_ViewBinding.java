/*
 * Assigns each view field of EditCsdnBotInfoActivity from the layout by resource id, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view,
 * and the two-argument constructor searches any given root view. Lookups happen once, in the
 * constructor, and a second unbind throws.
 */
package net.torrilor.csdnplus.module.im.bot;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundImageView;

import unnamed.ViewFinder;

public class EditCsdnBotInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses it to detect a repeated call.
     */
    private EditCsdnBotInfoActivity target;

    @UiThread
    public EditCsdnBotInfoActivity_ViewBinding(EditCsdnBotInfoActivity target) {
        // Searches the whole window hierarchy by using the decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditCsdnBotInfoActivity_ViewBinding(EditCsdnBotInfoActivity target, View source) {
        this.target = target;

        // Each lookup passes a resource id, the expected view class and a label naming the target
        // field.
        target.llEditBotInfoBack = ViewFinder.findRequiredViewAsType(source, R.id.ll_edit_bot_info_back, "field 'llEditBotInfoBack'", LinearLayout.class);
        target.llEditBotInfoRowName = ViewFinder.findRequiredViewAsType(source, R.id.ll_edit_bot_info_row_name, "field 'llEditBotInfoRowName'", LinearLayout.class);
        target.llEditBotInfoRowDesc = ViewFinder.findRequiredViewAsType(source, R.id.ll_edit_bot_info_row_desc, "field 'llEditBotInfoRowDesc'", LinearLayout.class);
        target.tvEditBotInfoNameValue = ViewFinder.findRequiredViewAsType(source, R.id.tv_edit_bot_info_name_value, "field 'tvEditBotInfoNameValue'", TextView.class);
        target.tvEditBotInfoDescValue = ViewFinder.findRequiredViewAsType(source, R.id.tv_edit_bot_info_desc_value, "field 'tvEditBotInfoDescValue'", TextView.class);
        target.tvEditBotInfoSave = ViewFinder.findRequiredViewAsType(source, R.id.tv_edit_bot_info_save, "field 'tvEditBotInfoSave'", TextView.class);
        target.ivEditBotInfoAvatar = ViewFinder.findRequiredViewAsType(source, R.id.iv_edit_bot_info_avatar, "field 'ivEditBotInfoAvatar'", RoundImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditCsdnBotInfoActivity target = this.target;
        // Clearing twice is treated as an error rather than being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer holds references to its views after
        // unbinding.
        target.llEditBotInfoBack = null;
        target.llEditBotInfoRowName = null;
        target.llEditBotInfoRowDesc = null;
        target.tvEditBotInfoNameValue = null;
        target.tvEditBotInfoDescValue = null;
        target.tvEditBotInfoSave = null;
        target.ivEditBotInfoAvatar = null;
    }
}
