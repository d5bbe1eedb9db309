/*
 * Fills an emoji list holder's two fields from its item view and later clears them. The
 * constructor looks them up by id in source, and unbind nulls them once.
 */
package net.torrilor.csdnplus.module.im.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class ImEmojiAdapter$ListHolder_ViewBinding implements Unbinder {
    private ImEmojiAdapter.ListHolder target;

    @UiThread
    public ImEmojiAdapter$ListHolder_ViewBinding(ImEmojiAdapter.ListHolder target, View source) {
        this.target = target;

        // The click target and the image come from the inflated emoji item layout.
        target.emojiLayout = ViewFinder.find(source, R.id.layout_item_live_emoji, "field 'emojiLayout'", RelativeLayout.class);
        target.emojiImage = ViewFinder.find(source, R.id.iv_item_live_emoji, "field 'emojiImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImEmojiAdapter.ListHolder target = this.target;
        // A second unbind finds the target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emojiLayout = null;
        target.emojiImage = null;
    }
}
