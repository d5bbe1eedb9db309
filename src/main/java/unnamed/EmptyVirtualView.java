/*
 * Placeholder SVG node that draws nothing, supplies no path, reports itself as not responsible and
 * returns -1 from every hit test, so it never paints or takes touches.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.facebook.react.bridge.ReactContext;
import com.horcrux.svg.VirtualView;

@SuppressLint("ViewConstructor")
public class EmptyVirtualView extends VirtualView {
  public EmptyVirtualView(ReactContext reactContext) {
    super(reactContext);
  }

  @Override
  public void draw(Canvas canvas, Paint paint, float opacity) {

  }

  @Override
  public Path getPath(Canvas canvas, Paint paint) {
    return null;
  }

  @Override
  public boolean isResponsible() {
    return false;
  }

  @Override
  public int hitTest(float[] point) {
    return -1;
  }
}
