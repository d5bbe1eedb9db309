// Stand-in for the FloatWindow library (com.yhao.floatwindow), shipped in the app under obfuscated names: the entry class.
// get(tag) is the window built under a tag (null when none), with(context) starts building one. No overlay is drawn: a built
// window is only kept under its tag until it is destroyed.
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FloatWindows {

    static final Map<String, FloatWindow> windows = new HashMap<>();

    public static FloatWindow get(String tag) {
        return windows.get(tag);
    }

    public static Builder with(Context context) {
        return new Builder();
    }

    /** The window's settings: tag, width, height, move type, x, y, slide limit, move style, desktop show; build() builds. */
    public static class Builder {

        private String tag;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            return this;
        }

        public Builder setX(int screenType, float ratio) {
            return this;
        }

        public Builder setY(int y) {
            return this;
        }

        public Builder setSlideLimit(int limit) {
            return this;
        }

        public Builder setMoveStyle(long duration, android.animation.TimeInterpolator interpolator) {
            return this;
        }

        public Builder setDesktopShow(boolean desktopShow) {
            return this;
        }

        public void build() {
            windows.put(tag, new FloatWindow(tag));
        }
    }
}
