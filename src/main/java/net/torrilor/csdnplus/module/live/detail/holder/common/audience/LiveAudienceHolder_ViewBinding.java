/*
 * Wires LiveAudienceHolder's badge layout and count text to their ids in the live detail view, and
 * clears both on unbind.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.audience;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveAudienceHolder_ViewBinding implements Unbinder {
    public LiveAudienceHolder target;

    @UiThread
    public LiveAudienceHolder_ViewBinding(LiveAudienceHolder target, View source) {
        this.target = target;
        // The layout is resolved as a plain View, so no type cast is requested.
        target.audienceLayout = ViewFinder.findRequiredView(source, R.id.layout_live_detail_audience, "field 'audienceLayout'");
        target.audienceCountText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_audience_count, "field 'audienceCountText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveAudienceHolder temp = target;
        // Clearing target first makes any later unbind call throw.
        if (temp == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        temp.audienceLayout = null;
        temp.audienceCountText = null;
    }
}
