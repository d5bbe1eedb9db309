/*
 * Changes the window's brightness from a drag offset and shows the level on a progress bar. show
 * records the window's current brightness as a percentage between 10 and 100 and then applies a
 * zero offset. setBrightness subtracts each later offset from that recorded base, clamps the
 * result, updates the bar and writes the result to the window attributes. show must run before
 * setBrightness, because originalBrightness starts at 0 and is only set in show.
 */
package net.torrilor.csdnplus.module.common.player.attribute;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;

import unnamed.BaseHolder;

public class PlayerBrightnessHolder extends BaseHolder {
    @BindView(R.id.layout_player_brightness)
    LinearLayout brightnessLayout;
    @BindView(R.id.view_player_brightness_progress)
    ProgressBar seekView;

    private int originalBrightness;

    public boolean isShowing(){
        return brightnessLayout.getVisibility() == View.VISIBLE;
    }

    public void show(){
        brightnessLayout.setVisibility(View.VISIBLE);
        // Reading the level first and then applying an offset of 0 makes the bar show the starting
        // level right away.
        originalBrightness = getCurrentBrightness(activity);
        setBrightness(0);
    }

    public void setBrightness(int brightness){
        brightness = computeProgress(brightness);
        seekView.setProgress(brightness);
        applyBrightness(brightness);
    }

    public void hide(){brightnessLayout.setVisibility(View.GONE);}

    public PlayerBrightnessHolder(BaseActivity activity, View view) {
        super(activity, view);
    }

    private static int getCurrentBrightness(Activity activity) {
        int defaultBrightness = 0;
        if(activity!=null){
            // screenBrightness is negative when the window follows the system setting, so such
            // values, like any value below 0.1, become 10. A value of 0.55 gives 55.
            float brightness = activity.getWindow().getAttributes().screenBrightness;
            //对当前的亮度值做一定的纠正
            if(brightness > 1.0f){
                brightness = 1.0f;
            }else if(brightness < 0.1f){
                brightness = 0.1f;
            }
            defaultBrightness = (int) (brightness * 100f);

        }
        return defaultBrightness;
    }

    /**
     * A positive offset lowers the brightness. With a base of 55, an offset of 20 gives 35, an
     * offset of -60 gives 115, which is clamped to 100, and an offset of 50 gives 5, which is
     * raised to 10.
     */
    private int computeProgress(int incrementY) {
        int delta = originalBrightness - incrementY;
        if(delta > 100){
            delta = 100;
        }else if(delta < 10){
            delta = 10;
        }
        return delta;
    }

    private void applyBrightness(int brightness) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Converts the percentage back to the 0–1 range of the window attribute: 35 becomes 0.35f.
        attributes.screenBrightness = brightness * 0.01f;
        activity.getWindow().setAttributes(attributes);
    }

}
