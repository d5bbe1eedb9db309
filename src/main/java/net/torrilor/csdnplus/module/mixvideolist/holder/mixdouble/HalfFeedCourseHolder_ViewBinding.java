/*
 * Binds the six view fields of HalfFeedCourseHolder to views found by id in a source view, and
 * sets them back to null on unbind. The constructor has to run before unbind, and unbind can run
 * only once for each binding.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble;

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

public class HalfFeedCourseHolder_ViewBinding implements Unbinder {
    private HalfFeedCourseHolder target;

    @UiThread
    public HalfFeedCourseHolder_ViewBinding(HalfFeedCourseHolder target, View source) {
        this.target = target;

        // Each lookup passes the id, a label naming the field and the view class the field
        // expects.
        target.infoLayout = ViewFinder.findViewAsType(source, R.id.layout_feed_course_info, "field 'infoLayout'", LinearLayout.class);
        target.coverLayout = ViewFinder.findViewAsType(source, R.id.layout_feed_course_half_cover, "field 'coverLayout'", RelativeLayout.class);
        target.coverImage = ViewFinder.findViewAsType(source, R.id.iv_feed_course_half_cover, "field 'coverImage'", ImageView.class);
        target.timesText = ViewFinder.findViewAsType(source, R.id.tv_feed_course_half_times, "field 'timesText'", TextView.class);
        target.vipText = ViewFinder.findViewAsType(source, R.id.tv_feed_course_half_vip, "field 'vipText'", TextView.class);
        target.authorLayout = ViewFinder.findViewAsType(source, R.id.layout_item_feed_half_author, "field 'authorLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HalfFeedCourseHolder target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Target is dropped before its fields are nulled, so the binding no longer holds a
        // reference to the holder.
        this.target = null;

        target.infoLayout = null;
        target.coverLayout = null;
        target.coverImage = null;
        target.timesText = null;
        target.vipText = null;
        target.authorLayout = null;
    }
}
