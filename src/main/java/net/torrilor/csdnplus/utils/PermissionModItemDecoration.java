/*
 * Groups a RecyclerView's rows by module id: above the first row of each run of equal ids it
 * reserves a 30 dp band, fills it with the card-line colour and draws the module title there.
 * getItemOffsets and onDraw apply the same test to the list given to setModBeans, indexed by each
 * child's layout position. Rows whose position falls outside the list or whose id is null get no
 * offset and no header.
 */
package net.torrilor.csdnplus.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.permission.bean.PermissionModBean;

import unnamed.DensityUtils4;
import unnamed.StringUtils2;

public class PermissionModItemDecoration extends RecyclerView.ItemDecoration {

    public TextPaint titlePaint;
    public Rect textBounds;
    public Paint linePaint;
    public List<PermissionModBean> modBeans;
    /**
     * Converted to pixels once per instance; getItemOffsets reserves exactly this height and
     * drawHeader fills exactly this band above the child's top margin.
     */
    public int headerHeight = DensityUtils4.dpToPx(30.0f);

    public PermissionModItemDecoration(Context context) {
        super();
        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(DensityUtils4.spToPx(11.0f));
        titlePaint.setColor(CSDNUtils.getThemeColor(context, R.attr.secondTitleColor));
        textBounds = new Rect();
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(CSDNUtils.getThemeColor(context, R.attr.cardLine));
    }

    public final void drawHeader(Canvas c, int left, int right, View child,
                                 RecyclerView.LayoutParams params, PermissionModBean bean) {
        c.drawRect(left,
                child.getTop() - params.topMargin - headerHeight,
                right,
                child.getTop() - params.topMargin,
                linePaint);
        titlePaint.getTextBounds(bean.modTitle, 0, bean.modTitle.length(), textBounds);
        // Centres the title vertically in the band, then moves it down 4 dp; e.g. headerHeight 90
        // and text height 30 put the baseline 30 px above the margin edge before that shift.
        c.drawText(bean.modTitle,
                child.getPaddingLeft() + DensityUtils4.dpToPx(16.0f),
                child.getTop() - params.topMargin - (headerHeight / 2 - textBounds.height() / 2) + DensityUtils4.dpToPx(4.0f),
                titlePaint);
    }

    /**
     * Until this is called, both methods skip every row.
     */
    public void setModBeans(List<PermissionModBean> modBeans) {
        this.modBeans = modBeans;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Skips a null or empty list and any position the list doesn't cover, such as -1 for a
        // view without a layout position.
        if (modBeans == null || modBeans.isEmpty() || pos > modBeans.size() - 1 || pos <= -1) {
            return;
        }
        PermissionModBean bean = modBeans.get(pos);
        String crtModId = bean.modId;
        if (crtModId == null) {
            return;
        }
        // Position 0 always gets a header when its id is non-null, even an empty one.
        if (pos != 0) {

            if (!StringUtils2.isNotEmpty(crtModId)) {
                outRect.set(0, DensityUtils4.dpToPx(1.0f), 0, 0);
                return;
            }

            // A null previous id never matches, so this row starts a new group.
            if (bean.modId.equals(modBeans.get(pos - 1).modId)) {
                outRect.set(0, DensityUtils4.dpToPx(1.0f), 0, 0);
                return;
            }


        }
        // 增加头部间距
        outRect.set(0, headerHeight, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int pos = params.getViewLayoutPosition();
            // Must mirror getItemOffsets, or a header would be painted over a row that has no
            // reserved space.
            if (modBeans == null || modBeans.isEmpty() || pos > modBeans.size() - 1 || pos <= -1) {
                continue;
            }
            PermissionModBean bean = modBeans.get(pos);
            String crtModId = bean.modId;
            if (crtModId == null) {
                continue;
            }

            if (pos != 0) {

                if (!StringUtils2.isNotEmpty(crtModId)) {
                    continue;
                }
                if (bean.modId.equals(modBeans.get(pos - 1).modId)) {
                    continue;
                }
            }
            // Painted into the space getItemOffsets reserved, before the children are drawn.
            drawHeader(c, left, right, child, params, bean);
        }
    }
}
