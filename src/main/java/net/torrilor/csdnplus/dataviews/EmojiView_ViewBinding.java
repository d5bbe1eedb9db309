/*
 * Looks up the five views of EmojiView by id in a source view and writes them into the target's
 * fields, then sets those fields back to null on unbind. The single-argument constructor uses the
 * target itself as the source, which matches EmojiView inflating its layout into itself.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class EmojiView_ViewBinding implements Unbinder {
    public EmojiView target;

    @UiThread
    public EmojiView_ViewBinding(EmojiView target) {
        this(target, target);
    }

    @UiThread
    public EmojiView_ViewBinding(EmojiView target, View source) {
        this.target = target;

        target.rlEmoji = ViewFinder.findRequiredViewAsType(source, R.id.rl_emoji, "field 'rlEmoji'", RelativeLayout.class);
        target.rvEmoji = ViewFinder.findRequiredViewAsType(source, R.id.rv_emoji, "field 'rvEmoji'", RecyclerView.class);
        target.rlDelete = ViewFinder.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
        // viewBlank is declared as a plain View, so no narrower type is requested.
        target.viewBlank = ViewFinder.findRequiredView(source, R.id.view_blank, "field 'viewBlank'");
        target.tv_emoji_send = ViewFinder.findRequiredViewAsType(source, R.id.tv_emoji_send, "field 'tv_emoji_send'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmojiView target = this.target;
        // unbind can succeed only once. A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlEmoji = null;
        target.rvEmoji = null;
        target.rlDelete = null;
        target.viewBlank = null;
        target.tv_emoji_send = null;
    }
}
