/*
 * Draws solid dividers between RecyclerView items. getItemOffsets reserves dividerSize pixels on
 * one side of each item, and onDraw paints a rectangle in the paint's colour beside every attached
 * child. Both methods pick the side from the same orientation test, so they must be changed
 * together.
 */
package net.torrilor.csdnplus.module.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线：orientation 为 LinearLayoutManager.HORIZONTAL 时在每项下方画横线，
 * 为 VERTICAL 时在每项右侧画竖线；dividerSize 为像素，dividerColor 为颜色值
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int orientation;
    private final int dividerSize;

    /**
     * dividerColor goes straight to Paint.setColor, so it must be a colour value such as
     * 0xFFE0E0E0, not a resource id.
     */
    public RecycleViewDivider(Context context, int orientation, int dividerSize, int dividerColor) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any orientation other than HORIZONTAL, VERTICAL included, takes the right-hand branch;
        // the last item gets the gap as well.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Starts below the child's bottom margin: with bottom 200, margin 8 and size 2 the
                // bar spans y 208 to 210, across the width inside the padding.
                int top = child.getBottom() + params.bottomMargin;
                canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerSize, paint);
            } else {
                // The horizontal case mirrored along x: with right 300, margin 0 and size 4 the
                // bar covers x 300 to 304, over the height inside the padding.
                int left = child.getRight() + params.rightMargin;
                canvas.drawRect(left, parent.getPaddingTop(), left + dividerSize, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
