/*
 * A ViewPager whose height wraps its tallest child instead of taking the full height it is
 * offered. onMeasure lets ViewPager measure first, then re-measures every child with the incoming
 * specs and keeps the tallest one. resolveHeight then limits that height according to the height
 * spec mode.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AutoHeightViewPager extends ViewPager {

  public AutoHeightViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public final int resolveHeight(int heightMeasureSpec, View view) {
    int mode = MeasureSpec.getMode(heightMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    // An EXACTLY spec keeps the parent's size no matter how tall the children are.
    if (mode == MeasureSpec.EXACTLY) {
      return height;
    }
    int h = 0;
    if (null != view) {
      h = view.getMeasuredHeight();
    }
    if (mode == MeasureSpec.AT_MOST) {
      // AT_MOST caps the height, so a 500 px child under a 400 px limit gives 400. UNSPECIFIED
      // takes the child height as it is, and with no children h stays 0.
      height = Math.min(h, height);
    } else {
      height = h;
    }
    return height;
  }

  public void measeureView(View child) {
    // Measures the child with no size limit in either direction.
    child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    int w = child.getMeasuredWidth();
    int h = child.getMeasuredHeight();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Child order does not follow page position, so the tallest kept page is measured.
    View view = null;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      // Children are measured with the pager's own specs, so their heights can be at most what
      // those specs allow.
      child.measure(widthMeasureSpec, heightMeasureSpec);
      if (view == null || child.getMeasuredHeight() > view.getMeasuredHeight()) {
        view = child;
      }
    }
    heightMeasureSpec = resolveHeight(heightMeasureSpec, view);
    // Despite the variable name, the value here is a pixel height, not a measure spec.
    setMeasuredDimension(getMeasuredWidth(), heightMeasureSpec);
  }

}
