// Stand-in for the FloatWindow library (com.yhao.floatwindow), shipped in the app under obfuscated names: the entry class.
// g(tag) is the window built under a tag (null when none), h(context) starts building one. No overlay is drawn: a built
// window is only kept under its tag until it is destroyed.
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FloatWindows {

    static final Map<String, FloatWindow> windows = new HashMap<>();

    public static FloatWindow g(String tag) {
        return windows.get(tag);
    }

    public static Builder h(Context context) {
        return new Builder();
    }

    /** The window's settings: k tag, m width, d height, h move type, p x, q y, i slide limit, f move style, b desktop show; a builds. */
    public static class Builder {

        private String tag;

        public Builder k(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder m(int width) {
            return this;
        }

        public Builder d(int height) {
            return this;
        }

        public Builder h(int moveType, int slideLeftMargin, int slideRightMargin) {
            return this;
        }

        public Builder p(int screenType, float ratio) {
            return this;
        }

        public Builder q(int y) {
            return this;
        }

        public Builder i(int limit) {
            return this;
        }

        public Builder f(long duration, android.animation.TimeInterpolator interpolator) {
            return this;
        }

        public Builder b(boolean desktopShow) {
            return this;
        }

        public void a() {
            windows.put(tag, new FloatWindow(tag));
        }
    }
}
