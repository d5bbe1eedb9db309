/*
 * Spaces a linear list along its axis: each item gets a leading gap, and the last item also gets a
 * trailing gap. The sizes are dp values converted with the context's density. The three-argument
 * constructor sets the first and last gaps to 0.
 */
package net.torrilor.csdnplus.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a linear list, in dp: space between neighbouring items, and optionally before the
 * first and after the last one. Works across the list's orientation (0 horizontal, 1 vertical).
 */
public class LinerRecycleItemSpace extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int space;
    private final int firstSpace;
    private final int lastSpace;

    public LinerRecycleItemSpace(Context context, int orientation, int spaceDp) {
        this(context, orientation, spaceDp, 0, 0);
    }

    public LinerRecycleItemSpace(Context context, int orientation, int spaceDp, int firstSpaceDp, int lastSpaceDp) {
        float density = context.getResources().getDisplayMetrics().density;
        this.orientation = orientation;
        this.space = (int) (spaceDp * density);
        this.firstSpace = (int) (firstSpaceDp * density);
        this.lastSpace = (int) (lastSpaceDp * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The item count for this layout pass, used to recognise the last item.
        int count = state.getItemCount();
        // Every item but the first gets space before it, so n items get n-1 inner gaps. e.g. three
        // items with space 8 px and first 0 get leading offsets of 0, 8 and 8.
        int before = position == 0 ? firstSpace : space;
        // A one-item list gets both firstSpace and lastSpace.
        int after = position == count - 1 ? lastSpace : 0;
        // Any orientation other than HORIZONTAL (0) is treated as vertical.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
