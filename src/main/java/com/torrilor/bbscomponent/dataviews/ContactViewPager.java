/*
 * Wraps ViewPager so touch paging and horizontal scroll reporting can be switched off separately.
 * The scroll flag, true by default, makes the pager ignore touches, so swiping is off until
 * setScrollEnable is called, while setCurrentItem still changes pages from code.
 * canHorizontalScroll controls what canScrollHorizontally reports to nested views.
 */
package com.torrilor.bbscomponent.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ContactViewPager extends ViewPager {
  /**
   * True blocks touch paging; the name is inverted, so setScrollEnable sets it to false.
   */
  private boolean scroll = true;
  private boolean canHorizontalScroll = true;

  public ContactViewPager(Context context) {
    super(context);
  }

  public ContactViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setScroll(boolean scroll) {
    this.scroll = scroll;
  }

  @Override public void scrollTo(int x, int y) {
    super.scrollTo(x, y);
  }

  /**
   * Returning false here and in onInterceptTouchEvent means the pager neither consumes nor
   * intercepts touches, leaving them to its children and parents.
   */
  @Override public boolean onTouchEvent(MotionEvent ev) {
    if (scroll) {
      return false;
    }
    return super.onTouchEvent(ev);
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (scroll) {
      return false;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override public void setCurrentItem(int item, boolean smoothScroll) {
    super.setCurrentItem(item, smoothScroll);
    if (getAdapter() instanceof FragmentPagerAdapter) {

    } else if (getAdapter() instanceof FragmentStatePagerAdapter) {

    }
  }

  /**
   * When disabled, reports that no horizontal scrolling is possible in either direction.
   */
  @Override public boolean canScrollHorizontally(int direction) {
    if (canHorizontalScroll) {
      return super.canScrollHorizontally(direction);
    } else {
      return false;
    }
  }

  public void setCanHorizontalScroll(boolean canHorizontalScroll) {
    this.canHorizontalScroll = canHorizontalScroll;
  }

  @Override public void setCurrentItem(int item) {
    super.setCurrentItem(item);
  }

  public void setScrollEnable() {
    scroll = false;
  }

  public void setScrollUnEnable() {
    scroll = true;
  }
}
