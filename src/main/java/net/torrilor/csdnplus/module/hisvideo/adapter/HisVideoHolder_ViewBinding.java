/*
 * Binding helper that fills a HisVideoHolder's six view fields from the row view by id and clears
 * them again on unbind. One instance serves one holder, and unbind may be called only once.
 */
package net.torrilor.csdnplus.module.hisvideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HisVideoHolder_ViewBinding implements Unbinder {
    public HisVideoHolder target;

    /**
     * Each lookup pairs a view id with its expected class and a field label.
     */
    @UiThread
    public HisVideoHolder_ViewBinding(HisVideoHolder target, View source) {
        this.target = target;

        target.coverImage = ViewFinder.findView(source, R.id.iv_item_his_video_cover, "field 'coverImage'", ImageView.class);
        target.durationText = ViewFinder.findView(source, R.id.tv_item_his_video_duration, "field 'durationText'", TextView.class);
        target.titleText = ViewFinder.findView(source, R.id.tv_item_his_video_title, "field 'titleText'", TextView.class);
        target.timeText = ViewFinder.findView(source, R.id.tv_item_his_video_time, "field 'timeText'", TextView.class);
        target.countLayout = ViewFinder.findView(source, R.id.layout_item_his_video_count, "field 'countLayout'", LinearLayout.class);
        target.countText = ViewFinder.findView(source, R.id.tv_item_his_video_count, "field 'countText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HisVideoHolder target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is detached before its fields are cleared, so any later unbind call is
        // rejected.
        this.target = null;

        target.coverImage = null;
        target.durationText = null;
        target.titleText = null;
        target.timeText = null;
        target.countLayout = null;
        target.countText = null;
    }
}
