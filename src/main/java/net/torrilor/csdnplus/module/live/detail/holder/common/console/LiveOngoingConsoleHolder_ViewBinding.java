/*
 * Binds the three console views of LiveOngoingConsoleHolder from a source view by resource id and
 * clears them again on unbind.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.console;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class LiveOngoingConsoleHolder_ViewBinding implements Unbinder {
    public LiveOngoingConsoleHolder target;

    @UiThread
    public LiveOngoingConsoleHolder_ViewBinding(LiveOngoingConsoleHolder target, View source) {
        this.target = target;

        // Each lookup passes the target field name along with the id, so a failure can name the
        // field.
        target.consoleLayout = ViewFinder.findRequiredView(source, R.id.layout_live_detail_ongoing_console, "field 'consoleLayout'");
        target.fullButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_full, "field 'fullButton'", ImageView.class);
        target.rateButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_rate, "field 'rateButton'", RoundTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveOngoingConsoleHolder target = this.target;
        // A second unbind throws; the binding drops its target before clearing the fields, so it
        // keeps no reference afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.consoleLayout = null;
        target.fullButton = null;
        target.rateButton = null;
    }
}
