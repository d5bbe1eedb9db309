/*
 * Adds per-item pixel gaps to a RecyclerView grid, with all four spacings converted from dp once
 * in the constructor. When spanCount is positive, each item gets the right gap, and only items in
 * the first spanCount adapter positions also get the left gap.
 */
package net.torrilor.csdnplus.dataviews;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.DensityUtils;

public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    public int topSpace;
    public int bottomSpace;
    public int leftSpace;
    public int rightSpace;
    public int spanCount;

    public GridSpaceDecoration(int leftSpace, int rightSpace, int topSpace, int bottomSpace, int spanCount) {
        this.leftSpace = DensityUtils.dp2px(leftSpace);
        this.rightSpace = DensityUtils.dp2px(rightSpace);
        this.topSpace = DensityUtils.dp2px(topSpace);
        this.bottomSpace = DensityUtils.dp2px(bottomSpace);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (spanCount > 0) {
            outRect.right = rightSpace;
            // With spanCount 3, positions 0 to 2 get leftSpace and position 3 onward gets 0; a
            // view with no adapter position (-1) also counts as the first row.
            if (parent.getChildAdapterPosition(view) < spanCount) {
                // 说明是第一行，
                outRect.left = leftSpace;
            } else {
                outRect.left = 0;
            }
        }
    }
}
