/*
 * Fills and clears the view fields of LiveAuthorHolder. The constructor looks up each annotated id
 * in the source view and casts it to the field's type, and unbind sets the same fields to null.
 * The holder's bindData, event handlers and animation code all need these fields filled first.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.author;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class LiveAuthorHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; null means the bindings are gone.
     */
    public LiveAuthorHolder target;

    @UiThread
    public LiveAuthorHolder_ViewBinding(LiveAuthorHolder target, View source) {
        this.target = target;


        target.authorLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_author, "field 'authorLayout'", LinearLayout.class);
        target.backButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_content_title_back, "field 'backButton'", ImageView.class);
        target.authorAvatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_author_avatar, "field 'authorAvatarImage'", CircleImageView.class);
        target.authorNickText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_author_nickname, "field 'authorNickText'", TextView.class);
        target.fansText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_author_fans, "field 'fansText'", TextView.class);
        target.focusButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_author_focus, "field 'focusButton'", TextView.class);
        target.focusAnimView = ViewFinder.findRequiredViewAsType(source, R.id.anim_live_detail_author_focus, "field 'focusAnimView'", LottieAnimationView.class);
        // This is cast to LottieAnimationView, the field's type, which initFocusAnimation needs in
        // order to load and freeze the animation.
        target.focusImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_author_focus, "field 'focusImage'", LottieAnimationView.class);
        // focusView is declared as a plain View, so it is looked up without a cast.
        target.focusView = ViewFinder.findRequiredView(source, R.id.view_live_detail_author_focus, "field 'focusView'");

    }

    @Override
    @CallSuper
    public void unbind() {
        LiveAuthorHolder target = this.target;
        // Calling unbind twice throws, so each binding is cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // After these fields are nulled, any event or animation callback that still reaches the
        // holder would find them null.
        target.authorLayout = null;
        target.backButton = null;
        target.authorAvatarImage = null;
        target.authorNickText = null;
        target.fansText = null;
        target.focusButton = null;
        target.focusAnimView = null;
        target.focusImage = null;
        target.focusView = null;

    }
}
