/*
 * All builders share one static map, so a ball built anywhere can be fetched by its tag from
 * anywhere, until FloatBall.dismiss drops it through remove. build only makes and registers a
 * FloatBall, and show also attaches it to the screen. Most of the builder's other setters return
 * the builder unchanged, so only tag, size and position reach the ball.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds floating balls and keeps each under its tag. A position is given in pixels, or as a
 * fraction of the screen's width (type 0) or height (type 1).
 */
public class FloatBallManager {
    /**
     * Holds the last ball built under each tag; entries leave only through remove.
     */
    private static final Map<String, FloatBall> BALLS = new HashMap<>();

    /**
     * Null when no ball was built under the tag, or after that ball was dismissed.
     */
    public static FloatBall get(String tag) {
        return BALLS.get(tag);
    }

    public static FloatBall getFloatBall(String tag) {
        return get(tag);
    }

    public static FloatBall getFloatState(String tag) {
        return get(tag);
    }

    /**
     * Package-private, so callers outside the package cannot drop a ball's entry;
     * FloatBall.dismiss calls it.
     */
    static void remove(String tag) {
        BALLS.remove(tag);
    }

    /**
     * Each call makes a fresh builder whose fields start at null and 0; its context later gives
     * the screen size and the window to attach to.
     */
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String tag;
        private int width;
        private int height;
        private int x;
        private int y;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Type 0 reads the screen width, and any other type reads the height; the product is
         * truncated, so a width of 1080 with ratio 0.33 gives 356 pixels.
         */
        private int screen(int type, float ratio) {
            int size = type == 0 ? context.getResources().getDisplayMetrics().widthPixels
                    : context.getResources().getDisplayMetrics().heightPixels;
            return (int) (size * ratio);
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTag(String tag) {
            return tag(tag);
        }

        /**
         * In pixels; a width or height never set stays 0 when the ball is built.
         */
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder setWidth(int width) {
            return width(width);
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder setHeight(int height) {
            return height(height);
        }

        public Builder xRatio(int type, float ratio) {
            this.x = screen(type, ratio);
            return this;
        }

        /**
         * Unlike setX(int), which takes pixels, this overload measures x against the screen with
         * screen.
         */
        public Builder setX(int type, float ratio) {
            return xRatio(type, ratio);
        }

        public Builder setStartPosition(int type, float ratio) {
            return xRatio(type, ratio);
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder yRatio(int type, float ratio) {
            this.y = screen(type, ratio);
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        /** The width the positions were measured against. */
        public Builder screenWidth(int screenWidth) {
            return this;
        }

        // The ball stays where it is put: it is not dragged, slid to an edge or animated, and it
        // shows wherever its window may.
        public Builder gravity(int moveType, int left, int right) {
            return this;
        }

        /**
         * Like gravity, these setters and the others below that only return this leave the ball as
         * it is.
         */
        public Builder setPadding(int moveType, int left, int right) {
            return this;
        }

        public Builder setMoveType(int moveType, int left, int right) {
            return this;
        }

        public Builder animation(long duration, TimeInterpolator interpolator) {
            return this;
        }

        public Builder setDuration(long duration, TimeInterpolator interpolator) {
            return this;
        }

        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            return this;
        }

        public Builder desktopShow(boolean show) {
            return this;
        }

        public Builder setDesktopShow(boolean show) {
            return this;
        }

        public Builder setDraggable(boolean draggable) {
            return this;
        }

        public Builder setMode(int mode) {
            return this;
        }

        /** Makes the ball and keeps it under the tag; attach puts it on the screen. */
        public FloatBall build() {
            // The tag is not checked; a null tag is kept as HashMap's null key.
            FloatBall ball = new FloatBall(tag, width, height, x, y);
            // Building again with the same tag replaces the map entry, but an earlier ball that is
            // already shown stays on the screen.
            BALLS.put(tag, ball);
            return ball;
        }

        public FloatBall show() {
            FloatBall ball = build();
            // build always makes a new ball, so the once-only guard in attach never skips here and
            // every show adds a window.
            ball.attach(context);
            return ball;
        }
    }
}
