/*
 * Callbacks reporting an image's position, scale and touch coordinates as floats.
 */
package com.polites.android.lib;

public interface GestureImageViewListener {
    public void onPosition(float x, float y);
    public void onScale(float scale);
    public void onTouch(float x, float y);
}
