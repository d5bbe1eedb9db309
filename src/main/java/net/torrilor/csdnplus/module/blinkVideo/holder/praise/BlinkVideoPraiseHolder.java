/*
 * Plays a praise animation at the touch point when a double-tap event arrives for the blink
 * currently shown. An EventBus event delivered on the main thread is matched by type and blink id
 * against blinkBean. The matching MotionEvent goes through onDoubleTap to addPraiseImage, which
 * places a new rotated icon in animationLayout. Two ValueAnimators then run in sequence: the first
 * ends by starting the second, and the second removes the icon, so each tap's view lives only as
 * long as both animations.
 */
package net.torrilor.csdnplus.module.blinkVideo.holder.praise;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import java.util.Random;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.bean.BlinkBean;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.BlinkVideoEvent;
import unnamed.DisplayUtils;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class BlinkVideoPraiseHolder extends BaseEventPresenter {
    public static final float ICON_SIZE_DP = 200.0f;
    public static final int MAX_ROTATION_DEG = 30;
    public static final int SCALE_UP_DURATION = 200;
    public static final int FADE_OUT_DURATION = 400;

    @BindView(R.id.layout_anim_blink_video_praise)
    FrameLayout animationLayout;

    /**
     * Set through setBlinkBean. While it is null, every incoming event is ignored.
     */
    public BlinkBean blinkBean;

    public void setBlinkBean(BlinkBean blinkBean) {
        this.blinkBean = blinkBean;
    }

    public BlinkVideoPraiseHolder(BaseActivity activity, View view) {
        super(activity, view);
    }

    public final void addPraiseImage(MotionEvent event) {
        ImageView imageView = new ImageView(this.activity);
        this.animationLayout.addView(imageView);
        // The cast relies on addView above having given the child layout params generated by the
        // FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // Left and top margins are the raw x and y minus 100dp, half of the 200dp icon size set
        // below, which places the icon's centre on the tap.
        layoutParams.setMargins(((int) event.getRawX()) - DisplayUtils.dp2px(this.activity, 100.0f), ((int) event.getRawY()) - DisplayUtils.dp2px(this.activity, 100.0f), 0, 0);
        layoutParams.width = DisplayUtils.dp2px(this.activity, ICON_SIZE_DP);
        layoutParams.height = DisplayUtils.dp2px(this.activity, ICON_SIZE_DP);
        imageView.setPivotX(layoutParams.width / 2.0f);
        imageView.setPivotY(layoutParams.height / 2.0f);
        // nextInt(60) yields 0 to 59, so the tilt lies between -29 and 30 degrees. For example, a
        // draw of 45 gives -15.
        imageView.setRotation((float) (30 - new Random().nextInt(60)));
        imageView.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.icon_blink_video_praise_anim));
        animateScaleUp(imageView);
    }

    public void onDoubleTap(MotionEvent event) {
        addPraiseImage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlinkVideoEvent blinkVideoEvent) {
        if (this.blinkBean == null) {
            return;
        }
        // Only events whose non-empty blink id equals the shown blink's id trigger the animation,
        // so holders for other blinks ignore the tap.
        if ("blink.video.double.tab".equals(blinkVideoEvent.getType()) && !StringUtils.isEmpty(blinkVideoEvent.getBlinkId()) && blinkVideoEvent.getBlinkId().equals(this.blinkBean.blinkId)) {
            onDoubleTap(blinkVideoEvent.getEvent());
        }
    }

    public final void animateScaleUp(final ImageView imageView) {
        // Animates 0 to 100 over 200ms. Because toPaddingPx caps at 50, the padding grows from 0
        // to 50dp in the first half and holds there for the rest.
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 100);
        ofInt.setDuration(SCALE_UP_DURATION);
        ofInt.addUpdateListener(animation -> onScaleUpFrame(imageView, animation));
        ofInt.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Chaining from onAnimationEnd starts the fade only after the first animator
                // finishes or is cancelled.
                BlinkVideoPraiseHolder.this.animateFadeOut(imageView);
            }
        });
        ofInt.start();
    }

    private void onScaleUpFrame(ImageView imageView, final ValueAnimator valueAnimator) {
        final int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        // Padding inside the fixed 200dp box shrinks the area the drawable is fitted into. At a
        // value of 50 or above, 50dp on each side leaves 100dp.
        imageView.setPadding(toPaddingPx(intValue), toPaddingPx(intValue), toPaddingPx(intValue), toPaddingPx(intValue));
    }

    public final void animateFadeOut(final ImageView imageView) {
        // Runs from 50 down to 0 over 400ms, so the padding returns from 50dp to 0 while the icon
        // fades.
        ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{50, 0});
        ofInt.setDuration(FADE_OUT_DURATION);
        ofInt.addUpdateListener(animation -> onFadeOutFrame(imageView, animation));
        ofInt.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removing the view here keeps animationLayout from collecting one icon per tap.
                BlinkVideoPraiseHolder.this.animationLayout.removeView(imageView);
            }
        });
        ofInt.start();
    }

    private void onFadeOutFrame(ImageView imageView, final ValueAnimator valueAnimator) {
        final int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        imageView.setPadding(toPaddingPx(intValue), toPaddingPx(intValue), toPaddingPx(intValue), toPaddingPx(intValue));
        // Alpha is value / 100, so it starts at 0.5 and reaches 0 as the padding reaches 0. At
        // value 25, the alpha is 0.25 and the padding is 25dp.
        imageView.setAlpha(((float) intValue) / 100.0f);
    }

    // Converts an animation value to a padding in px, capped at 50dp.
    public final int toPaddingPx(int i) {
        if (i > 50) {
            i = 50;
        }
        return DisplayUtils.dp2px(this.activity, (float) i);
    }
}
