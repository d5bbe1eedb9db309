package net.torrilor.csdnplus.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Margins of a grid, in pixels: leftEdge and rightEdge at the outer columns, spacing between
 * columns, and top above every row but the first. The column count comes from the layout manager.
 */
public class GridSpacesItemHorizontalDecoration extends RecyclerView.ItemDecoration {

    private final int leftEdge;
    private final int rightEdge;
    private final int spacing;
    private final int top;
    private final GridLayoutManager layoutManager;

    public GridSpacesItemHorizontalDecoration(int leftEdge, int rightEdge, int spacing, int top, GridLayoutManager layoutManager) {
        this.leftEdge = leftEdge;
        this.rightEdge = rightEdge;
        this.spacing = spacing;
        this.top = top;
        this.layoutManager = layoutManager;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = layoutManager.getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Every item gets the same total side margin, so all columns are equally wide:
        // left of column c = leftEdge + c * (spacing - perItem), right = perItem - left.
        int perItem = (leftEdge + rightEdge + (spanCount - 1) * spacing) / spanCount;
        outRect.left = leftEdge + column * (spacing - perItem);
        outRect.right = perItem - outRect.left;
        outRect.top = position >= spanCount ? top : 0;
    }
}
