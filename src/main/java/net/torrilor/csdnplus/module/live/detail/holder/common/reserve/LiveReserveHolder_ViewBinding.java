/*
 * Connects LiveReserveHolder's view fields to the inflated layout. The constructor looks up each
 * of the six views under source by id, casts it to the field's type and assigns it. unbind clears
 * them all.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.reserve;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveReserveHolder_ViewBinding implements Unbinder {
    public LiveReserveHolder target;

    @UiThread
    public LiveReserveHolder_ViewBinding(LiveReserveHolder target, View source) {
        this.target = target;
        // The description string names the field being bound.
        target.reserveLayout = ViewFinder.findViewAsType(source, R.id.layout_live_reserve, "field 'reserveLayout'", LinearLayout.class);
        target.dayText = ViewFinder.findViewAsType(source, R.id.tv_live_reserve_day, "field 'dayText'", TextView.class);
        target.hourText = ViewFinder.findViewAsType(source, R.id.tv_live_reserve_hour, "field 'hourText'", TextView.class);
        target.minuteText = ViewFinder.findViewAsType(source, R.id.tv_live_reserve_minute, "field 'minuteText'", TextView.class);
        target.successLayout = ViewFinder.findViewAsType(source, R.id.layout_live_reserve_success, "field 'successLayout'", LinearLayout.class);
        target.confirmButton = ViewFinder.findViewAsType(source, R.id.tv_live_reserve_confirm, "field 'confirmButton'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // this.target is cleared before the fields. A second unbind therefore finds null and
        // throws IllegalStateException instead of clearing twice.
        LiveReserveHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.reserveLayout = null;
            target.dayText = null;
            target.hourText = null;
            target.minuteText = null;
            target.successLayout = null;
            target.confirmButton = null;
            // Returns early on success, so the throw below is reached only on a repeated unbind.
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
