/*
 * Holds the position and optional size of a floating rectangle in public, mutable int fields.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class LiveFloatRect implements Serializable {
    public int x;
    public int y;
    public int width;
    public int height;

    /**
     * This two-argument form leaves width and height at 0.
     */
    public LiveFloatRect(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public LiveFloatRect(int x, int y, int width, int height) {
        // Delegates to the two-argument constructor for x and y, then sets the size; for example,
        // (10, 20, 300, 200) yields x 10, y 20, width 300 and height 200.
        this(x, y);
        this.width = width;
        this.height = height;
    }
}
