/*
 * Fills the holder's view fields from the source view and clears them again on unbind. The
 * constructor looks up each of the six ids through ViewFinder.find, passing the field's
 * description and the expected class. It must finish before the holder's init methods touch those
 * views. unbind may run only once per binding object: it drops the target reference first, so a
 * second call finds null and throws.
 */
package net.torrilor.csdnplus.module.live.publish.holder.link.holder.invite;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePublishLinkInviteHolder_ViewBinding implements Unbinder {
    public LivePublishLinkInviteHolder target;

    @UiThread
    public LivePublishLinkInviteHolder_ViewBinding(LivePublishLinkInviteHolder target, View source) {
        this.target = target;

        target.inviteLayout = ViewFinder.find(source, R.id.layout_live_publish_link_invite, "field 'inviteLayout'", LinearLayout.class);
        target.inviteText = ViewFinder.find(source, R.id.tv_live_publish_link_invite, "field 'inviteText'", TextView.class);
        target.copyButton = ViewFinder.find(source, R.id.tv_live_publish_link_invite_copy, "field 'copyButton'", TextView.class);
        target.openLayout = ViewFinder.find(source, R.id.layout_live_publish_link_invite_open, "field 'openLayout'", LinearLayout.class);
        target.openText = ViewFinder.find(source, R.id.tv_live_publish_link_invite_open_tips, "field 'openText'", TextView.class);
        target.openButton = ViewFinder.find(source, R.id.tv_live_publish_link_invite_open, "field 'openButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the views can still be
        // cleared through it afterwards.
        LivePublishLinkInviteHolder target = this.target;
        // Guards against a double unbind, which would otherwise silently do nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inviteLayout = null;
        target.inviteText = null;
        target.copyButton = null;
        target.openLayout = null;
        target.openText = null;
        target.openButton = null;
    }
}
