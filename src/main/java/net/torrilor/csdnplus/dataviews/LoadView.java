/*
 * Draws an animated loading indicator of six dots around the view's center, driven by a chain of
 * phase objects held in the phase field. onDraw starts a looping highlight phase when none is set,
 * and every redraw is handed to the current phase's draw. stop() cancels a spin or highlight phase
 * and posts a shrink phase; shrink, pulse and ripple then each post the next phase when their
 * animator ends. All phases write the shared fields rotation, radius, currentDotRadius and
 * rippleWidth from animator callbacks and call invalidate, so the next onDraw paints the new
 * values.
 */
package net.torrilor.csdnplus.dataviews;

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

import unnamed.DisplayUtil;

public class LoadView extends View {
    /**
     * Each phase starts its own animator in its constructor; draw only paints from the shared
     * fields that animator updates.
     */
    public interface Phase {
        void draw(Canvas canvas);
    }
    private float centerX;
    private float centerY;
    // 背景圆环最大半径
    private float maxRadius;
    // 点圆半径
    private float radius;
    // 基础point半径
    private float baseRadius = DisplayUtil.dp2px(12f);
    // 动画点的半径
    private float dotRadius = DisplayUtil.dp2px(3f);
    /**
     * Radius of the single center dot in the pulse phase; init sets it to dotRadius so it starts
     * at the normal dot size.
     */
    private float currentDotRadius;
    // 点的颜色
    private int[] dotColors = {0xFF2EAFFF, 0xFF2EAFFF, 0xFF2EAFFF, 0xFF2EAFFF, 0xFF2EAFFF, 0xFF2EAFFF};
    // 旋转动画总时长
    private long spinDuration = 1500L;
    // 脉冲动画总时长
    private long pulseDuration = 500L;
    // 高亮动画总时长
    private long highlightDuration = 400L;
    // 背景及背景画笔的颜色
    private int backgroundColor = 0xFF252525;
    /**
     * Angle in radians added to every dot's position; only the spin animator writes it, so
     * otherwise it stays 0.
     */
    private float rotation = 0f;
    // 背景圆环的宽度
    private float rippleWidth = 0f;
    private Paint dotPaint = new Paint();
    /**
     * Stroke paint in the background color; drawRing sets its width again on every frame.
     */
    private Paint ringPaint = new Paint();
    // 当前动画阶段
    private Phase phase = null;
    // 相邻点之间的角度
    private float dotAngleStep = 0f;
    public class SpinPhase implements Phase {
        private ValueAnimator animator;
        public SpinPhase() {
            // One full turn, 0 to 2π, repeated forever at constant speed, so the end value matches
            // the start and the rotation has no visible jump.
            animator = ValueAnimator.ofFloat(0f, (float)(Math.PI * 2.0F));
            animator.setDuration(spinDuration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rotation = (float)animation.getAnimatedValue();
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
        public void cancel() {
            animator.cancel();
        }
    }
    // 点向中心收缩
    public class ShrinkPhase implements Phase {
        private ValueAnimator animator;
        public ShrinkPhase() {
            animator = ValueAnimator.ofFloat(0f, baseRadius);
            // With tension 6 the overshoot curve goes past its end for part of the run, so the
            // radius briefly leaves the 0..baseRadius range.
            animator.setInterpolator(new OvershootInterpolator(6f));
            animator.setDuration(pulseDuration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    radius = (float)animation.getAnimatedValue();
                    invalidate();
                }
            });
            // reverse() on a fresh animator plays it from baseRadius down to 0, pulling the dots
            // into the center.
            animator.reverse();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The phase swap is posted, so it runs on a later UI message after this end
                    // callback returns rather than inside it.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            phase = new PulsePhase();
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
    // 脉冲
    public class PulsePhase implements Phase {
        private ValueAnimator animator;
        public PulsePhase() {
            // Keyframes grow the dot to 2.5 times its size and back; with the 3 dp default that is
            // 3, 7.5, 3 dp over 500 ms.
            animator = ValueAnimator.ofFloat(dotRadius, dotRadius * 2.5f, dotRadius);
            animator.setDuration(pulseDuration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentDotRadius = (float)animation.getAnimatedValue();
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
                            phase = new RipplePhase();
                        }
                    });
                }
            });

        }
        @Override
        public void draw(Canvas canvas) {
            drawRing(canvas);
            // One dot at the center stands for the six dots, which the shrink phase has pulled to
            // radius 0.
            canvas.drawCircle(centerX, centerY, currentDotRadius, dotPaint);
        }
    }
    // 背景圆环向外扩散
    public class RipplePhase implements Phase {
        private ValueAnimator animator;
        public RipplePhase() {
            // rippleWidth runs from 0 to maxRadius, which drawRing turns into a clear disc growing
            // from the center while the background band is squeezed out toward maxRadius.
            animator = ValueAnimator.ofFloat(0f, maxRadius);
            animator.setDuration(pulseDuration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rippleWidth = (float)animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
        @Override
        public void draw(Canvas canvas) {
            // No dots are drawn here, so only the widening ring is seen.
            drawRing(canvas);
        }
    }
    // 逐个点向外跳动高亮
    public class HighlightPhase implements Phase {
        /**
         * Dot currently bouncing outward; it moves on by one on each repeat and wraps from 6 to 0,
         * matching the six entries of dotColors.
         */
        public int index = 0;
        private ValueAnimator animator;
        public HighlightPhase() {
            // The highlighted dot moves out and back, e.g. 12, 18, 12 dp over each 400 ms repeat.
            animator = ValueAnimator.ofFloat(baseRadius, baseRadius * 1.5f, baseRadius);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(highlightDuration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    radius = (float)animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    index++;
                    if (index == 6) {
                        index = 0;
                    }
                }
            });
            animator.start();
        }
        @Override
        public void draw(Canvas canvas) {
            drawRing(canvas);
            for (int i = 0; i < dotColors.length; ++i) {
                dotPaint.setColor(dotColors[i]);
                // Only the dot at index uses the animated radius; the others stay on the
                // baseRadius circle.
                if (index == i) {
                    canvas.drawCircle((float)(centerX + radius * Math.cos(rotation +  dotAngleStep * i)),
                            (float)(centerY + radius * Math.sin(rotation + dotAngleStep * i)),
                            dotRadius,
                            dotPaint);
                } else {
                    canvas.drawCircle((float)(centerX + baseRadius * Math.cos(rotation +  dotAngleStep * i)),
                            (float)(centerY + baseRadius * Math.sin(rotation + dotAngleStep * i)),
                            dotRadius,
                            dotPaint);
                }
            }
        }
        public void cancel() {
            animator.cancel();
        }
    }
    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    private void drawRing(Canvas canvas) {
        // The band runs from rippleWidth out to maxRadius: with maxRadius 100 and rippleWidth 40
        // the stroke is 60 wide, centred on radius 70, covering 40 to 100.
        if (rippleWidth > 0) {
            ringPaint.setStrokeWidth(maxRadius - rippleWidth);
            float radius = maxRadius / 2f + rippleWidth / 2;
            canvas.drawCircle(centerX, centerY, radius, ringPaint);
        } else {
            // Before any ripple, the whole canvas is filled with the background color.
            canvas.drawColor(backgroundColor);
        }
    }
    private void drawDots(Canvas canvas) {
        for(int i = 0; i < dotColors.length; ++i) {
            dotPaint.setColor(dotColors[i]);
            // Dot i sits at angle rotation + i·dotAngleStep; with six colors the dots are 60°
            // apart, and dot 0 lies on the positive x side of the center when rotation is 0.
            canvas.drawCircle((float)(centerX + radius * Math.cos(rotation + dotAngleStep * i)), (float)(centerY + radius * Math.sin(rotation + dotAngleStep * i)), dotRadius, dotPaint);
        }
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context) {
        dotPaint.setAntiAlias(true);
        ringPaint.setAntiAlias(true);
        dotPaint.setDither(true);
        ringPaint.setDither(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(backgroundColor);
        // Dots start on the base circle so the first highlight frame shows the full ring.
        radius = baseRadius;
        currentDotRadius = dotRadius;
        // Guards against dividing by zero when the color array is empty.
        if (dotColors.length > 0) {
            dotAngleStep = (float)(Math.PI * 2f / dotColors.length);
        }
    }
    @Override
    public void onDraw(Canvas canvas) {
        if (phase == null) {
            // The phase is created lazily on the first draw; because detaching resets phase to
            // null, the next draw after reattaching starts a new highlight phase.
            phase = new HighlightPhase();
        }
        phase.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a highlight phase's animator is cancelled here.
        if (phase instanceof HighlightPhase) {
            ((HighlightPhase) phase).cancel();
            phase = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        // Half the diagonal, so the ring reaches the corners: a 300×400 view gives a diagonal of
        // 500 and maxRadius 250.
        maxRadius = (float)(Math.sqrt(w * w + h * h) / 2f);
    }

    /**
     * This has an effect only while the spin or highlight phase is active. It cancels that animation, then
     * switches to shrink on a later message; shrink chains into pulse and then ripple.
     */
    public void stop() {
        if (phase != null && (phase instanceof SpinPhase || phase instanceof HighlightPhase)) {
            if (phase instanceof SpinPhase) {
                ((SpinPhase) phase).cancel();
            } else {
                ((HighlightPhase) phase).cancel();
            }
            // Until the posted shrink phase replaces it, the cancelled phase keeps drawing with
            // the last values it set.
            post(new Runnable() {
                @Override
                public void run() {
                    phase = new ShrinkPhase();
                }
            });
        }
    }
}
