/*
 * Fills the landscape rate holder's three view fields by resource id from the source view and
 * clears them on unbind. The holder's constructor reads these fields in initLayout, so this
 * binding must be done before then.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.rate.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class VideoLandRateHolder_ViewBinding implements Unbinder {
    public VideoLandRateHolder target;

    @UiThread
    public VideoLandRateHolder_ViewBinding(VideoLandRateHolder target, View source) {
        this.target = target;

        target.landRateLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_video_detail_rate_land, "field 'landRateLayout'", LinearLayout.class);
        target.landRateList = ViewFinder.findRequiredViewAsType(source, R.id.list_video_detail_rate_land, "field 'landRateList'", RecyclerView.class);
        target.outView = ViewFinder.findRequiredView(source, R.id.view_video_detail_rate_land_out, "field 'outView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoLandRateHolder target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the holder drop its views; hideLayout checks for this null.
        target.landRateLayout = null;
        target.landRateList = null;
        target.outView = null;
    }
}
