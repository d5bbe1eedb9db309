/*
 * A LinearLayout that can be switched to take every touch away from its children. After
 * setClickableStatus(false), onInterceptTouchEvent claims each event, and calling it with true
 * restores normal dispatch.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class BlinContentLayout extends LinearLayout {

  public boolean clickable = true;

  public BlinContentLayout(Context context) {
    super(context);
  }

  public BlinContentLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public BlinContentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Returning true intercepts the event, so children get none and the layout's own touch
    // handling runs instead.
    if (!clickable) {
      return true;
    }
    return super.onInterceptTouchEvent(ev);
  }

  public void setClickableStatus(boolean clickableStatus) {
    clickable = clickableStatus;
  }
}
