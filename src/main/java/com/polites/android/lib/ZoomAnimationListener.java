package com.polites.android.lib;

public interface ZoomAnimationListener {
    public void onZoom(float level, float x, float y);
    public void onComplete();
}
