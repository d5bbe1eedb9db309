package unnamed;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Loading animation driven by a page state: 3 (content shown) stops and hides it, any other state
 * shows it playing in a loop.
 */
public class LottieBindingAdapter {

    public static void setState(LottieAnimationView animationView, int state) {
        if (state == 3) {
            animationView.cancelAnimation();
            animationView.setVisibility(View.GONE);
        } else {
            animationView.setVisibility(View.VISIBLE);
            animationView.setRepeatCount(-1);
            animationView.playAnimation();
        }
    }
}
