/*
 * Wires the three view fields of LiveWinnersGroupHolder to the views with matching ids in the row
 * layout, and clears them again on unbind. ViewFinder resolves each id and casts the result to the
 * requested view type.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.winner.adapter.group;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveWinnersGroupHolder_ViewBinding implements Unbinder {
    public LiveWinnersGroupHolder target;

    @UiThread
    public LiveWinnersGroupHolder_ViewBinding(LiveWinnersGroupHolder target, View source) {
        this.target = target;
        // The quoted field name is passed with each id and type for use by ViewFinder.
        target.companyText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_lottery_group_company, "field 'companyText'", TextView.class);
        target.timeText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_lottery_group_time, "field 'timeText'", TextView.class);
        target.winnersList = ViewFinder.findRequiredViewAsType(source, R.id.list_live_lottery_group, "field 'winnersList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveWinnersGroupHolder temp = target;
        // A second unbind throws instead of silently doing nothing.
        if (temp == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so any later unbind call fails the check above.
        target = null;
        temp.companyText = null;
        temp.timeText = null;
        temp.winnersList = null;
    }
}
