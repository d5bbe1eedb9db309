/*
 * Wires the avatar, nickname and prize views of LiveWinnersHolder to their ids in the winner row
 * layout, and clears them on unbind. The avatar is resolved as a CircleImageView and the two texts
 * as TextViews.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.winner.adapter.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class LiveWinnersHolder_ViewBinding implements Unbinder {
    public LiveWinnersHolder target;

    @UiThread
    public LiveWinnersHolder_ViewBinding(LiveWinnersHolder target, View source) {
        this.target = target;
        // The field name string goes to ViewFinder alongside the id and expected class.
        target.winnerAvatar = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_lottery_item_avatar, "field 'winnerAvatar'", CircleImageView.class);
        target.nickText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_lottery_item_name, "field 'nickText'", TextView.class);
        target.prizeText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_lottery_item_prize, "field 'prizeText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveWinnersHolder temp = target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (temp == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        temp.winnerAvatar = null;
        temp.nickText = null;
        temp.prizeText = null;
    }
}
