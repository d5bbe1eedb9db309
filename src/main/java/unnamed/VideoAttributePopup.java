/*
 * Shows a small popup with an icon and a seek bar for either volume or screen brightness. The
 * constructor stores the type and starting value before initView, which reads both to set the
 * size, icon and range and to show the starting value. computeBrightness and computeVolume turn an
 * offset into a clamped new level relative to that starting value. show centers the popup over an
 * anchor view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;

public class VideoAttributePopup extends PopupWindow {

    public Context context;

    public ImageView attrImage;
    public SeekBar attrSeekBar;
    public int popupWidth;
    public int popupHeight;

    public String attrType;
    public int initialValue = 0;
    public int maxProgress = 100;

    public VideoAttributePopup(@NonNull Context context, String attrType, int initialValue) {
        this.context = context;
        this.attrType = attrType;
        this.initialValue = initialValue;

        initView();
    }

    // 获取屏幕亮度
    public static int getWindowBrightness(Activity activity) {
        int brightness = 0;
        if (activity != null) {
            // Maps the window's 0-1 brightness override to 10-100, e.g. 0.5 gives 50. A negative
            // value, meaning no override, becomes 0.1 and gives 10. A null activity gives 0.
            float f = activity.getWindow().getAttributes().screenBrightness;
            // 大于1取1，小于0.1取0.1
            if (f > 1f) {
                f = 1.0f;
            } else if (f < 0.1f) {
                f = 0.1f;
            }
            brightness = (int) (f * 100);
        }
        return brightness;
    }

    // 获取最大音量
    public int getMaxVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }


    // 计算当前亮度
    public int computeBrightness(int offset) {
        // The offset is subtracted from the starting level and clamped to 0-100, e.g. a start of
        // 60 with offset -30 gives 90, and with offset 80 gives 0.
        int computeBrightness = initialValue - offset;
        if (computeBrightness > 100) {
            computeBrightness = 100;
        } else if (computeBrightness < 0) {
            computeBrightness = 0;
        }
        return computeBrightness;
    }

    // 计算当前音量
    public int computeVolume(int offset) {
        // Clamps the same way against maxProgress, which holds the stream maximum only once
        // initView has run for the volume type.
        int computeVolume = initialValue - offset;
        if (computeVolume > maxProgress) {
            computeVolume = maxProgress;
        } else if (computeVolume < 0) {
            computeVolume = 0;
        }
        return computeVolume;
    }

    public final void initView() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.dialog_video_attribute, null);
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(popupView);

        attrImage = popupView.findViewById(R.id.img_attr);
        attrSeekBar = popupView.findViewById(R.id.seek_attr);

        popupWidth = context.getResources().getDimensionPixelSize(net.torrilor.feed.R.dimen.video_attr_w);
        popupHeight = context.getResources().getDimensionPixelSize(net.torrilor.feed.R.dimen.video_attr_h);
        setWidth(popupWidth);
        setHeight(popupHeight);


        // For any other type the icon stays unset and maxProgress stays 100 without being applied
        // to the seek bar.
        if ("volume".equals(attrType)) {
            attrImage.setImageResource(R.drawable.volume);
            maxProgress = getMaxVolume();
            attrSeekBar.setMax(maxProgress);
        } else if ("brightness".equals(attrType)) {
            attrImage.setImageResource(R.drawable.brightness);
            attrSeekBar.setMax(100);
        }

        setAttrProgress(initialValue);
    }

    public void setAttrProgress(int value) {
        if ("volume".equals(attrType)) {
            // Zero or below switches to the muted icon; the brightness type keeps its icon.
            if (value <= 0) {
                attrImage.setImageResource(R.drawable.no_volume);
            } else {
                attrImage.setImageResource(R.drawable.volume);
            }
        }

        attrSeekBar.setProgress(value);
    }

    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // Centers the popup on the anchor in screen coordinates, e.g. an anchor at x 100 that is
        // 400 wide, with a 200-wide popup, gives x 200.
        int xOffset = location[0] + (anchor.getRight() - anchor.getLeft() - popupWidth) / 2;
        int yOffset = location[1] + (anchor.getBottom() - anchor.getTop() - popupHeight) / 2;

        showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, xOffset, yOffset);
    }

}
