/*
 * Fills PlayerVolumeHolder's layout, icon and progress bar fields by looking up their ids in the
 * source view, and clears all three in unbind. findRequiredViewAsType is given the field's
 * description along with the expected class. unbind may run only once, because it drops the target
 * reference; a second call throws IllegalStateException.
 */
package net.torrilor.csdnplus.module.common.player.attribute;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class PlayerVolumeHolder_ViewBinding implements Unbinder {
    private PlayerVolumeHolder target;

    @UiThread
    public PlayerVolumeHolder_ViewBinding(PlayerVolumeHolder target, View source) {
        this.target = target;

        target.volumeLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_player_volume, "field 'volumeLayout'", LinearLayout.class);
        target.iconImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_dialog_player_volume_icon, "field 'iconImage'", ImageView.class);
        target.seekView = ViewFinder.findRequiredViewAsType(source, R.id.view_dialog_player_volume_progress, "field 'seekView'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerVolumeHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before nulling the fields is what makes a repeated unbind fail at
        // the check above.
        this.target = null;

        target.volumeLayout = null;
        target.iconImage = null;
        target.seekView = null;
    }
}
