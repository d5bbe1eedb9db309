/*
 * Drives a drop shadow from five keyframe animations built from a DropShadowEffect and added to a
 * layer: color, opacity, direction, distance and radius. Every change in any of them marks this
 * object dirty and is passed on to its own listener. applyShadow then recomputes the shadow and
 * sets it on a Paint, but only after a change. The setters install value callbacks that override
 * single properties.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.layer.BaseLayer;

public class DropShadowAnimation implements BaseKeyframeAnimation3.AnimationListener {
  public static final double DEG_TO_RAD = Math.PI / 180.0;

  public final BaseKeyframeAnimation3<Integer, Integer> colorAnimation;
  public final BaseKeyframeAnimation3<Float, Float> opacityAnimation;
  public final BaseKeyframeAnimation3<Float, Float> directionAnimation;
  public final BaseKeyframeAnimation3<Float, Float> distanceAnimation;
  public final BaseKeyframeAnimation3<Float, Float> radiusAnimation;

  public final AnimationListener listener;

  /**
   * Starts as true so that the first applyShadow call always sets the shadow. It is cleared on
   * each apply and set again by onValueChanged.
   */
  public boolean dirty = true;

  public DropShadowAnimation(AnimationListener listener, BaseLayer layer, DropShadowEffect dropShadowEffect) {
    this.listener = listener;

    colorAnimation = dropShadowEffect.getColor().createAnimation();
    colorAnimation.addUpdateListener(this);
    layer.addAnimation(colorAnimation);

    opacityAnimation = dropShadowEffect.getOpacity().createAnimation();
    opacityAnimation.addUpdateListener(this);
    layer.addAnimation(opacityAnimation);

    directionAnimation = dropShadowEffect.getDirection().createAnimation();
    directionAnimation.addUpdateListener(this);
    layer.addAnimation(directionAnimation);

    distanceAnimation = dropShadowEffect.getDistance().createAnimation();
    distanceAnimation.addUpdateListener(this);
    layer.addAnimation(distanceAnimation);

    radiusAnimation = dropShadowEffect.getRadius().createAnimation();
    radiusAnimation.addUpdateListener(this);
    layer.addAnimation(radiusAnimation);
  }

  /**
   * Sets the shadow layer on the paint when any of the values changed.
   */
  public void applyShadow(Paint paint) {
    if (!dirty) {
      return;
    }
    dirty = false;
    // Direction is in degrees, with 0 pointing up. At 90° and distance 10: dx = sin(π/2)·10 = 10
    // and dy = cos(3π/2)·10 ≈ 0, so the shadow falls to the right. At 0°: dy = cos(π)·10 = -10, so
    // it falls upward.
    double dir = directionAnimation.getValue() * DEG_TO_RAD;
    float dist = distanceAnimation.getValue();
    final float dx = (float) Math.sin(dir) * dist;
    final float dy = (float) Math.cos(dir + Math.PI) * dist;
    final int color = colorAnimation.getValue();
    // The rounded opacity becomes the alpha channel, replacing the color's own alpha, so it must
    // lie within 0–255.
    final int finalColor =
        Color.argb(
            Math.round(opacityAnimation.getValue()),
            Color.red(color),
            Color.green(color),
            Color.blue(color));
    paint.setShadowLayer(radiusAnimation.getValue(), dx, dy, finalColor);
  }

  public void setColorCallback(@Nullable LottieValueCallback<Integer> callback) {
    colorAnimation.setValueCallback(callback);
  }

  public void setDirectionCallback(@Nullable LottieValueCallback<Float> callback) {
    directionAnimation.setValueCallback(callback);
  }

  public void setDistanceCallback(@Nullable LottieValueCallback<Float> callback) {
    distanceAnimation.setValueCallback(callback);
  }

  @Override
  public void onValueChanged() {
    dirty = true;
    listener.onValueChanged();
  }


  /**
   * The caller's opacity is on a 0–100 scale. Each value is multiplied by 2.55 to give an alpha,
   * so 50 becomes 127.5, which is later rounded to 128. A null callback removes the override, and
   * a null value passes through unchanged.
   */
  public void setOpacityCallback(@Nullable final LottieValueCallback<Float> callback) {
    if (callback == null) {
      opacityAnimation.setValueCallback(null);
      return;
    }
    opacityAnimation.setValueCallback(
        new LottieValueCallback<Float>() {
          @Nullable
          @Override
          public Float getValue(FrameInfo<Float> frameInfo) {
            Float opacity = callback.getValue(frameInfo);
            if (opacity == null) {
              return null;
            }
            return opacity * 2.55f;
          }
        });
  }

  public void setRadiusCallback(@Nullable LottieValueCallback<Float> callback) {
    radiusAnimation.setValueCallback(callback);
  }
}
