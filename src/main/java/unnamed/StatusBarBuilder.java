/*
 * Builder for status bar settings: the setters record colour, mode and the immersive choice, and
 * apply hands them to one StatusBarUtils call.
 */
package unnamed;

import android.app.Activity;

/**
 * Collects the status bar settings and applies them to an activity. Mode 1001 gives dark icons
 * (light bar), 1000 light icons (dark bar).
 */
public class StatusBarBuilder {

    public static final int MODE_DARK_BAR = 1000;
    public static final int MODE_LIGHT_BAR = 1001;

    /**
     * Null means no colour was set, which sends apply down the plain icon-shade path.
     */
    public Integer color;
    /**
     * Defaults to a dark bar, so apply asks for light icons unless setMode(1001) was called.
     */
    public int mode = MODE_DARK_BAR;
    public boolean immersive;

    public static StatusBarBuilder create() {
        return new StatusBarBuilder();
    }

    public static int getStatusBarHeight(Activity activity) {
        return StatusBarUtils.getStatusBarHeight(activity);
    }

    public StatusBarBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public StatusBarBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public StatusBarBuilder setFlags(int mode) {
        return setMode(mode);
    }

    public StatusBarBuilder setImmersive(boolean immersive) {
        this.immersive = immersive;
        return this;
    }

    public void apply(Activity activity) {
        // Any mode other than 1001 gives light icons, including unknown values.
        boolean darkIcons = mode == MODE_LIGHT_BAR;
        // Immersive wins over a colour, and a colour wins over neither. For example,
        // create().setColor(c).setMode(1001).apply(a) calls setStatusBarColor(a, c, true).
        if (immersive) {
            StatusBarUtils.setImmersive(activity, darkIcons);
        } else if (color != null) {
            StatusBarUtils.setStatusBarColor(activity, color, darkIcons);
        } else {
            StatusBarUtils.setLightStatusBar(activity, darkIcons);
        }
    }
}
