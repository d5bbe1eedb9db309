/*
 * Binds LivePlayerLayout's four view fields to views in its inflated layout and clears them again.
 * The constructor looks up each id with ViewFinder.findRequiredViewAsType and passes the field
 * name for the lookup's error message. unbind nulls the target and every field, and a second
 * unbind throws IllegalStateException.
 */
package net.torrilor.csdnplus.module.common.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePlayerLayout_ViewBinding implements Unbinder {
    public LivePlayerLayout target;

    @UiThread
    public LivePlayerLayout_ViewBinding(LivePlayerLayout livePlayerLayout) {
        // Uses the layout itself as the view to search.
        this(livePlayerLayout, livePlayerLayout);
    }

    @UiThread
    public LivePlayerLayout_ViewBinding(LivePlayerLayout livePlayerLayout, View view) {
        this.target = livePlayerLayout;
        livePlayerLayout.containerLayout = ViewFinder.findRequiredViewAsType(view, R.id.layout_live_video_player_container, "field 'containerLayout'", RelativeLayout.class);
        livePlayerLayout.coverImage = ViewFinder.findRequiredViewAsType(view, R.id.iv_live_player_cover, "field 'coverImage'", ImageView.class);
        livePlayerLayout.loadingImage = ViewFinder.findRequiredViewAsType(view, R.id.iv_live_player_loading, "field 'loadingImage'", LottieAnimationView.class);
        livePlayerLayout.errorLayout = ViewFinder.findRequiredViewAsType(view, R.id.layout_live_player_error, "field 'errorLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePlayerLayout livePlayerLayout = this.target;
        if (livePlayerLayout == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind fail at once.
        this.target = null;
        livePlayerLayout.containerLayout = null;
        livePlayerLayout.coverImage = null;
        livePlayerLayout.loadingImage = null;
        livePlayerLayout.errorLayout = null;
    }
}
