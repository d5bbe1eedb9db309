/*
 * Connects CoursePlayActivity to its layout by looking up six required views under a root view and
 * storing them in the activity's fields. unbind sets those fields back to null and may be called
 * only once. No click listeners are attached here.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.video.player.CSDNVodPlayerView;

import unnamed.ViewFinder;

public class CoursePlayActivity_ViewBinding implements Unbinder {
    public CoursePlayActivity target;

    @UiThread
    public CoursePlayActivity_ViewBinding(CoursePlayActivity target) {
        // Looks the views up under the window's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoursePlayActivity_ViewBinding(CoursePlayActivity target, View source) {
        this.target = target;

        // Each lookup also casts the view to the class given, matching the activity field's type.
        target.video_screen_back = ViewFinder.findRequiredViewAsType(source, R.id.video_screen_back, "field 'video_screen_back'", ImageView.class);
        target.play_view = ViewFinder.findRequiredViewAsType(source, R.id.play_view, "field 'play_view'", CSDNVodPlayerView.class);
        target.empty_view = ViewFinder.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", CSDNEmptyView.class);
        target.imgCollect = ViewFinder.findRequiredViewAsType(source, R.id.img_collect, "field 'imgCollect'", ImageView.class);
        target.imgShare = ViewFinder.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
        target.ivDownload = ViewFinder.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        CoursePlayActivity target = this.target;
        // The target is cleared first, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.video_screen_back = null;
        target.play_view = null;
        target.empty_view = null;
        target.imgCollect = null;
        target.imgShare = null;
        target.ivDownload = null;

    }
}
