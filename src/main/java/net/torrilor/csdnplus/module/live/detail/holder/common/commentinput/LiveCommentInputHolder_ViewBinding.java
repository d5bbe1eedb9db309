/*
 * Binds the sixteen view fields that LiveCommentInputHolder marks with @BindView, and clears them
 * again. The constructor looks up each field in a source view by resource id with
 * ViewFinder.findRequiredViewAsType, passing a description of the field and its expected class.
 * unbind releases the holder and nulls every field, and it can succeed only once.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.commentinput;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEditText;
import net.torrilor.csdnplus.module.live.detail.holder.common.commentinput.emoji.LiveEmojiLayout;

import unnamed.ViewFinder;

public class LiveCommentInputHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here means the bindings have already been
     * released.
     */
    private LiveCommentInputHolder target;

    /**
     * Annotated for the UI thread; the source must contain all sixteen ids, and the holder's
     * initViews needs these fields set before it runs.
     */
    @UiThread
    public LiveCommentInputHolder_ViewBinding(LiveCommentInputHolder target, View source) {
        this.target = target;

        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_comment_input_root, "field 'rootLayout'", LinearLayout.class);
        target.portraitLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_comment_input_portrait, "field 'portraitLayout'", LinearLayout.class);
        target.landLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_comment_input_land, "field 'landLayout'", LinearLayout.class);
        target.emojiLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_comment_input_emoji, "field 'emojiLayout'", LiveEmojiLayout.class);
        target.portraitContentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_comment_input_content_portrait, "field 'portraitContentLayout'", LinearLayout.class);
        target.landContentEdit = ViewFinder.findRequiredViewAsType(source, R.id.et_live_detail_comment_input_content_land, "field 'landContentEdit'", CSDNEditText.class);
        target.portraitContentEdit = ViewFinder.findRequiredViewAsType(source, R.id.et_live_detail_comment_input_content_portrait, "field 'portraitContentEdit'", CSDNEditText.class);
        target.landSendButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_comment_input_confirm_land, "field 'landSendButton'", TextView.class);
        target.portraitSendButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_comment_input_confirm_portrait, "field 'portraitSendButton'", TextView.class);
        target.imageButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_comment_input_image_button, "field 'imageButton'", ImageView.class);
        target.emojiButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_comment_input_emoji_button, "field 'emojiButton'", ImageView.class);
        target.landEmojiButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_comment_input_emoji_button_land, "field 'landEmojiButton'", ImageView.class);
        target.imageLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_comment_input_image, "field 'imageLayout'", RelativeLayout.class);
        target.imageView = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_comment_input_image, "field 'imageView'", ImageView.class);
        target.deleteButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_comment_input_image_delete, "field 'deleteButton'", ImageView.class);
        target.quickList = ViewFinder.findRequiredViewAsType(source, R.id.list_live_detail_comment_input_quick, "field 'quickList'", RecyclerView.class);
    }

    /**
     * The reference is nulled before the fields, so a second call hits the null check and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        LiveCommentInputHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Holder code that reaches any of these views after unbind dereferences null.
        target.rootLayout = null;
        target.portraitLayout = null;
        target.landLayout = null;
        target.emojiLayout = null;
        target.portraitContentLayout = null;
        target.landContentEdit = null;
        target.portraitContentEdit = null;
        target.landSendButton = null;
        target.portraitSendButton = null;
        target.imageButton = null;
        target.emojiButton = null;
        target.landEmojiButton = null;
        target.imageLayout = null;
        target.imageView = null;
        target.deleteButton = null;
        target.quickList = null;
    }
}
