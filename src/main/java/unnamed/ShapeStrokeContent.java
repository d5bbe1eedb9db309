/*
 * Strokes a shape with a colour taken from a keyframe animation and an optional colour filter,
 * leaving the drawing of the path to BaseStrokeContent. The constructor passes the cap, the join
 * and the stroke's other values to the superclass and listens to the colour animation for updates.
 * draw sets the paint's colour and filter before the superclass draws. addValueCallback lets
 * callers override the colour or swap the colour filter at run time.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Stroke content with optional dash, join, cap, color and width animation
 */
public class ShapeStrokeContent extends BaseStrokeContent {
    public final String name;
    public final boolean hidden;
    public final BaseLayer layer;
    public final BaseKeyframeAnimation3<Integer, Integer> colorAnimation;

    @Nullable
    public BaseKeyframeAnimation3<ColorFilter, ColorFilter> colorFilterAnimation;

    public ShapeStrokeContent(AnimationDrawable2 lottieDrawable, BaseLayer layer,
            ShapeStroke stroke) {
        super(lottieDrawable, layer, stroke.b().toPaintCap(), stroke.e().toPaintJoin(),
                stroke.g(), stroke.i(), stroke.j(), stroke.f(), stroke.d());
        this.layer = layer;
        this.name = stroke.h();
        this.hidden = stroke.k();

        colorAnimation = stroke.c().a();
        colorAnimation.addUpdateListener(this);
        layer.i(colorAnimation);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Hidden strokes draw nothing, not even through the superclass.
        if (hidden) {
            return;
        }

        paint.setColor(((IntegerValueAnimation) colorAnimation).getIntValue());
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // Property checks compare by identity, so only the LottieProperty constants themselves
        // match.
        if (property == LottieProperty.STROKE_COLOR) {
            colorAnimation.setValueCallback(
                    (LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            if (colorFilterAnimation != null) {
                layer.F(colorFilterAnimation);
            }

            // A null callback leaves no filter animation; otherwise the callback is wrapped as an
            // animation that notifies this content on each update.
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new SimpleValueCallback<>(callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.i(colorFilterAnimation);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }
}
