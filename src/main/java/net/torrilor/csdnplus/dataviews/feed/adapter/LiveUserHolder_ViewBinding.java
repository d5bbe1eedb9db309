/*
 * Fills the four @BindView fields of LiveUserHolder by view id and sets them back to null on
 * unbind, following the ButterKnife Unbinder contract.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class LiveUserHolder_ViewBinding implements Unbinder {
    public LiveUserHolder target;

    @UiThread
    public LiveUserHolder_ViewBinding(LiveUserHolder target, View source) {
        this.target = target;

        // Each lookup is by id within the source view and is typed to the class of the matching
        // field.
        target.civAvatar = ViewFinder.findViewAsType(source, R.id.iv_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvName = ViewFinder.findViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivVip = ViewFinder.findViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.llPowerContainer = ViewFinder.findViewAsType(source, R.id.ll_power_container, "field 'llPowerContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveUserHolder target = this.target;
        // target is cleared before the fields are nulled, so any later unbind call throws instead
        // of running a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civAvatar = null;
        target.tvName = null;
        target.ivVip = null;
        target.llPowerContainer = null;
    }
}
