/*
 * Launches floating like icons that rise from the bottom centre of this layout and fade out near
 * the top. Each addLikeView call picks one of seven drawables at random and sizes an ImageView to
 * match that index. It adds the view anchored bottom-centre, plays a 150 ms fade and scale-in,
 * then a 5000 ms cubic Bezier flight, and removes the view when the set ends. The flight start,
 * end and control points come from viewWidth and viewHeight, which onSizeChanged caches, so calls
 * before the first layout compute with zeros. One shared Random drives the icon choice, the
 * control points and the end offset.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.praise.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.torrilor.csdnplus.R;

public class FlowLikeView extends RelativeLayout {

    /**
     * Seven entries in a fixed order; the position of each drawable is the index that getIconWidth
     * and getIconHeight map to a size.
     */
    public List<Drawable> drawables;
    public Random random;

    /**
     * Both stay 0 until the first onSizeChanged; the flight path and randomPoint read them on
     * every launch.
     */
    public int viewWidth;
    public int viewHeight;

    public FlowLikeView(Context context) {
        this(context, null);
    }

    public FlowLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so drawables and random are set before any
     * addLikeView call.
     */
    public FlowLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables();
    }


    public final void initDrawables() {
        drawables = new ArrayList<>();
        drawables.add(loadDrawable(R.drawable.icon_live_detail_like_1));
        drawables.add(loadDrawable(R.drawable.icon_live_detail_like_2));
        drawables.add(loadDrawable(R.drawable.icon_live_detail_like_3));
        drawables.add(loadDrawable(R.drawable.icon_live_detail_like_4));
        drawables.add(loadDrawable(R.drawable.icon_live_detail_like_5));
        drawables.add(loadDrawable(R.drawable.icon_live_detail_like_6));
        drawables.add(loadDrawable(R.drawable.icon_live_detail_like_7));
        random = new Random();
    }

    public final Drawable loadDrawable(int drawableId) {
        return ContextCompat.getDrawable(getContext(), drawableId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Cached so each launch can compute its path without re-reading the layout size.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public void addLikeView(Activity activity) {
        // Skips adding a child and starting animators once the host activity is finishing or
        // destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ImageView likeView = new ImageView(getContext());

        // The index is in 0..6, and the same value picks both the drawable and its size, which
        // keeps them paired.
        int randomIndex = random.nextInt(drawables.size());

        likeView.setImageDrawable(drawables.get(randomIndex));
        likeView.setLayoutParams(createLayoutParams(getIconWidth(randomIndex), getIconHeight(randomIndex)));

        addView(likeView);
        startAnimation(likeView);
    }

    /**
     * Values are passed straight to LayoutParams, so they are pixels; index 6 falls to the default
     * of 74.
     */
    public final int getIconWidth(int randomIndex) {
        switch (randomIndex) {
            case 0:
                return 50;
            case 1:
                return 62;
            case 2:
                return 28;
            case 3:
                return 78;
            case 4:
                return 60;
            case 5:
                return 72;
            default:
                return 74;
        }
    }

    /**
     * Indexes 5 and 6 both fall to the default, giving 70, so index 5 is 72 by 70.
     */
    public final int getIconHeight(int randomIndex) {
        switch (randomIndex) {
            case 0:
                return 50;
            case 1:
                return 56;
            case 2:
                return 28;
            case 3:
                return 74;
            case 4:
                return 56;
            default:
                return 70;
        }
    }

    /**
     * Bottom-centre placement puts the icon where the flight path begins, so the entrance
     * animation plays at that spot.
     */
    public final RelativeLayout.LayoutParams createLayoutParams(int width, int height) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return layoutParams;
    }

    /**
     * Entrance and flight run one after the other, and the listener removes the view at the end,
     * so each icon lives for about 5150 ms.
     */
    private void startAnimation(View likeView) {
        AnimatorSet enterAnimatorSet = createEntranceAnimator(likeView);
        ValueAnimator flightAnimator = createFlightAnimator(likeView);

        AnimatorSet finalSet = new AnimatorSet();
        finalSet.setTarget(likeView);
        finalSet.playSequentially(enterAnimatorSet, flightAnimator);
        finalSet.addListener(new RemoveViewOnEndListener(likeView));
        finalSet.start();
    }

    public final ValueAnimator createFlightAnimator(View likeView) {
        // The cast holds because addLikeView set RelativeLayout params from createLayoutParams.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) likeView.getLayoutParams();

        // The first control point's y lies anywhere in 0 up to viewHeight; the second lies in the
        // upper half, 0 up to viewHeight/2.
        BezierEvaluator bezierEvaluator = new BezierEvaluator(randomPoint(1), randomPoint(2));
        // Points are the view's top-left corner. For a 1080 by 1920 layout and a 50 by 50 icon,
        // the start is (515, 1870), and the end is x = 540 plus or minus up to 99, at y = 0.
        ValueAnimator animator = ValueAnimator.ofObject(bezierEvaluator,
                new PointF((viewWidth - layoutParams.width) / 2F, viewHeight - layoutParams.height),
                new PointF(viewWidth / 2F + (random.nextBoolean() ? 1 : -1) * random.nextInt(100), 0));
        animator.setDuration(5000);
        animator.addUpdateListener(new PointUpdateListener(likeView));
        animator.setTarget(likeView);
        return animator;
    }

    /**
     * Returns a point whose x is the centre minus 0 to 99, so it is never right of centre, and
     * whose y is random below viewHeight / yFraction.
     */
    public final PointF randomPoint(int yFraction) {
        PointF point = new PointF();
        try {
            int denominator = viewHeight / yFraction;
            // Before layout, viewHeight is 0, and nextInt(0) throws IllegalArgumentException;
            // clamping to 1 makes y 0 instead.
            if (denominator <= 0) {
                denominator = 1;
            }
            point.x = viewWidth / 2F - random.nextInt(100);
            point.y = random.nextInt(denominator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return point;
    }

    /**
     * Drives the flight: it moves the view to each evaluated point and fades it as the animation
     * progresses.
     */
    public static class PointUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        public View view;

        public PointUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            ViewCompat.setX(view, pointF.x);
            ViewCompat.setY(view, pointF.y);
            // Alpha falls from 1 to 0 with the animated fraction, for example 0.5 halfway through;
            // it starts at 1, where the entrance animation leaves it.
            ViewCompat.setAlpha(view, 1 - animation.getAnimatedFraction());
        }
    }

    /**
     * Alpha goes from 0.2 to 1 and scale from 0.5 to 1 on both axes, all together over 150 ms.
     */
    public final AnimatorSet createEntranceAnimator(View likeView) {
        ObjectAnimator entranceAnimator = ObjectAnimator.ofFloat(likeView, "alpha", 0.2F, 1F);
        ObjectAnimator scalXAnimator = ObjectAnimator.ofFloat(likeView, "scaleX", 0.5F, 1F);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(likeView, "scaleY", 0.5F, 1F);

        AnimatorSet entranceAnimatorSet = new AnimatorSet();
        entranceAnimatorSet.playTogether(entranceAnimator, scalXAnimator, scaleYAnimator);
        entranceAnimatorSet.setDuration(150);
        entranceAnimatorSet.setTarget(likeView);

        return entranceAnimatorSet;
    }

    // Cubic Bezier curve from the start value to the end value through two control points.
    public static class BezierEvaluator implements TypeEvaluator<PointF> {

        /**
         * These are the two inner control points; the curve's ends are the animator's start and
         * end values passed to evaluate.
         */
        public PointF startPoint;
        public PointF endPoint;

        public BezierEvaluator(PointF startPoint, PointF endPoint) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            // At fraction 0.5, the four weights are 0.125, 0.375, 0.375 and 0.125, so the midpoint
            // leans equally on both control points.
            float oneMinusFraction = 1 - fraction;

            PointF point = new PointF();

            point.x = (float) (oneMinusFraction * oneMinusFraction * oneMinusFraction * startValue.x
                    + 3 * oneMinusFraction * oneMinusFraction * fraction * startPoint.x
                    + 3 * oneMinusFraction * fraction * fraction * endPoint.x
                    + fraction * fraction * fraction * endValue.x);
            point.y = (float) (oneMinusFraction * oneMinusFraction * oneMinusFraction * startValue.y
                    + 3 * oneMinusFraction * oneMinusFraction * fraction * startPoint.y
                    + 3 * oneMinusFraction * fraction * fraction * endPoint.y
                    + fraction * fraction * fraction * endValue.y);

            return point;
        }
    }

    /**
     * Non-static so it can call the enclosing layout's removeView.
     */
    public class RemoveViewOnEndListener extends AnimatorListenerAdapter {

        public View view;

        public RemoveViewOnEndListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Removing each finished icon keeps the child count from growing with repeated likes.
            removeView(view);
        }
    }
}
