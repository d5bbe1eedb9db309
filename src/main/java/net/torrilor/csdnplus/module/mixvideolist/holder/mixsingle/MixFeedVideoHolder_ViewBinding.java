/*
 * Wires the twelve views of a mixed-feed video item into the fields of a MixFeedVideoHolder and
 * clears them again. The constructor looks each view up under the given source view by layout id
 * and expected class, and passes a label naming the target field. unbind drops the holder
 * reference and then nulls every field. The constructor must run before the holder touches any of
 * these fields, and unbind may be called only once per binding.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class MixFeedVideoHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; it becomes null after unbind, which is how a second unbind is detected.
     */
    public MixFeedVideoHolder target;

    @UiThread
    public MixFeedVideoHolder_ViewBinding(MixFeedVideoHolder target, View source) {
        // Stored before the lookups so unbind can reach the holder later; each lookup searches
        // only inside source, so source must be the inflated item view that contains these ids.
        this.target = target;
        target.infoLayout = ViewFinder.find(source, R.id.layout_feed_video_info, "field 'infoLayout'", LinearLayout.class);
        target.authorLayout = ViewFinder.find(source, R.id.layout_item_feed_author, "field 'authorLayout'", LinearLayout.class);
        target.videoTitleText = ViewFinder.find(source, R.id.tv_feed_video_title, "field 'videoTitleText'", TextView.class);
        target.coverView = ViewFinder.find(source, R.id.iv_feed_video_cover, "field 'coverView'", ImageView.class);
        target.playerLayout = ViewFinder.find(source, R.id.layout_feed_video_play, "field 'playerLayout'", RelativeLayout.class);
        target.durationText = ViewFinder.find(source, R.id.tv_feed_video_duration, "field 'durationText'", TextView.class);
        target.parentLayout = ViewFinder.find(source, R.id.layout_feed_video_parent, "field 'parentLayout'", FrameLayout.class);
        target.commentImage = ViewFinder.find(source, R.id.iv_feed_video_comment, "field 'commentImage'", ImageView.class);
        target.commentText = ViewFinder.find(source, R.id.tv_feed_video_comment, "field 'commentText'", TextView.class);
        target.timesText = ViewFinder.find(source, R.id.tv_feed_video_times, "field 'timesText'", TextView.class);
        target.timesLayout = ViewFinder.find(source, R.id.layout_feed_video_times, "field 'timesLayout'", LinearLayout.class);
        target.moreButton = ViewFinder.find(source, R.id.iv_feed_video_more, "field 'moreButton'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MixFeedVideoHolder target = this.target;
        // A null target means unbind already ran, so a repeated call fails with
        // IllegalStateException instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer refers to the holder once unbinding
        // starts.
        this.target = null;
        target.infoLayout = null;
        target.authorLayout = null;
        target.videoTitleText = null;
        target.coverView = null;
        target.playerLayout = null;
        target.durationText = null;
        target.parentLayout = null;
        target.commentImage = null;
        target.commentText = null;
        target.timesText = null;
        target.timesLayout = null;
        target.moreButton = null;
    }
}
