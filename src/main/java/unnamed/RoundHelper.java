package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Does the rounding for a RoundView: the view calls beforeDraw before drawing itself, afterDraw
 * after, and passes on its size changes.
 */
public interface RoundHelper extends RoundView {

    void init(Context context, AttributeSet attrs, View view);

    void setCircle(boolean circle);

    void onSizeChanged(int width, int height);

    void beforeDraw(Canvas canvas);

    void afterDraw(Canvas canvas, int[] drawableState);
}
