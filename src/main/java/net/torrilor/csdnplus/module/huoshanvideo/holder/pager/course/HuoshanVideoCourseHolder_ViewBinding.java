/*
 * Connects the course-card holder to its views. The constructor finds seven views in the source
 * view by resource id and assigns each, cast to its expected type, to the matching public field.
 * unbind nulls those fields again, and it can succeed only once per binding object.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HuoshanVideoCourseHolder_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind; its null state is what makes a second
     * unbind throw.
     */
    private HuoshanVideoCourseHolder target;

    /**
     * Expected on the UI thread. Besides the id and the class to cast to, each lookup passes a
     * label naming the holder field it fills.
     */
    @UiThread
    public HuoshanVideoCourseHolder_ViewBinding(HuoshanVideoCourseHolder target, View source) {
        this.target = target;

        target.courseLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_course, "field 'courseLayout'", RelativeLayout.class);
        target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_huoshan_video_detail_course_title, "field 'titleText'", TextView.class);
        target.authorText = ViewFinder.findRequiredViewAsType(source, R.id.tv_huoshan_video_detail_course_author, "field 'authorText'", TextView.class);
        target.infoText = ViewFinder.findRequiredViewAsType(source, R.id.tv_huoshan_video_detail_course_info, "field 'infoText'", TextView.class);
        target.priceText = ViewFinder.findRequiredViewAsType(source, R.id.tv_huoshan_video_detail_course_price, "field 'priceText'", TextView.class);
        target.vipText = ViewFinder.findRequiredViewAsType(source, R.id.tv_huoshan_video_detail_course_vip, "field 'vipText'", TextView.class);
        target.coverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_huoshan_video_detail_course_cover, "field 'coverImage'", ImageView.class);
    }

    /**
     * Takes and clears target before nulling, so a second call fails with IllegalStateException.
     * Afterwards the holder no longer references the card's layout, texts or cover image.
     */
    @Override
    @CallSuper
    public void unbind() {
        HuoshanVideoCourseHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.courseLayout = null;
        target.titleText = null;
        target.authorText = null;
        target.infoText = null;
        target.priceText = null;
        target.vipText = null;
        target.coverImage = null;
    }
}
