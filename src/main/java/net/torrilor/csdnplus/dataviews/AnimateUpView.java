/*
 * Draws a praise icon centred in the view at half the shorter side, and when it becomes praised
 * plays a short burst in which the icon tilts and swells while three short lines shoot outward
 * above it. setPraised is the entry point. Switching to true with animate starts four
 * ValueAnimators whose listeners write the rotation, scale and line fields through the static
 * setters and post redraws, and onDraw reads those fields on every frame. The praised flag is
 * saved across instance-state round trips by wrapping it with the superclass state in a Bundle.
 */
package net.torrilor.csdnplus.dataviews;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import net.torrilor.csdnplus.R;

import unnamed.DensityConverter;

public class AnimateUpView extends View {

  /**
   * Bundle keys that pair the superclass state with the praised flag in onSaveInstanceState and
   * onRestoreInstanceState.
   */
  public static final String KEY_INSTANCE_STATE = "InstanceState";
  private static final String KEY_PRAISED = "Praised";

  public Paint paint;
  public boolean praised = false;

  public float rotation = 0.0f;
  public float iconScale = 1.0f;
  /**
   * Both line scales start equal, and onDraw draws lines only when outer exceeds inner, so no
   * lines show until the outer animator pulls ahead.
   */
  public float lineInnerScale = 1.2f;
  public float lineOuterScale = 1.2f;

  /**
   * Milliseconds for the rotation and icon-scale animators; the two line animators run for 300
   * instead.
   */
  public static final int ANIMATION_DURATION = 200;

  public AnimateUpView(Context context) {
    this(context, null);
  }

  public AnimateUpView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AnimateUpView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint(attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public AnimateUpView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initPaint(attrs);
  }

  public final void initPaint(AttributeSet attrs) {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Style.FILL_AND_STROKE);
    // One dp converted to pixels gives the line thickness; round caps soften the ends of the short
    // burst lines.
    paint.setStrokeWidth(DensityConverter.dp2px(1.0f));
    paint.setStrokeCap(Cap.ROUND);
    paint.setColor(0xFFFC5531);
  }

  public boolean isPraised() {
    return praised;
  }

  public void setPraised(boolean praised, boolean animate) {
    // Repeating the current state returns early, so no animation replays and no redraw is posted.
    if (praised == this.praised) {
      return;
    }
    this.praised = praised;
    if (animate) {
      if (praised) {
        startPraiseAnimation();
      } else {
        // Un-praising with animation only redraws; there is no reverse animation.
        invalidateView();
      }
    } else {
      // postInvalidate is used so the change can be made from any thread.
      postInvalidate();
    }
  }

  public final void startPraiseAnimation() {
    // Keyframes are evenly spaced, so over 200 ms the icon tilts to -10 degrees at about 67 ms and
    // -20 at about 133 ms, then swings back upright at 200 ms.
    ValueAnimator rotationAnimation = ValueAnimator.ofFloat(0.0f, -10.0f, -20.0f, 0.0f);
    rotationAnimation.setDuration(ANIMATION_DURATION);
    rotationAnimation.setInterpolator(new LinearInterpolator());
    rotationAnimation.addUpdateListener(new AnimatorUpdateListener() {

      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        setRotation(AnimateUpView.this, (float) animation.getAnimatedValue());
        postInvalidate();
      }

    });
    rotationAnimation.start();

    // The icon grows to 1.2 at about 67 ms and peaks at 1.4 at about 133 ms, then snaps back
    // toward its normal size by 200 ms.
    ValueAnimator scaleAnimation = ValueAnimator.ofFloat(1.0f, 1.2f, 1.4f, 1.0f);
    scaleAnimation.setDuration(ANIMATION_DURATION);
    scaleAnimation.setInterpolator(new LinearInterpolator());
    scaleAnimation.addUpdateListener(new AnimatorUpdateListener() {

      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        setIconScale(AnimateUpView.this, (float) animation.getAnimatedValue());
        postInvalidate();
      }

    });
    scaleAnimation.start();

    // The outer end moves from 1.2 to 1.8 in the first 150 ms and then holds, while the inner end
    // below waits until 150 ms before following. For a half-size of 40 px the lines at 150 ms run
    // from y=-72 to y=-48, 24 px long, then shrink to nothing as the inner end catches up.
    ValueAnimator lineOuterAnimation = ValueAnimator.ofFloat(1.2f, 1.8f, 1.8f);
    lineOuterAnimation.setDuration(300);
    lineOuterAnimation.setInterpolator(new LinearInterpolator());
    lineOuterAnimation.addUpdateListener(new AnimatorUpdateListener() {

      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        setLineOuterScale(AnimateUpView.this, (float) animation.getAnimatedValue());
        postInvalidate();
      }

    });
    lineOuterAnimation.start();

    // The inner end holds at 1.2 for 150 ms, then reaches 1.8 with the outer end, which leaves
    // outer not greater than inner and hides the lines again.
    ValueAnimator lineInnerAnimation = ValueAnimator.ofFloat(1.2f, 1.2f, 1.8f);
    lineInnerAnimation.setDuration(300);
    lineInnerAnimation.setInterpolator(new LinearInterpolator());
    lineInnerAnimation.addUpdateListener(new AnimatorUpdateListener() {

      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        setLineInnerScale(AnimateUpView.this, (float) animation.getAnimatedValue());
        postInvalidate();
      }

    });
    lineInnerAnimation.start();
  }

  public final void invalidateView() {
    postInvalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    // Half the shorter side; for example a 100x60 view gives 30, so at scale 1 the icon spans 60
    // px, the full height.
    int icnon_praise_size = getWidth() > getHeight() ? getHeight() : getWidth();
    icnon_praise_size = icnon_praise_size / 2;
    canvas.save();
    // Moving the origin to the centre makes the bounds symmetric and makes every rotation pivot on
    // the centre.
    canvas.translate(getWidth() / 2, getHeight() / 2);
    if (praised) {
      if (lineOuterScale > lineInnerScale) {
        canvas.drawLine(0, -icnon_praise_size
            * lineOuterScale, 0, -icnon_praise_size * lineInnerScale, paint);
        // Rotating -30, then +60, then -30 draws lines at -30, 0 and +30 degrees and returns the
        // canvas to 0 before the icon is drawn.
        canvas.rotate(-30);
        canvas.drawLine(0, -icnon_praise_size
            * lineOuterScale, 0, -icnon_praise_size * lineInnerScale, paint);
        canvas.rotate(60);
        canvas.drawLine(0, -icnon_praise_size
            * lineOuterScale, 0, -icnon_praise_size * lineInnerScale, paint);
        canvas.rotate(-30);
      }
      // The drawable is fetched from resources on every frame.
      Drawable drawable = this.getResources().getDrawable(R.drawable.icnon_praise1);
      // This rotation is applied after the lines, so only the icon tilts.
      canvas.rotate(rotation);
      // A square of half-width size*iconScale; with a half-size of 30 and a scale of 1.4 the
      // bounds run from -42 to 42.
      drawable.setBounds(-(int) (icnon_praise_size
          * iconScale), -(int) (icnon_praise_size
          * iconScale), (int) (icnon_praise_size
          * iconScale), (int) (icnon_praise_size
          * iconScale));
      drawable.draw(canvas);
    } else {
      Drawable drawable = this.getResources().getDrawable(R.drawable.icnon_praise1);
      drawable.setBounds(-icnon_praise_size, -icnon_praise_size, icnon_praise_size,
          icnon_praise_size);
      drawable.draw(canvas);
    }
    // Undoes the translate and every rotation so later drawing on the canvas is unaffected.
    canvas.restore();
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // Only a Bundle is unpacked; any other state goes to the superclass as it is. The restored
    // flag is set directly, with no animation.
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;
      praised = bundle.getBoolean(KEY_PRAISED);
      super.onRestoreInstanceState(bundle.getParcelable(KEY_INSTANCE_STATE));
    } else {
      super.onRestoreInstanceState(state);
    }
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    bundle.putParcelable(KEY_INSTANCE_STATE, super.onSaveInstanceState());
    bundle.putBoolean(KEY_PRAISED, praised);
    return bundle;
  }

  /**
   * The static setters only store values for onDraw; the animator listeners that call them post
   * the redraw.
   */
  public static void setRotation(AnimateUpView object, float rotation) {
    object.rotation = rotation;
  }

  public static void setIconScale(AnimateUpView object, float scale) {
    object.iconScale = scale;
  }

  public static void setLineInnerScale(AnimateUpView object, float scale) {
    object.lineInnerScale = scale;
  }

  public static void setLineOuterScale(AnimateUpView object, float scale) {
    object.lineOuterScale = scale;
  }

}
