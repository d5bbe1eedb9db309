/*
 * Connects a ListHolder's two view fields to the child views with matching ids in the given item
 * view, and clears them again on unbind. The constructor keeps the holder so that unbind knows
 * which fields to null.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.commentinput.emoji;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveEmojiAdapter$ListHolder_ViewBinding implements Unbinder {
    private LiveEmojiAdapter.ListHolder holder;

    @UiThread
    public LiveEmojiAdapter$ListHolder_ViewBinding(LiveEmojiAdapter.ListHolder listHolder, View view) {
        this.holder = listHolder;
        listHolder.emojiLayout = ViewFinder.findRequiredViewAsType(view, R.id.layout_item_live_emoji, "field 'emojiLayout'", RelativeLayout.class);
        listHolder.emojiImage = ViewFinder.findRequiredViewAsType(view, R.id.iv_item_live_emoji, "field 'emojiImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The stored holder reference also acts as the "still bound" flag, so unbind can succeed
        // only once and any later call throws.
        LiveEmojiAdapter.ListHolder listHolder = this.holder;
        if (listHolder != null) {
            this.holder = null;
            listHolder.emojiLayout = null;
            listHolder.emojiImage = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
