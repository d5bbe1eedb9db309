/*
 * Connects the ten views of a my-order row to MyOrderHolder's fields and releases them again. The
 * constructor looks each view up inside the given source, normally the inflated item view, by id
 * and expected class, with a label naming the field. unbind nulls the holder reference first and
 * then every field. The constructor has to run before the holder's bind steps read these views,
 * and unbind may run only once.
 */
package net.torrilor.csdnplus.module.myorderlive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class MyOrderHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  public MyOrderHolder target;

  @UiThread
  public MyOrderHolder_ViewBinding(MyOrderHolder target, View source) {
    this.target = target;

    // yearText, dayText and minuteText are later written together by the holder's time step.
    target.yearText = ViewFinder.find(source, R.id.tv_item_my_order_time_year, "field 'yearText'", TextView.class);
    target.dayText = ViewFinder.find(source, R.id.tv_item_my_order_time_day, "field 'dayText'", TextView.class);
    target.minuteText = ViewFinder.find(source, R.id.tv_item_my_order_time_minute, "field 'minuteText'", TextView.class);
    target.titleText = ViewFinder.find(source, R.id.tv_item_my_order_title, "field 'titleText'", TextView.class);
    target.coverImage = ViewFinder.find(source, R.id.iv_item_my_order_cover, "field 'coverImage'", ImageView.class);
    target.durationText = ViewFinder.find(source, R.id.tv_item_my_order_duration, "field 'durationText'", TextView.class);
    target.ongoingText = ViewFinder.find(source, R.id.tv_item_my_order_ongoing, "field 'ongoingText'", TextView.class);
    target.authorText = ViewFinder.find(source, R.id.tv_item_my_order_author, "field 'authorText'", TextView.class);
    target.countImage = ViewFinder.find(source, R.id.iv_item_my_order_count, "field 'countImage'", ImageView.class);
    target.countText = ViewFinder.find(source, R.id.tv_item_my_order_count, "field 'countText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderHolder target = this.target;
    // A second call finds the target already null and fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yearText = null;
    target.dayText = null;
    target.minuteText = null;
    target.titleText = null;
    target.coverImage = null;
    target.durationText = null;
    target.ongoingText = null;
    target.authorText = null;
    target.countImage = null;
    target.countText = null;
  }
}
