/*
 * Gives every item the same four pixel margins, converting the dp arguments once at construction.
 */
package net.torrilor.csdnplus.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same margins, in dp, around every item of a list.
 */
public class LinerRecycleItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public LinerRecycleItemDecoration(int leftDp, int topDp, int rightDp, int bottomDp) {
        // Uses the system density, so no Context is needed. The int cast truncates: e.g. 8dp at
        // density 2.75 gives 22 px, and 5dp at 2.75 gives 13 px, not 13.75.
        float density = Resources.getSystem().getDisplayMetrics().density;
        left = (int) (leftDp * density);
        top = (int) (topDp * density);
        right = (int) (rightDp * density);
        bottom = (int) (bottomDp * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Applied to every side of every item, so two neighbouring items end up bottom + top
        // apart.
        outRect.set(left, top, right, bottom);
    }
}
