/*
 * Adapts an android.widget.OverScroller to ScrollerBase by passing each call straight through to
 * one OverScroller created from the given Context, so all scroll state lives in that object.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

/**
 * {@link ScrollerBase}的实现，代理Android Gingerbread及以上版本的 {@link OverScroller}
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ScrollerWrapper extends ScrollerBase{

  public final OverScroller scroller;

  public ScrollerWrapper(Context context) {
    scroller = new OverScroller(context);
  }

  @Override
  public boolean computeScrollOffset() {
    return scroller.computeScrollOffset();
  }

  @Override
  public int getCurrX() {
    return scroller.getCurrX();
  }

  @Override
  public int getCurrY() {
    return scroller.getCurrY();
  }

  @Override
  public boolean isFinished() {
    return scroller.isFinished();
  }

  @Override
  public void forceFinished(boolean finished) {
    scroller.forceFinished(finished);
  }

  @Override
  public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
    // All ten values reach OverScroller.fling unchanged; overX and overY set how far the fling may
    // run past the min and max bounds.
    scroller.fling(startX,startY,velocityX,velocityY,minX,maxX,minY,maxY,overX,overY);
  }
}
