/*
 * Shows two one-time onboarding overlays on the blink video screen, each guarded by its own stored
 * preference flag. showAutoGuide shows a text hint that hides on tap or after three seconds.
 * showGuideAnimation plays a Lottie animation inside the same layout and hides both when it ends
 * or is tapped. Both share guideLayout and autoText, so the later call decides the text and the
 * click listener. Each flag is stored as soon as its overlay is shown, not when it is dismissed.
 */
package net.torrilor.csdnplus.module.blinkVideo.holder.guide;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.BaseEventPresenter;
import unnamed.PrefsStore;

public class BlinkVideoGuideHolder extends BaseEventPresenter {

    @BindView(R.id.layout_blink_video_guide)
    RelativeLayout guideLayout;

    @BindView(R.id.tv_blink_video_guide_auto)
    TextView autoText;

    @BindView(R.id.view_blink_video_guide_animation)
    LottieAnimationView animationView;

    public BlinkVideoGuideHolder(BaseActivity targetActivity) {
        super(targetActivity);
    }

    public void showAutoGuide() {
        // Once the flag is stored, every later call returns here without touching the views.
        if (PrefsStore.isBlinkVideoAuto()) {
            return;
        }

        autoText.setText(R.string.str_blink_video_guide_auto);
        guideLayout.setVisibility(View.VISIBLE);
        // Runs 3000 ms later on the layout's handler, even if a tap has already hidden the hint,
        // which is harmless.
        guideLayout.postDelayed(this::hideGuide, 3000);
        guideLayout.setOnClickListener(v -> {
            guideLayout.setVisibility(View.GONE);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // Because the flag is written at show time, closing the screen within three seconds still
        // counts the hint as seen.
        PrefsStore.setBlinkVideoAuto(true);
    }

    private void hideGuide() {
        guideLayout.setVisibility(View.GONE);
    }

    public void showGuideAnimation() {
        if (PrefsStore.isBlinkVideoGuide()) {
            return;
        }

        // Keep the animation square
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) animationView.getLayoutParams();
        // Width may hold a constant such as MATCH_PARENT (-1) rather than pixels, and height then
        // receives that same constant.
        params.height = params.width;
        autoText.setText(R.string.str_blink_video_guide_recommend);

        guideLayout.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.VISIBLE);
        // Lottie reads the images folder and data.json from the app's assets.
        animationView.setImageAssetsFolder("images");
        animationView.setAnimation("data.json");
        animationView.playAnimation();
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the overlay as well as the animation, so the hint text disappears with it.
                guideLayout.setVisibility(View.GONE);
                animationView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Replaces any listener set by showAutoGuide, and hides both views so a tap ends the
        // animation early.
        guideLayout.setOnClickListener(v -> {
            guideLayout.setVisibility(View.GONE);
            animationView.setVisibility(View.GONE);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        PrefsStore.setBlinkVideoGuide(true);

    }
}
