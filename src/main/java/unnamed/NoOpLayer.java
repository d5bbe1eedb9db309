/*
 * Lottie layer that contributes nothing to rendering or measurement.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.model.layer.Layer;

/**
 * A layer with empty bounds that draws nothing.
 */
public class NoOpLayer extends com.airbnb.lottie.model.layer.BaseLayer {

    public NoOpLayer(AnimationDrawable2 lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // The base bounds computation still runs, but its result is then replaced by an empty
        // rectangle, so parents always see zero bounds.
        super.getBounds(outBounds, parentMatrix, applyParents);

        outBounds.set(0f, 0f, 0f, 0f);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    }
}
