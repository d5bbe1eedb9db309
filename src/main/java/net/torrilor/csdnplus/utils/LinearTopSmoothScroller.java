package net.torrilor.csdnplus.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller that brings the target item to the start of the list, offset by the item
 * spacing; setScale slows (above 1) or speeds up (below 1) the scroll.
 */
public class LinearTopSmoothScroller extends LinearSmoothScroller {

    private final int offset;
    private float scale = 1f;

    public LinearTopSmoothScroller(Context context, int offset) {
        super(context);
        this.offset = offset;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        return boxStart + offset - viewStart;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return super.calculateSpeedPerPixel(displayMetrics) * scale;
    }
}
