/*
 * Shows small centred text popups over a player while a drag changes brightness, volume or
 * position, and turns drag offsets into clamped values. Each show stores the starting value in a
 * field, the matching update computes from it and rewrites the popup text, and dismiss hides the
 * popup and clears its field. Show must therefore come before the updates of one drag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The boxes a player shows while a drag changes brightness, volume or position. Each show keeps
 * the value the drag starts from; each update applies the drag's change (in percent of the range;
 * dragging up raises brightness and volume) and returns the new value; dismissing the position
 * box returns the position to seek to, or -1 when none was shown.
 */
public class PlayerGestureHelper {
    public final Activity activity;
    public PopupWindow brightnessDialog;
    public PopupWindow volumeDialog;
    public PopupWindow seekDialog;
    public int initBrightness;
    public int initVolume;
    public int maxVolume;
    /**
     * Seek target in milliseconds, or -1 when no seek drag is under way.
     */
    public int seekPosition = -1;

    public PlayerGestureHelper(Activity activity) {
        this.activity = activity;
    }

    public void showBrightnessDialog(View parent) {
        // A repeated show during one drag returns here, so the starting value from the first show
        // stays.
        if (brightnessDialog != null && brightnessDialog.isShowing()) {
            return;
        }
        // A negative window brightness means the window follows the system setting. In that case
        // the system's 0..255 value (255 if unset) is scaled instead, so 128 gives 50.
        float windowBrightness = activity.getWindow().getAttributes().screenBrightness;
        initBrightness = windowBrightness >= 0 ? (int) (windowBrightness * 100)
                : Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) * 100 / 255;
        brightnessDialog = show(parent, initBrightness + "%");
    }

    public int updateBrightness(int changePercent) {
        // A negative change raises the value: 40 with a change of -20 gives 60, clamped to 0..100.
        int brightness = Math.max(0, Math.min(100, initBrightness - changePercent));
        setText(brightnessDialog, brightness + "%");
        return brightness;
    }

    public void dismissBrightnessDialog() {
        dismiss(brightnessDialog);
        brightnessDialog = null;
    }

    public void showVolumeDialog(View parent, int currentVolume) {
        if (volumeDialog != null && volumeDialog.isShowing()) {
            return;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        initVolume = currentVolume;
        volumeDialog = show(parent, percent(currentVolume, maxVolume) + "%");
    }

    public int updateVolume(int changePercent) {
        // The percent is turned into volume steps first. With max 15, start 5 and change -20, -20
        // * 15 / 100 = -3, so volume is 8, shown as 53%.
        int volume = Math.max(0, Math.min(maxVolume, initVolume - changePercent * maxVolume / 100));
        setText(volumeDialog, percent(volume, maxVolume) + "%");
        return volume;
    }

    public void dismissVolumeDialog() {
        dismiss(volumeDialog);
        volumeDialog = null;
    }

    public void showSeekDialog(View parent, int position) {
        if (seekDialog != null && seekDialog.isShowing()) {
            return;
        }
        seekPosition = position;
        seekDialog = show(parent, time(position));
    }

    public void updateSeekDialog(long duration, long position, long progress) {
        // Clamped to 0..duration before the int cast: 30000 plus 100000 with duration 120000 gives
        // 120000, shown as "02:00 / 02:00".
        seekPosition = (int) Math.max(0, Math.min(duration, position + progress));
        setText(seekDialog, time(seekPosition) + " / " + time(duration));
    }

    public int dismissSeekDialog() {
        // With no seek box there is no target. Otherwise the target is handed back and reset to -1
        // for the next drag.
        if (seekDialog == null) {
            return -1;
        }
        dismiss(seekDialog);
        seekDialog = null;
        int position = seekPosition;
        seekPosition = -1;
        return position;
    }

    private PopupWindow show(View parent, String text) {
        TextView textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0x99000000);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(40, 24, 40, 24);
        textView.setText(text);
        PopupWindow popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        return popup;
    }

    private static void setText(PopupWindow popup, String text) {
        if (popup != null) {
            ((TextView) popup.getContentView()).setText(text);
        }
    }

    private static void dismiss(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    private static String time(long millis) {
        return android.text.format.DateUtils.formatElapsedTime(millis / 1000);
    }

    private static int percent(int value, int max) {
        // A max of 0 gives 0 instead of dividing by zero.
        return max == 0 ? 0 : value * 100 / max;
    }
}
