/*
 * Fills PlayerBrightnessHolder's layout and progress bar fields by looking up their ids in the
 * source view, and clears them in unbind. findRequiredViewAsType is given the field's description
 * along with the expected class. unbind may run only once, because it drops the target reference;
 * a second call throws IllegalStateException.
 */
package net.torrilor.csdnplus.module.common.player.attribute;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class PlayerBrightnessHolder_ViewBinding implements Unbinder {
    private PlayerBrightnessHolder target;

    @UiThread
    public PlayerBrightnessHolder_ViewBinding(PlayerBrightnessHolder target, View source) {
        this.target = target;

        target.brightnessLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_player_brightness, "field 'brightnessLayout'", LinearLayout.class);
        target.seekView = ViewFinder.findRequiredViewAsType(source, R.id.view_player_brightness_progress, "field 'seekView'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerBrightnessHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before nulling the fields is what makes a repeated unbind fail at
        // the check above.
        this.target = null;

        target.brightnessLayout = null;
        target.seekView = null;
    }
}
