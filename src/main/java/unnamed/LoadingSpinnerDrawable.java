/*
 * Draws twelve capsule-shaped segments around the centre with rising opacity and turns the ring in
 * 30-degree steps. The animator counts from 30 to 3600 and repeats; onAnimationUpdate snaps each
 * value to a multiple of 30 and invalidates, and draw rotates the canvas by that amount. The
 * segment path is rebuilt only when the bounds change size.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

/**
 * Twelve-segment loading spinner that turns in 30-degree steps
 */
public class LoadingSpinnerDrawable extends BaseDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    public int lastWidth = 0;
    public int lastHeight = 0;
    public int rotation = 0;
    public ValueAnimator animator;
    public Path dotPath = new Path();

    public LoadingSpinnerDrawable() {
        // A null interpolator makes the count linear, so each 10000 ms pass covers about ten
        // turns, roughly 120 steps of 30 degrees.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // For bounds 220 pixels wide the radius is 10, and the path is a capsule from x = width -
        // 6*radius to the right edge, centred vertically.
        final float radius = Math.max(1, width / 22f);

        if (lastWidth != width || lastHeight != height) {
            dotPath.reset();
            dotPath.addCircle(width - radius, (float) height / 2, radius, Path.Direction.CW);
            dotPath.addRect(width - 5 * radius, (float) height / 2 - radius,
                    width - radius, (float) height / 2 + radius, Path.Direction.CW);
            dotPath.addCircle(width - 5 * radius, (float) height / 2, radius, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        canvas.rotate(rotation, (float) width / 2, (float) height / 2);

        for (int i = 0; i < 12; i++) {
            // Alpha runs 85, 102, and so on, and is clamped to 255 from i = 10, so the last two
            // segments are fully opaque. Rotations add up, so segment i sits at rotation +
            // 30*(i+1).
            paint.setAlpha(Math.min(255, (i + 5) * 17));
            canvas.rotate(30, (float) width / 2, (float) height / 2);
            canvas.drawPath(dotPath, paint);
        }

        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps to whole steps: 59 becomes 30, and 60 stays 60.
        rotation = ((int) animation.getAnimatedValue()) / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        // The running check stops the listener being added twice; stop removes all listeners, so a
        // later start adds it again.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
