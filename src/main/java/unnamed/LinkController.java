/*
 * Turns orientation sensor angles into portrait or landscape, and calls the listener only when the
 * mode changes. start and stop (or pause) attach the sensor and detach it. enable and disable only
 * decide whether readings are used. release also drops the listener.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

import net.torrilor.csdnplus.utils.ScreenMode;

/**
 * Follows how the device is held and tells the player when it turns between portrait and
 * landscape, while started and enabled.
 */
public class LinkController {

    public interface OnScreenModeListener {
        void onScreenModeChanged(ScreenMode mode);
    }

    public final OrientationEventListener orientationListener;
    public OnScreenModeListener listener;
    /**
     * Starts as portrait, so a first portrait reading fires nothing; only a first landscape
     * reading reports.
     */
    public ScreenMode mode = ScreenMode.Port;
    public boolean enabled = true;

    public LinkController(Context context) {
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                // Unknown readings come while the device lies flat. A disabled controller keeps
                // the sensor running but ignores readings, unlike stop.
                if (degrees == ORIENTATION_UNKNOWN || !enabled) {
                    return;
                }
                // The bands leave gaps. 90 or 270 gives landscape, and 0, 180 or 350 gives
                // portrait. A reading such as 45 or 130 matches neither, so the mode stays as it
                // was and small tilts near a border cause no flapping.
                boolean landscape = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
                boolean portrait = degrees < 30 || degrees > 330 || (degrees > 150 && degrees < 210);
                ScreenMode next = landscape ? ScreenMode.Lands : portrait ? ScreenMode.Port : mode;
                if (next != mode) {
                    mode = next;
                    if (listener != null) {
                        listener.onScreenModeChanged(next);
                    }
                }
            }
        };
    }

    public void setOnScreenModeListener(OnScreenModeListener listener) {
        this.listener = listener;
    }

    public void setOnScreenModeChangeListener(OnScreenModeListener listener) {
        this.listener = listener;
    }

    public void setScreenModeListener(OnScreenModeListener listener) {
        this.listener = listener;
    }

    public void start() {
        orientationListener.enable();
    }

    public void stop() {
        orientationListener.disable();
    }

    public void release() {
        orientationListener.disable();
        // After release, start would resume sensing, but no one would hear of changes until a
        // listener is set again.
        listener = null;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public void pause() {
        orientationListener.disable();
    }
}
