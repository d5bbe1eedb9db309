/*
 * Binds the message settings screen's views and its title string onto the activity's fields. Each
 * view is looked up by id under the given root view, and each is stored in the matching field on
 * the target. The title is read from the string resources of the root view's context. unbind
 * clears the view fields and can run once per binding.
 */
package net.torrilor.csdnplus.module.im.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.SelectView;

import unnamed.ViewFinder;

public class MessageSetActivity_ViewBinding implements Unbinder {
    private MessageSetActivity target;

    @UiThread
    public MessageSetActivity_ViewBinding(MessageSetActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set,
        // or the id lookups below search an empty tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageSetActivity_ViewBinding(MessageSetActivity target, View source) {
        this.target = target;

        target.tvtitle = ViewFinder.findRequiredView(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
        target.ll_reply = ViewFinder.findRequiredView(source, R.id.ll_reply, "field 'll_reply'", LinearLayout.class);
        target.ll_like = ViewFinder.findRequiredView(source, R.id.ll_like, "field 'll_like'", LinearLayout.class);
        target.ll_follow = ViewFinder.findRequiredView(source, R.id.ll_follow, "field 'll_follow'", LinearLayout.class);
        target.ll_buy = ViewFinder.findRequiredView(source, R.id.ll_buy, "field 'll_buy'", LinearLayout.class);
        target.ll_official = ViewFinder.findRequiredView(source, R.id.ll_official, "field 'll_official'", LinearLayout.class);
        target.ll_message_push = ViewFinder.findRequiredView(source, R.id.ll_message_push, "field 'll_message_push'", LinearLayout.class);
        target.ll_email = ViewFinder.findRequiredView(source, R.id.ll_email, "field 'll_email'", LinearLayout.class);
        target.ll_black = ViewFinder.findRequiredView(source, R.id.ll_black, "field 'll_black'", LinearLayout.class);
        target.sv_stranger_chat = ViewFinder.findRequiredView(source, R.id.sv_stranger_chat, "field 'sv_stranger_chat'", SelectView.class);

        // title is the only value here that comes from resources rather than from the view tree;
        // unbind does not clear it.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.title = res.getString(R.string.message_setting_title);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is moved to a local and the field is nulled first, so a second unbind finds
        // null and throws instead of clearing the fields twice.
        MessageSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvtitle = null;
        target.ll_reply = null;
        target.ll_like = null;
        target.ll_follow = null;
        target.ll_buy = null;
        target.ll_official = null;
        target.ll_message_push = null;
        target.ll_email = null;
        target.ll_black = null;
        target.sv_stranger_chat = null;
    }
}
