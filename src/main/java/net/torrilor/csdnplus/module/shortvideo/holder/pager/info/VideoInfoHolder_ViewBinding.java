/*
 * Fills the seven view fields of VideoInfoHolder from a source view and nulls them again on
 * unbind. The constructor looks up each view by its id in source and stores it in the holder's
 * field, passing along the quoted field name. unbind works only once: it clears target before the
 * fields, so a second call throws instead of reaching the holder.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class VideoInfoHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; it becomes null after the first unbind.
     */
    public VideoInfoHolder target;

    @UiThread
    public VideoInfoHolder_ViewBinding(VideoInfoHolder target, View source) {
        this.target = target;

        target.infoLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_detail_info, "field 'infoLayout'", LinearLayout.class);
        target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_title, "field 'titleText'", TextView.class);
        // arrowButton is an ImageView whose icon the holder swaps between up and down arrows when
        // toggled.
        target.arrowButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_short_video_detail_arrow, "field 'arrowButton'", ImageView.class);
        target.descText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_desc, "field 'descText'", TextView.class);
        target.countImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_short_video_detail_count, "field 'countImage'", ImageView.class);
        target.countText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_count, "field 'countText'", TextView.class);
        target.timeText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_time, "field 'timeText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoInfoHolder target = this.target;
        // A repeated unbind throws here, because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // After this, the holder's click listener and bind methods must not run, because they
        // would use the nulled views.
        target.infoLayout = null;
        target.titleText = null;
        target.arrowButton = null;
        target.descText = null;
        target.countImage = null;
        target.countText = null;
        target.timeText = null;
    }
}
