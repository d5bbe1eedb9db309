/*
 * ButterKnife-style binder that fills FeedCourseHolder's eight view fields from the given root
 * view by resource id and clears them again on unbind(); it writes the holder's package-private
 * fields directly, so it must stay in the same package.
 */
package net.torrilor.csdnplus.module.singlevideolist.holder;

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

public class FeedCourseHolder_ViewBinding implements Unbinder {
  public FeedCourseHolder holder;

  /**
   * Each lookup passes a text naming the target field, used to describe the lookup; this runs on
   * the UI thread.
   */
  @UiThread
  public FeedCourseHolder_ViewBinding(FeedCourseHolder holder, View source) {
    this.holder = holder;

    holder.infoLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_course_info, "field 'infoLayout'", LinearLayout.class);
    holder.coverLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_feed_course_cover, "field 'coverLayout'", RelativeLayout.class);
    holder.coverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_feed_course_cover, "field 'coverImage'", ImageView.class);
    holder.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_course_title, "field 'titleText'", TextView.class);
    holder.timesText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_course_times, "field 'timesText'", TextView.class);
    holder.vipText = ViewFinder.findRequiredViewAsType(source, R.id.tv_feed_course_vip, "field 'vipText'", TextView.class);
    holder.authorLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_feed_author, "field 'authorLayout'", LinearLayout.class);
    holder.moreButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_feed_course_more, "field 'moreButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after the binder drops its own reference.
    FeedCourseHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first makes a second unbind() hit the IllegalStateException above
    // instead of clearing twice.
    this.holder = null;

    // Nulling the views lets the holder outlive its item view without keeping it reachable; the
    // holder must not be rendered again after this.
    holder.infoLayout = null;
    holder.coverLayout = null;
    holder.coverImage = null;
    holder.titleText = null;
    holder.timesText = null;
    holder.vipText = null;
    holder.authorLayout = null;
    holder.moreButton = null;
  }
}
