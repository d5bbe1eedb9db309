package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

import net.torrilor.csdnplus.utils.ScreenMode;

/**
 * Watches how the device is held. When it is turned to landscape while the screen is in portrait,
 * or back upright while the screen is in landscape, the listener is told the screen's current
 * mode, which the caller then switches away from.
 */
public class OrientationHelper {

    public interface Listener {
        void onOrientationChanged(ScreenMode mode);
    }

    public interface OrientationListener extends Listener {
        void onChangeOrientation(ScreenMode mode);

        @Override
        default void onOrientationChanged(ScreenMode mode) {
            onChangeOrientation(mode);
        }
    }

    private final OrientationEventListener eventListener;
    private Listener listener;
    private ScreenMode current = ScreenMode.Port;

    public OrientationHelper(Context context) {
        eventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                boolean landscape = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
                boolean portrait = degrees < 30 || degrees > 330;
                if (landscape && current == ScreenMode.Port) {
                    report(ScreenMode.Port, ScreenMode.Lands);
                } else if (portrait && current == ScreenMode.Lands) {
                    report(ScreenMode.Lands, ScreenMode.Port);
                }
            }
        };
    }

    private void report(ScreenMode from, ScreenMode to) {
        current = to;
        if (listener != null) {
            listener.onOrientationChanged(from);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void enable() {
        eventListener.enable();
    }

    public void disable() {
        eventListener.disable();
    }

    public void onResume() {
        enable();
    }

    public void onStop() {
        disable();
    }

    public void release() {
        disable();
        listener = null;
    }
}
