/*
 * Fills the five view fields of a LiveEmojiLayout with the views that have matching ids, and nulls
 * them again on unbind. The one-argument constructor searches the layout itself as the root view.
 * The two-argument form lets a different root view be searched. unbind works once; a second call
 * throws, because the stored layout reference is already null.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.commentinput.emoji;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveEmojiLayout_ViewBinding implements Unbinder {
    private LiveEmojiLayout layout;

    @UiThread
    public LiveEmojiLayout_ViewBinding(LiveEmojiLayout liveEmojiLayout) {
        this(liveEmojiLayout, liveEmojiLayout);
    }

    @UiThread
    public LiveEmojiLayout_ViewBinding(LiveEmojiLayout liveEmojiLayout, View view) {
        this.layout = liveEmojiLayout;
        liveEmojiLayout.emojiLayout = ViewFinder.findRequiredViewAsType(view, R.id.layout_live_emoji, "field 'emojiLayout'", RelativeLayout.class);
        liveEmojiLayout.emojiList = ViewFinder.findRequiredViewAsType(view, R.id.list_live_emoji, "field 'emojiList'", RecyclerView.class);
        // blankView uses findRequiredView with no type argument, since its field is a plain View.
        liveEmojiLayout.blankView = ViewFinder.findRequiredView(view, R.id.view_live_emoji_blank, "field 'blankView'");
        liveEmojiLayout.deleteButton = ViewFinder.findRequiredViewAsType(view, R.id.layout_live_emoji_delete, "field 'deleteButton'", FrameLayout.class);
        liveEmojiLayout.sendButton = ViewFinder.findRequiredViewAsType(view, R.id.tv_live_emoji_send, "field 'sendButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveEmojiLayout liveEmojiLayout = this.layout;
        if (liveEmojiLayout != null) {
            // The reference is cleared first, so any repeated unbind reaches the
            // IllegalStateException.
            this.layout = null;
            liveEmojiLayout.emojiLayout = null;
            liveEmojiLayout.emojiList = null;
            liveEmojiLayout.blankView = null;
            liveEmojiLayout.deleteButton = null;
            liveEmojiLayout.sendButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
