/*
 * Fills ImEmojiLayout's five view fields from a root view and clears them on unbind. The
 * one-argument form searches the layout's own subtree.
 */
package net.torrilor.csdnplus.module.im.conversation;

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

public class ImEmojiLayout_ViewBinding implements Unbinder {
    private ImEmojiLayout target;

    @UiThread
    public ImEmojiLayout_ViewBinding(ImEmojiLayout target) {
        // Passes the layout as both the target and the search root.
        this(target, target);
    }

    @UiThread
    public ImEmojiLayout_ViewBinding(ImEmojiLayout target, View source) {
        this.target = target;

        target.emojiLayout = ViewFinder.find(source, R.id.layout_live_emoji, "field 'emojiLayout'", RelativeLayout.class);
        target.emojiList = ViewFinder.find(source, R.id.list_live_emoji, "field 'emojiList'", RecyclerView.class);
        // No class is given here, because blankView is a plain View.
        target.blankView = ViewFinder.find(source, R.id.view_live_emoji_blank, "field 'blankView'");
        target.deleteButton = ViewFinder.find(source, R.id.layout_live_emoji_delete, "field 'deleteButton'", FrameLayout.class);
        target.sendButton = ViewFinder.find(source, R.id.tv_live_emoji_send, "field 'sendButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImEmojiLayout target = this.target;
        // unbind throws if it is called a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so a repeat call fails at the check above.
        this.target = null;

        target.emojiLayout = null;
        target.emojiList = null;
        target.blankView = null;
        target.deleteButton = null;
        target.sendButton = null;
    }
}
