/*
 * Fills the seven view fields of a LivePublishLinkUserHolder from a source view by id, and sets
 * them back to null on unbind. The holder's show, hide, animation and mute methods use these
 * fields. They therefore need to run after binding and before unbind.
 */
package net.torrilor.csdnplus.module.live.publish.holder.linkuser;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

/**
 * 用户展示内容
 */
public class LivePublishLinkUserHolder_ViewBinding implements Unbinder {
    public LivePublishLinkUserHolder target;

    /**
     * Marked for the UI thread. It only assigns fields and attaches no listeners.
     */
    @UiThread
    public LivePublishLinkUserHolder_ViewBinding(LivePublishLinkUserHolder target, View source) {
        this.target = target;

        target.userRootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_link_user_root, "field 'userRootLayout'", FrameLayout.class);
        target.userLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_link_user, "field 'userLayout'", RelativeLayout.class);
        target.userAvatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_publish_link_user_avatar, "field 'userAvatarImage'", CircleImageView.class);
        // The follow button and the followed image are separate views; the holder swaps between
        // them during its follow animation.
        target.userFocusButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_publish_link_user_follow, "field 'userFocusButton'", ImageView.class);
        target.userFocusImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_publish_link_user_followed, "field 'userFocusImage'", ImageView.class);
        target.userNickText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_link_user_nick, "field 'userNickText'", TextView.class);
        target.muteImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_publish_link_user_mute, "field 'muteImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePublishLinkUserHolder target = this.target;
        // Calling unbind twice throws. The target reference is cleared first, so every later call
        // hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userRootLayout = null;
        target.userLayout = null;
        target.userAvatarImage = null;
        target.userFocusButton = null;
        target.userFocusImage = null;
        target.userNickText = null;
        target.muteImage = null;
    }
}
