/*
 * Draws a loading indicator whose look is held in a LoadState object; onDraw delegates to it and
 * creates the dots state on first draw. Each state starts its own ValueAnimator, whose updates
 * write a shared field (angle, orbitRadius, expandRadius or ringWidth) and call invalidate, and
 * the draw helpers read those fields. The overshoot, expand and ring states chain, each posting
 * the next state when its animation ends, beginning when switchToOvershoot stops a rotation.
 * Attaching restarts the dots animation and detaching cancels it.
 */
package net.torrilor.view.load;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import unnamed.DensityUtils4;

public class LoadView extends View {


    public float centerX;
    public float centerY;
    public float orbitRadius;//轨道半径
    public float baseRadius = DensityUtils4.dp2px(12.0F);//轨道半径
    public float dotRadius = DensityUtils4.dp2px(3.0F);//小球的半径
    public float maxRadius;//转场的时候圆圈扩散的最大半径
    /**
     * The array length sets both the dot count and angleStep; six entries give six dots 60 degrees
     * apart.
     */
    public int[] colors = {0xFF2EAFFF, 0xFF2EAFFF, 0xFF2EAFFF, 0xFF2EAFFF, 0xFF2EAFFF, 0xFF2EAFFF};//小球颜色

    public long rotationDuration = 1500;
    public long scaleDuration = 500;
    public long dotDuration = 400;

    /**
     * ringPaint copies this once in initPaints, while drawColor in drawRing reads the field on
     * each frame.
     */
    public int backgroundColor = 0x252525;

    public float angle = 0, ringWidth = 0;//角度和圆圈宽度

    public Paint dotPaint = new Paint();
    public Paint ringPaint = new Paint();

    public LoadState state = null;

    public float expandRadius;
    /**
     * Angle between neighbouring dots in radians, 2π divided by the number of colors; stays 0 if
     * colors is empty.
     */
    public float angleStep = 0;

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The dots state is created lazily here, so its animator only starts once the view first
        // draws.
        if (state == null) state = new DotsState();
        state.draw(canvas);
        super.onDraw(canvas);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        // For a 600 by 800 view the diagonal is 1000, so maxRadius is 500, enough for a centered
        // circle to reach every corner.
        maxRadius = (float) (Math.sqrt(w * w + h * h) / 2f);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the dots animation cancelled on detach; before the first draw state is still
        // null and nothing starts.
        if (state instanceof DotsState && !((DotsState) state).animator.isStarted()) {
            ((DotsState) state).animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (state instanceof DotsState) ((DotsState) state).animator.cancel();
        super.onDetachedFromWindow();
    }

    public final void initPaints(Context con) {
        dotPaint.setAntiAlias(true);
        ringPaint.setAntiAlias(true);
        dotPaint.setDither(true);
        ringPaint.setDither(true);

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(backgroundColor);

        orbitRadius = baseRadius;
        expandRadius = dotRadius;

        if (colors.length > 0) angleStep = (float) (2 * Math.PI / colors.length);
    }


    public final void drawRing(Canvas canvas) {

        // The stroke is centered on radius, so it covers from ringWidth out to maxRadius: with
        // maxRadius 500 and ringWidth 100, width 400 at radius 300 spans 100 to 500, and the hole
        // grows as ringWidth rises.
        if (ringWidth > 0) {
            ringPaint.setStrokeWidth(maxRadius - ringWidth);
            float radius = (maxRadius / 2f + ringWidth / 2f);
            canvas.drawCircle(centerX, centerY, radius, ringPaint);
        } else {
            // Before the ring opens, the whole canvas is filled with backgroundColor.
            canvas.drawColor(backgroundColor);
        }
    }

    public final void drawDots(Canvas canvas) {
        for (int i = 0; i < colors.length; i++) {
            dotPaint.setColor(colors[i]);

            // Dot i sits at angle + i × angleStep on a circle of orbitRadius around the center;
            // with six colors, dot 1 is 60 degrees past dot 0.
            float x = (float) (centerX + orbitRadius * Math.cos(angle + angleStep * (float) i));
            float y = (float) (centerY + orbitRadius * Math.sin(angle + angleStep * (float) i));
            canvas.drawCircle(x, y, dotRadius, dotPaint);
        }
    }

    public void switchToOvershoot() {
        // Only acts during rotation; the rotation is cancelled at once, but the overshoot state is
        // assigned in a posted runnable, so it takes over after the current message.
        if (state instanceof RotationState) {
            ((RotationState) state).cancelAnimation();

            post(new Runnable() {
                @Override
                public void run() {
                    state = new OvershootState();
                }
            });
        }
    }

    public interface LoadState {
        void draw(Canvas canvas);
    }

    public class OvershootState implements LoadState {

        public ValueAnimator animator;

        public OvershootState() {
            animator = ValueAnimator.ofFloat(0F, baseRadius);
            animator.setInterpolator(new OvershootInterpolator(6));
            animator.setDuration(scaleDuration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    orbitRadius = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            // reverse() starts the animator running from baseRadius down to 0, and the tension-6
            // overshoot makes the orbit swell past baseRadius early before the dots collapse onto
            // the center.
            animator.reverse();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            state = new ExpandState();
                        }
                    });
                }
            });
        }

        @Override
        public void draw(Canvas canvas) {
            drawRing(canvas);
            drawDots(canvas);
        }
    }

    public class RotationState implements LoadState {

        public ValueAnimator animator;

        public RotationState() {
            // One full turn, 0 to 2π radians, every rotationDuration ms at constant speed,
            // repeated forever since -1 is ValueAnimator.INFINITE.
            animator = ValueAnimator.ofFloat(0, (float) (2f * Math.PI));
            animator.setDuration(rotationDuration);
            animator.setRepeatCount(-1);
            animator.setInterpolator(new LinearInterpolator());

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    angle = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }

        @Override
        public void draw(Canvas canvas) {
            drawRing(canvas);
            drawDots(canvas);
        }

        public void cancelAnimation() {
            animator.cancel();
        }

    }


    public class ExpandState implements LoadState {

        public ValueAnimator animator;

        public ExpandState() {
            // The central dot grows to 2.5 times dotRadius and back within scaleDuration.
            animator = ValueAnimator.ofFloat(dotRadius, dotRadius * 2.5f,
                    dotRadius);
            animator.setDuration(scaleDuration);
            animator.setInterpolator(new LinearInterpolator());

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    expandRadius = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });

            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            state = new RingState();
                        }
                    });
                }
            });
        }

        @Override
        public void draw(Canvas canvas) {
            drawRing(canvas);
            // Uses dotPaint's current color, which is whatever the last drawn dot set.
            canvas.drawCircle(centerX, centerY, expandRadius, dotPaint);
        }

    }

    public class RingState implements LoadState {

        public ValueAnimator animator;

        public RingState() {
            // ringWidth rising from 0 to maxRadius widens the hole until the inner edge meets the
            // outer edge at maxRadius.
            animator = ValueAnimator.ofFloat(0, maxRadius);
            animator.setDuration(scaleDuration);
            animator.setInterpolator(new LinearInterpolator());

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ringWidth = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });

            animator.start();
        }

        @Override
        public void draw(Canvas canvas) {
            // Only the ring is drawn, and RingState posts no further state.
            drawRing(canvas);
        }

    }


    public class DotsState implements LoadState {

        public ValueAnimator animator;
        /**
         * Index of the dot now pulsing; advances once per animation cycle.
         */
        public int currentDot = 0;

        public DotsState() {
            // Each dotDuration cycle pushes the orbit radius out to 1.5 times baseRadius and back,
            // repeating forever.
            animator = ValueAnimator.ofFloat(baseRadius, baseRadius * 1.5f, baseRadius);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(-1);
            animator.setDuration(dotDuration);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    orbitRadius = ((float) animation.getAnimatedValue());
                    invalidate();
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    // Wraps to 0 after the last color, so with six colors the pulse moves 0, 1,
                    // ..., 5, 0.
                    if (++currentDot == colors.length) currentDot = 0;
                }
            });
            animator.start();
        }

        @Override
        public void draw(Canvas canvas) {
            drawRing(canvas);
            for (int i = 0; i < colors.length; i++) {
                dotPaint.setColor(colors[i]);
                // Only the pulsing dot uses the animated orbitRadius; the rest stay on baseRadius,
                // so one dot at a time moves outward.
                if (currentDot == i) {
                    float x = (float) (centerX + orbitRadius * Math.cos(angle + angleStep * ((float) i)));
                    float y = (float) (centerY + orbitRadius * Math.sin(angle + angleStep * ((float) i)));
                    canvas.drawCircle(x, y, dotRadius, dotPaint);
                } else {
                    float x = (float) (centerX + baseRadius * Math.cos(angle + angleStep * ((float) i)));
                    float y = (float) (centerY + baseRadius * Math.sin(angle + angleStep * ((float) i)));
                    canvas.drawCircle(x, y, dotRadius, dotPaint);
                }
            }
        }
    }

}
