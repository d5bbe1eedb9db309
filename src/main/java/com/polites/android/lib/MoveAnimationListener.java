/*
 * A single callback carrying a movement as x and y floats.
 */
package com.polites.android.lib;

public interface MoveAnimationListener {
    public void onMove(float x, float y);
}
