/*
 * Item decoration that lays out a fixed number of equal-width columns across the screen, with edge
 * margins and gaps between items. Sizes are computed once in the constructor from the screen
 * width, not the parent's width, and applied to each item by its column index.
 */
package net.torrilor.csdnplus.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.CSDNApp;

import unnamed.DensityUtils;

/**
 * 将空间分割成exactly相等的部分
 */
public class UserLeadGridDecoration extends RecyclerView.ItemDecoration{
    public int edgeSpacing;
    public int itemSpacing;
    public int topSpacing;
    public int spanCount;

    public int columnShift;

    public UserLeadGridDecoration(int spanCount,int edgeSpacing,int itemSpacing,int topSpacing) {
        this.edgeSpacing = DensityUtils.dip2px(edgeSpacing);
        this.itemSpacing = DensityUtils.dip2px(itemSpacing);
        this.topSpacing = DensityUtils.dip2px(topSpacing);
        this.spanCount = spanCount;

        int screenWidth = DensityUtils.getScreenWidth(CSDNApp.csdnApp);
        // 整数除法后再转为浮点
        float viewWidth = (screenWidth - (this.itemSpacing * (spanCount - 1)) - (this.edgeSpacing * 2)) / spanCount * 1.0f;
        // columnShift is how much narrower each view is than its equal grid cell, here
        // (1080-930)/3 = 50.
        columnShift = (int) ((screenWidth - (viewWidth * spanCount)) / spanCount);

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildPosition(view);

        int column = itemPosition % spanCount ;

        outRect.top = topSpacing;
        // Only left is set. Column 1 gets 45+30-50 = 25, so it starts at 385, which is 30px after
        // column 0 ends at 355.
        outRect.left = edgeSpacing + itemSpacing * column - columnShift * column;
    }
}
