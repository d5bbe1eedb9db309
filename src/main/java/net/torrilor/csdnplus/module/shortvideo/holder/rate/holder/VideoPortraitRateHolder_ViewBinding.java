/*
 * Fills the portrait rate holder's layout and list fields by resource id and clears them on
 * unbind; the holder's constructor needs both set before initLayout runs.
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

public class VideoPortraitRateHolder_ViewBinding implements Unbinder {
    public VideoPortraitRateHolder target;

    @UiThread
    public VideoPortraitRateHolder_ViewBinding(VideoPortraitRateHolder target, View source) {
        this.target = target;

        target.portraitRateLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_video_detail_rate_portrait, "field 'portraitRateLayout'", LinearLayout.class);
        target.portraitRateList = ViewFinder.findRequiredViewAsType(source, R.id.list_video_detail_rate_portrait, "field 'portraitRateList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPortraitRateHolder target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, hideLayout skips its work instead of dereferencing null.
        target.portraitRateLayout = null;
        target.portraitRateList = null;
    }
}
