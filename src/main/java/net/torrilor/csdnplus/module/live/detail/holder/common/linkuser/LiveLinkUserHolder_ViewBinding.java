/*
 * Binds LiveLinkUserHolder's seven view fields to the views with the matching ids under the given
 * root, and nulls all seven in unbind. Binding must happen before the holder uses those fields,
 * because bindLinkUser, updateFollowButton and the animation listeners dereference them without
 * null checks. After unbind, any such call would hit null.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.linkuser;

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

public class LiveLinkUserHolder_ViewBinding implements Unbinder {
    public LiveLinkUserHolder target;

    @UiThread
    public LiveLinkUserHolder_ViewBinding(LiveLinkUserHolder target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type; the quoted string
        // names the target field.
        target.userRootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_link_user_root, "field 'userRootLayout'", FrameLayout.class);
        target.userLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_link_user, "field 'userLayout'", RelativeLayout.class);
        target.userAvatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_link_user_avatar, "field 'userAvatarImage'", CircleImageView.class);
        target.userFocusButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_link_user_follow, "field 'userFocusButton'", ImageView.class);
        target.userFocusImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_link_user_followed, "field 'userFocusImage'", ImageView.class);
        target.userNickText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_link_user_nick, "field 'userNickText'", TextView.class);
        target.muteImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_link_user_mute, "field 'muteImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveLinkUserHolder target = this.target;
        // The target is cleared before the fields, so a second unbind throws instead of running
        // again.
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
