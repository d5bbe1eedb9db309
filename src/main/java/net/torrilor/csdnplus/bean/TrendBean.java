/*
 * One point of a trend: an x label held as text and a float y value.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class TrendBean implements Serializable {
    private float y;
    private String x;

    public float getY() {
        return y;
    }

    public String getX() {
        return x;
    }
}
