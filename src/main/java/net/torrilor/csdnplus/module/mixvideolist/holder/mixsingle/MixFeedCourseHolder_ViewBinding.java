/*
 * Assigns MixFeedCourseHolder's eight annotated view fields from an inflated item and releases
 * them. Each field is looked up by resource id and must match its declared view class, with the
 * quoted field name describing a failed lookup. unbind clears the holder reference first, then
 * nulls each field, and rejects a second call.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class MixFeedCourseHolder_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    public MixFeedCourseHolder target;

    @UiThread
    public MixFeedCourseHolder_ViewBinding(MixFeedCourseHolder target, View source) {
        this.target = target;

        // Lookups run in field order; if one throws, the fields after it stay unset.
        target.infoLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_course_info, "field 'infoLayout'", LinearLayout.class);
        target.coverLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_course_cover, "field 'coverLayout'", RelativeLayout.class);
        target.coverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_feed_course_cover, "field 'coverImage'", ImageView.class);
        target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_course_title, "field 'titleText'", TextView.class);
        target.timesText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_course_times, "field 'timesText'", TextView.class);
        target.vipText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_course_vip, "field 'vipText'", TextView.class);
        target.authorLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_feed_author, "field 'authorLayout'", LinearLayout.class);
        target.moreButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_feed_course_more, "field 'moreButton'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MixFeedCourseHolder target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here the holder's view fields are null, so any later bindData on this holder would
        // reach null views.
        target.infoLayout = null;
        target.coverLayout = null;
        target.coverImage = null;
        target.titleText = null;
        target.timesText = null;
        target.vipText = null;
        target.authorLayout = null;
        target.moreButton = null;
    }
}
