/*
 * Puts a label band above the first item of each run of items with equal labels. getItemOffsets
 * reserves headerHeight above such items, and onDraw paints a grey band with the label into that
 * gap. Both rely on startsGroup, which compares an item's label from labelOf with the label of the
 * item before it. Subclasses override labelOf to group by something other than city initials.
 * setDatas replaces the list that the labels are read from, which must line up with the adapter's
 * positions.
 */
package net.torrilor.csdnplus.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.bean.CityBean;

/**
 * Draws an index letter (the first letter of the short pinyin) above the first city of each
 * letter. Header rows of the list get no index.
 */
public class CityIndexItemDecoration extends RecyclerView.ItemDecoration {

    private List<?> datas;
    private final int headerHeight;
    private final int textPadding;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CityIndexItemDecoration(Context context, List<?> datas) {
        this.datas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 28dp and 16dp to pixels, e.g. 28 × 3.0 = 84 px at density 3.
        headerHeight = (int) (28 * density);
        textPadding = (int) (16 * density);
        bgPaint.setColor(Color.parseColor("#F5F6F7"));
        textPaint.setColor(Color.parseColor("#999AAA"));
        textPaint.setTextSize(14 * density);
    }

    public void setDatas(List<?> datas) {
        this.datas = datas;
    }

    private String indexOf(int position) {
        // Out-of-range positions give null. This covers -1 when position 0 looks at its
        // predecessor, and NO_POSITION for a view that has no adapter position.
        if (datas == null || position < 0 || position >= datas.size()) {
            return null;
        }
        return labelOf(datas.get(position));
    }

    /** The index drawn for an item, or null for none. */
    protected String labelOf(Object item) {
        // Assumes every element is a CityBean; any other list type throws ClassCastException
        // unless a subclass overrides this method.
        CityBean city = (CityBean) item;
        if (city.isHead || city.codeNamePy == null || city.codeNamePy.isEmpty()) {
            return null;
        }
        // e.g. codeNamePy "beijing" gives "B".
        return city.codeNamePy.substring(0, 1).toUpperCase();
    }

    private boolean startsGroup(int position) {
        String index = indexOf(position);
        // A group starts where the label is non-null and differs from the previous item's label. A
        // null previous label, from the first item or a head row, also starts a group. e.g. labels
        // null, A, A, B start groups at positions 1 and 3.
        return index != null && !index.equals(indexOf(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the top offset is set, so the band's space is added above the group's first item
        // and nowhere else.
        outRect.set(0, startsGroup(parent.getChildAdapterPosition(view)) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsGroup(position)) {
                continue;
            }
            // The band fills the offset gap right above the child, from its top minus headerHeight
            // down to its top.
            int bottom = child.getTop();
            int top = bottom - headerHeight;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, bgPaint);
            // Centres the text vertically; ascent is negative. e.g. height 84, ascent -40 and
            // descent 10 give top + (84 - 10 + 40) / 2 = top + 57.
            float baseline = top + (headerHeight - textPaint.descent() - textPaint.ascent()) / 2;
            // Never null here, because startsGroup only returns true for a non-null label.
            c.drawText(indexOf(position), parent.getPaddingLeft() + textPadding, baseline, textPaint);
        }
    }
}
