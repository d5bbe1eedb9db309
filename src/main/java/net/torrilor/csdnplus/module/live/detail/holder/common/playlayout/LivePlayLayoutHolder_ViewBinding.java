/*
 * Fills and clears the three view fields of a LivePlayLayoutHolder. The custom view is looked up
 * as optional, so its field can stay null when the layout lacks that id. unbind nulls all three
 * fields and succeeds only once per binding.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.playlayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePlayLayoutHolder_ViewBinding implements Unbinder {
    public LivePlayLayoutHolder target;

    @UiThread
    public LivePlayLayoutHolder_ViewBinding(LivePlayLayoutHolder target, View source) {
        this.target = target;

        target.videoLayout = ViewFinder.findView(source, R.id.layout_live_detail_player, "field 'videoLayout'", RelativeLayout.class);
        target.coverImage = ViewFinder.findView(source, R.id.iv_live_detail_player_cover, "field 'coverImage'", ImageView.class);
        // findOptionalView takes no class argument and yields a plain View, which matches the
        // customView field type.
        target.customView = ViewFinder.findOptionalView(source, R.id.view_live_detail_custom, "field 'customView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a second unbind finds null and throws.
        LivePlayLayoutHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.videoLayout = null;
        target.coverImage = null;
        target.customView = null;
    }
}
