/*
 * Receives FlingAnimation's per-step displacement, then onComplete once velocity falls below
 * threshold.
 */
package com.polites.android.lib;

public interface FlingAnimationListener
{
    public void onMove(float x, float y);
    public void onComplete();
}
