/*
 * Links the activity's view fields to views in its layout and clears them again. The one-argument
 * constructor uses the window's decor view as the search root. The two-argument constructor looks
 * up each id under the given root, passes the field name as the description for a failed lookup,
 * and returns the view as the field's declared type. unbind nulls the stored target and every
 * bound field. A second unbind throws IllegalStateException, so each binding can be released only
 * once.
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

public class CreateCsdnBotActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
     */
    private CreateCsdnBotActivity target;

    @UiThread
    public CreateCsdnBotActivity_ViewBinding(CreateCsdnBotActivity target) {
        // Searches the activity's whole window, so the layout must already be inflated when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateCsdnBotActivity_ViewBinding(CreateCsdnBotActivity target, View source) {
        this.target = target;
        target.llCreateBotTitleBar = ViewFinder.findRequiredViewAsType(source, R.id.ll_create_bot_title_bar,
                "field 'llCreateBotTitleBar'", LinearLayout.class);
        // Bound as a plain View without a cast, because the activity only sets its click listener.
        target.ivCreateBotBack = ViewFinder.findRequiredView(source, R.id.iv_create_bot_back,
                "field 'ivCreateBotBack'");
        target.llMethodOpenClaw = ViewFinder.findRequiredViewAsType(source, R.id.ll_method_open_claw,
                "field 'llMethodOpenClaw'", LinearLayout.class);
        target.llMethodWinClaw = ViewFinder.findRequiredViewAsType(source, R.id.ll_method_win_claw,
                "field 'llMethodWinClaw'", LinearLayout.class);
        target.tvMethodOpenClaw = ViewFinder.findRequiredViewAsType(source, R.id.tv_method_open_claw,
                "field 'tvMethodOpenClaw'", TextView.class);
        target.tvMethodWinClaw = ViewFinder.findRequiredViewAsType(source, R.id.tv_method_win_claw,
                "field 'tvMethodWinClaw'", TextView.class);
        target.tvCreatorId = ViewFinder.findRequiredViewAsType(source, R.id.tv_creator_id,
                "field 'tvCreatorId'", TextView.class);
        target.llRowBotName = ViewFinder.findRequiredViewAsType(source, R.id.ll_row_bot_name,
                "field 'llRowBotName'", LinearLayout.class);
        target.tvBotNameHint = ViewFinder.findRequiredViewAsType(source, R.id.tv_bot_name_hint,
                "field 'tvBotNameHint'", TextView.class);
        target.llRowBotDesc = ViewFinder.findRequiredViewAsType(source, R.id.ll_row_bot_desc,
                "field 'llRowBotDesc'", LinearLayout.class);
        target.tvBotDescHint = ViewFinder.findRequiredViewAsType(source, R.id.tv_bot_desc_hint,
                "field 'tvBotDescHint'", TextView.class);
        target.btnCreateBotSubmit = ViewFinder.findRequiredViewAsType(source, R.id.btn_create_bot_submit,
                "field 'btnCreateBotSubmit'", TextView.class);
        target.ivCreateBotAvatar = ViewFinder.findRequiredViewAsType(source, R.id.iv_create_bot_avatar,
                "field 'ivCreateBotAvatar'", RoundImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateCsdnBotActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeated unbind reaches the exception
        // above instead of nulling the fields again.
        this.target = null;
        target.llCreateBotTitleBar = null;
        target.ivCreateBotBack = null;
        target.llMethodOpenClaw = null;
        target.llMethodWinClaw = null;
        target.tvMethodOpenClaw = null;
        target.tvMethodWinClaw = null;
        target.tvCreatorId = null;
        target.llRowBotName = null;
        target.tvBotNameHint = null;
        target.llRowBotDesc = null;
        target.tvBotDescHint = null;
        target.btnCreateBotSubmit = null;
        target.ivCreateBotAvatar = null;
    }
}
