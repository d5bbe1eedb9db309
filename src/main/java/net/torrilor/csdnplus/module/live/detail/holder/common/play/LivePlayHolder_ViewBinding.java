/*
 * Fills and clears the five view fields of a LivePlayHolder. The constructor looks up each view by
 * id under the given root and casts it to the field's type. unbind nulls every field and can
 * succeed only once per binding.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.common.player.LivePlayerLayout;

import unnamed.ViewFinder;

public class LivePlayHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A second unbind then finds null and throws.
     */
    public LivePlayHolder target;

    @UiThread
    public LivePlayHolder_ViewBinding(LivePlayHolder target, View source) {
        this.target = target;

        // Each view is found by id under source and cast to the declared field type. The string
        // names the field for ViewFinder.
        target.videoView = ViewFinder.findView(source, R.id.view_live_detail_player, "field 'videoView'", LivePlayerLayout.class);
        target.rateToastContainerLayout = ViewFinder.findView(source, R.id.layout_live_detail_rate_toast_container, "field 'rateToastContainerLayout'", LinearLayout.class);
        target.rateToastLayout = ViewFinder.findView(source, R.id.layout_live_player_rate_toast, "field 'rateToastLayout'", LinearLayout.class);
        target.rateToastButton = ViewFinder.findView(source, R.id.tv_live_player_rate_toast, "field 'rateToastButton'", TextView.class);
        target.rateCloseButton = ViewFinder.findView(source, R.id.iv_live_player_rate_toast, "field 'rateCloseButton'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied and then cleared first, so a repeated unbind is caught by the null
        // check.
        LivePlayHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.videoView = null;
        target.rateToastContainerLayout = null;
        target.rateToastLayout = null;
        target.rateToastButton = null;
        target.rateCloseButton = null;
    }
}
