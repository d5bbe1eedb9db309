/*
 * Drives a brightness indicator that also changes the activity window's brightness. showBrightness
 * records the window's current level as a 10–100 percentage and applies it unchanged. Each later
 * setBrightness call subtracts a gesture offset from that recorded level, clamps the result, and
 * pushes it to both the progress bar and the window attributes. The recorded level only changes in
 * showBrightness, so offsets count from where the gesture began.
 */
package net.torrilor.csdnplus.module.common.player.common.attribute;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;

import unnamed.BaseEventPresenter;

public class PlayerBrightnessHolder extends BaseEventPresenter {

    @BindView(R.id.layout_player_brightness)
    LinearLayout brightnessLayout;
    @BindView(R.id.view_player_brightness_progress)
    ProgressBar seekView;

    public int brightness; // 设置的亮度

    public PlayerBrightnessHolder(OriginActivity activity, View rootView) {
        super(activity, rootView);
    }

    /**
     * A window with no brightness override reports -1, which clamps to 0.1 and yields 10; 0.55
     * yields 55; a null activity returns 0.
     */
    public static int getCurrentBrightness(Activity activity) {
        int brightness = 0;
        if (activity != null) {
            float systemBrightness = activity.getWindow().getAttributes().screenBrightness;
            if (systemBrightness > 1f) {
                systemBrightness = 1f;
            } else if (systemBrightness < 0.1f) {
                 systemBrightness = 0.1f;
            }
            brightness = (int) (systemBrightness * 100);
        }
        return brightness;
    }

    public boolean isBrightnessVisible() {
        return brightnessLayout.getVisibility() == View.VISIBLE;
    }

    public void hideBrightness() {
        brightnessLayout.setVisibility(View.GONE);
    }

    public void showBrightness() {
        brightnessLayout.setVisibility(View.VISIBLE);
        brightness = getCurrentBrightness(activity);
        setBrightness(0);
    }

    public void setBrightness(int offset) {
        int value = clampBrightness(offset);
        seekView.setProgress(value);
        applyBrightness(value);
    }

    // 以记录的亮度减去偏移量，限制在 10 到 100 之间
    public final int clampBrightness(int offset) {
        // Positive offsets dim: recorded 50 with offset 60 gives -10, which is clamped to 10.
        int value = brightness - offset;
        if (value > 100) {
            value = 100;
        } else if (value < 10) {
            value = 10;
        }
        return value;
    }

    public final void applyBrightness(int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Maps the 10–100 percentage back to the 0.0–1.0 scale the window uses, so 75 becomes
        // 0.75.
        params.screenBrightness = brightness * 0.01f;
        activity.getWindow().setAttributes(params);
    }

}
