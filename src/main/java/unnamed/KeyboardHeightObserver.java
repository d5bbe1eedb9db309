package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: on each layout it compares the visible part
 * of the window with the whole, and a covered part over a quarter of the height counts as the
 * keyboard. Listeners hear of each open and close with the keyboard's height (0 when closed).
 */
public class KeyboardHeightObserver {

    /** Whether the keyboard was open at the last change, in any observed window. */
    public static boolean keyboardVisible;
    public static boolean keyboardShown;
    public static boolean isKeyboardShown;

    public interface KeyboardListener {
        void onKeyboardChanged(boolean open, int height);
    }

    public interface Listener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    public final Activity activity;

    public KeyboardHeightObserver(Activity activity) {
        this.activity = activity;
    }

    public static void observe(Activity activity, final Listener listener) {
        new KeyboardHeightObserver(activity).observe((open, height) -> {
            if (open) {
                listener.onKeyboardShow(height);
            } else {
                listener.onKeyboardHide(height);
            }
        });
    }

    public void observe(final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean open;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getRootView().getHeight();
                int covered = height - visible.bottom;
                boolean nowOpen = covered > height / 4;
                if (nowOpen != open) {
                    open = nowOpen;
                    keyboardVisible = nowOpen;
                    keyboardShown = nowOpen;
                    isKeyboardShown = nowOpen;
                    listener.onKeyboardChanged(nowOpen, nowOpen ? covered : 0);
                }
            }
        });
    }

    public void setKeyboardListener(KeyboardListener listener) {
        observe(listener);
    }

    public void setListener(KeyboardListener listener) {
        observe(listener);
    }

    public void register(KeyboardListener listener) {
        observe(listener);
    }

    public void addListener(KeyboardListener listener) {
        observe(listener);
    }

    public void setOnKeyboardChangedListener(KeyboardListener listener) {
        observe(listener);
    }
}
