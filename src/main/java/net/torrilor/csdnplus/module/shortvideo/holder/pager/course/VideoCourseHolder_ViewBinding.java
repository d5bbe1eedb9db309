/*
 * Fills the seven view fields of VideoCourseHolder from a source view and nulls them again on
 * unbind. The constructor looks up each view by its id in source and assigns it to the holder's
 * matching field, together with the quoted field name. unbind is meant to run once: it clears
 * target first, so a later call throws instead of touching the holder again.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class VideoCourseHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; null after the first unbind.
     */
    public VideoCourseHolder target;

    @UiThread
    public VideoCourseHolder_ViewBinding(VideoCourseHolder target, View source) {
        this.target = target;

        // courseLayout must be among these views, because VideoCourseHolder shows or hides it and
        // puts its click listener on it.
        target.courseLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_detail_course, "field 'courseLayout'", RelativeLayout.class);
        target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_course_title, "field 'titleText'", TextView.class);
        target.authorText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_course_author, "field 'authorText'", TextView.class);
        target.infoText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_course_info, "field 'infoText'", TextView.class);
        target.priceText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_course_price, "field 'priceText'", TextView.class);
        target.vipText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_course_vip, "field 'vipText'", TextView.class);
        target.coverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_short_video_detail_course_cover, "field 'coverImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoCourseHolder target = this.target;
        // A repeated unbind throws here, since target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the holder's bind methods must not be called, because they would use the
        // nulled views.
        target.courseLayout = null;
        target.titleText = null;
        target.authorText = null;
        target.infoText = null;
        target.priceText = null;
        target.vipText = null;
        target.coverImage = null;
    }
}
