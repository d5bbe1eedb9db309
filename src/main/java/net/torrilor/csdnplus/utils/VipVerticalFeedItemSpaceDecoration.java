/*
 * Vertical item spacing: extra top space goes only above the first item, and bottom space goes
 * either under every item or under all items except the last. Spacings are used as raw pixel
 * values, with no density conversion.
 */
package net.torrilor.csdnplus.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

//item间距
public class VipVerticalFeedItemSpaceDecoration extends RecyclerView.ItemDecoration {
    public int topSpacing;
    public int bottomSpacing;
    public boolean bottomForAll;

    public VipVerticalFeedItemSpaceDecoration(int topSpacing, int bottomSpacing, boolean bottomForAll) {
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
        this.bottomForAll = bottomForAll;
    }

    /**
     * bottomForAll stays false here, so the last item gets no bottom space.
     */
    public VipVerticalFeedItemSpaceDecoration(int topSpacing, int bottomSpacing) {
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildPosition(view);
        if (pos == 0) {
            outRect.top = topSpacing;
        } else {
            outRect.top = 0;
        }

        if (bottomForAll) {
            outRect.bottom = bottomSpacing;
        } else if (parent.getChildPosition(view) == parent.getAdapter().getItemCount() -1) {
            outRect.bottom = 0;
        } else {
            outRect.bottom = bottomSpacing;
        }
    }
}
