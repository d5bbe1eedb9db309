// Stand-in for the FloatWindow library (com.yhao.floatwindow), shipped in the app under obfuscated names: a built window;
// destroy(context) destroys it. See FloatWindows.
package unnamed;

import android.content.Context;

public class FloatWindow {

    private final String tag;

    FloatWindow(String tag) {
        this.tag = tag;
    }

    public void destroy(Context context) {
        FloatWindows.windows.remove(tag);
    }
}
