/*
 * Lays out adapter-supplied item views left to right, wrapping to a new line when the next one
 * would not fit. populateViews wraps each item in a TagView container; setAdapter and the
 * adapter's onChanged callback rebuild these containers. onMeasure sizes the layout from the same
 * wrapping rule and can stop after two lines when limitLines is on and expanded is off. onLayout
 * then recomputes the lines and positions each child. Size changes are forwarded to an optional
 * listener.
 */
package net.torrilor.csdnplus.dataviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.FlowItemData;
import net.torrilor.csdnplus.module.userlead.interest.view.taglayout.InterestFlowLayout;

import unnamed.DisplayUtils;
import unnamed.FlowAdapter;

//流式布局
public class CSDNFlowLayout extends ViewGroup implements FlowAdapter.DataChangeListener {
    /**
     * Rebuilt in every onLayout and read only there; index i of lineHeights is the height of
     * lines[i].
     */
    public List<List<View>> lines = new ArrayList<>();
    public List<Integer> lineHeights = new ArrayList<>();
    public FlowAdapter adapter;
    /**
     * Read only by onMeasure: with limitLines true and expanded false, measuring stops once a
     * third line has begun.
     */
    public boolean expanded = true; //是否展开
    public boolean limitLines = false; //控制行数
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public InterestFlowLayout.OnSizeChangedListener sizeChangedListener;

    public CSDNFlowLayout(Context context) {
        super(context);
    }

    public CSDNFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSDNFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onChanged() {
        populateViews();
        invalidate();
    }

    /**
     * Needs a non-null adapter, which setAdapter provides. Items whose createView returns null are
     * skipped.
     */
    public final void populateViews() {
        removeAllViews();
        FlowAdapter adapter = this.adapter;

        for (int i = 0; i < adapter.getCount(); i++) {
            FlowItemData item = adapter.getItem(i);
            View leafView = adapter.createView(this, i, item);

            if (leafView != null) {
                TagView view = new TagView(getContext());
                // The leaf takes its pressed or checked state from the TagView around it. Because
                // the leaf is made non-clickable below, taps go to the container.
                leafView.setDuplicateParentStateEnabled(true);
                // The leaf's own params move to the container. They must be MarginLayoutParams,
                // since onMeasure and onLayout cast them.
                if (leafView.getLayoutParams() != null) {
                    view.setLayoutParams(leafView.getLayoutParams());
                } else {
                    MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    // Margins are copied when the views are built, so later setItemMargins calls
                    // only take effect after the next populate.
                    lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                    view.setLayoutParams(lp);
                }
                LayoutParams tlp = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                leafView.setLayoutParams(tlp);

                view.addView(leafView);
                addView(view);
                leafView.setClickable(false);
            }
        }
    }

    public void setItemMargins(int lft, int top, int rt, int btm) {
        // Only positive values replace a margin; 0 or a negative value keeps the previous one,
        // which starts at 0. Example: setItemMargins(0, 8, 0, 8) changes only the top and bottom
        // margins.
        if (lft > 0) {
            marginLeft = DisplayUtils.dp2px(getContext(), lft);
        }

        if (top > 0) {
            marginTop = DisplayUtils.dp2px(getContext(), top);
        }

        if (rt > 0) {
            marginRight = DisplayUtils.dp2px(getContext(), rt);
        }

        if (btm > 0) {
            marginBottom = DisplayUtils.dp2px(getContext(), btm);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, matching the casts in measure and
        // layout.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        lines.clear();
        lineHeights.clear();

        int width = getWidth() - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        List<View> lineViews = new ArrayList<View>();

        for (int i = 0; i < cCount; i++)
        {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The last child's right margin is not counted, so it may end flush with the edge.
            int childW = childWidth + lp.leftMargin + (i == cCount - 1 ? 0 : lp.rightMargin);
            // Example: with an inner width of 300 and three children 120 wide, the third gives 240
            // + 120 > 300 and starts a new line, so lines is [[a, b], [c]]. If the first child
            // alone is wider than the line, an empty line of height 0 is recorded before it.
            if (childW + lineWidth > width)
            {
                lineHeights.add(lineHeight);
                lines.add(lineViews);
                lineViews = new ArrayList<View>();
                lineWidth = 0;
                lineHeight = 0;
            }

            lineWidth += childW;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }

        // The closing line is always added, so with no children lines holds one empty line.
        lineHeights.add(lineHeight);
        lines.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineNum = lines.size();

        for (int i = 0; i < lineNum; i++)
        {
            lineViews = lines.get(i);
            lineHeight = lineHeights.get(i);

            for (int j = 0; j < lineViews.size(); j++)
            {
                View child = lineViews.get(j);

                // GONE children are skipped when placing, but they were still counted when lines
                // were broken above.
                if (child.getVisibility() == GONE)
                {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;

                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
            }

            left = getPaddingLeft();
            // Lines stack by their full height, margins included, with no extra spacing between
            // them.
            top += lineHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();
        int lineNum = 1;
        for (int i = 0; i < cCount && (!limitLines || expanded || lineNum <= 2); i++)
        {
            View child = getChildAt(i);
            // measureChild subtracts the parent's padding but not the child's margins; the margins
            // are added just below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + (i == cCount - 1 ? 0 : lp.rightMargin);
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight())
            {
                // a line break takes place
                width = Math.max(width, lineWidth);
                //lineWidth initialized as every line head view
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
                lineNum += 1;
            }
            else
            {
                // no line break
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            boolean isLast = i == cCount - 1;
            if (isLast)
            {
                width = Math.max(width, lineWidth);
                height += lineHeight;

                if (limitLines) {
                    // Reserves one extra row of getShowAllHeight when the last line plus
                    // getShowAllWidth would exceed sizeWidth. This happens only while expanded
                    // under limitLines.
                    int right = lineWidth + getShowAllWidth();
                    if (expanded && right > sizeWidth) {
                        height += getShowAllHeight();
                    }
                }
            }
        }

        // Padding is added on both axes; the wrapped width is the widest line plus horizontal padding.
        height += getPaddingBottom() + getPaddingTop();
        width += getPaddingLeft() + getPaddingRight();

        // wrap_content
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width,
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height);
    }

    private int getShowAllHeight() {
        return DisplayUtils.dp2px(getContext(), 36f);
    }

    private int getShowAllWidth() {
        return DisplayUtils.dp2px(getContext(), 36f);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged2(w, h);
        }
    }

    public void setAdapter(FlowAdapter adapter) {
        this.adapter = adapter;
        // Registering before populating means later data changes reach onChanged, which rebuilds
        // the children.
        adapter.setChangeListener(this);
        populateViews();
    }

    public void setOnSizeChangedListener(InterestFlowLayout.OnSizeChangedListener onSizeChangedListener) {
        this.sizeChangedListener = onSizeChangedListener;
    }
}
