/*
 * Connects the view fields of SearchCourseListAdapter.ListHolder to the views of an inflated
 * course row, and disconnects them again. ButterKnife.bind in the holder's constructor locates
 * this class by the holder's name plus _ViewBinding. The constructor assigns each field from the
 * row by resource id, and unbind releases them. The field names and types here must stay in step
 * with the @BindView declarations in ListHolder.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundImageView;

import unnamed.ViewFinder;

public class SearchCourseListAdapter$ListHolder_ViewBinding implements Unbinder {
  public SearchCourseListAdapter.ListHolder target;

  @UiThread
  public SearchCourseListAdapter$ListHolder_ViewBinding(SearchCourseListAdapter.ListHolder target,
      View source) {
    this.target = target;

    // Each lookup passes the resource id, a description naming the target field, and the class the
    // view is expected to have.
    target.tv_title = ViewFinder.find(source, R.id.tv_course_title, "field 'tv_title'", CSDNTextView.class);
    target.tv_time = ViewFinder.find(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_read_news_publisher = ViewFinder.find(source, R.id.tv_read_news_publisher, "field 'tv_read_news_publisher'", TextView.class);
    target.tv_course_count = ViewFinder.find(source, R.id.tv_course_count, "field 'tv_course_count'", TextView.class);
    target.tv_learning_count = ViewFinder.find(source, R.id.tv_learning_count, "field 'tv_learning_count'", TextView.class);
    target.tv_des = ViewFinder.find(source, R.id.tv_des, "field 'tv_des'", CSDNTextView.class);
    target.rivImage = ViewFinder.find(source, R.id.riv_image, "field 'rivImage'", RoundImageView.class);
    target.ivCornerMark = ViewFinder.find(source, R.id.iv_corner_mark, "field 'ivCornerMark'", ImageView.class);
    target.civ_avatar = ViewFinder.find(source, R.id.civ_avatar, "field 'civ_avatar'", CircleImageView.class);
    target.ll_publisher = ViewFinder.find(source, R.id.ll_publisher, "field 'll_publisher'", LinearLayout.class);
    target.tv_course_digg = ViewFinder.find(source, R.id.tv_course_digg, "field 'tv_course_digg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCourseListAdapter.ListHolder target = this.target;
    // unbind may run only once per binding: the target reference is cleared first, so a second
    // call throws instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.tv_title = null;
    target.tv_time = null;
    target.tv_read_news_publisher = null;
    target.tv_course_count = null;
    target.tv_learning_count = null;
    target.tv_des = null;
    target.rivImage = null;
    target.ivCornerMark = null;
    target.civ_avatar = null;
    target.ll_publisher = null;
    target.tv_course_digg = null;
  }
}
