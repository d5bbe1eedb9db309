/*
 * Flow layout that wraps each view from a TagAdapter in a TagView and places them left to right,
 * starting a new row when the next child would pass the width. setAdapter builds the children and
 * registers the layout for change callbacks, and each callback rebuilds them. onMeasure sizes the
 * children and either caps measurement at two rows or reserves room for a show-all control,
 * depending on showAllEnabled. onLayout then regroups the children into rows held in lines and
 * lineHeights and positions them; a size listener gets each new size.
 */
package net.torrilor.csdnplus.module.userlead.interest.view.taglayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.module.userlead.interest.model.InterestTagEntity;

import unnamed.DisplayUtils;

public class InterestFlowLayout extends ViewGroup implements TagAdapter.OnDataChangedListener {
    public TagAdapter<InterestTagEntity> adapter;

    /**
     * Rows from the latest onLayout pass, index-aligned with lineHeights; both are cleared and
     * refilled on every layout.
     */
    public List<List<View>> lines = new ArrayList<>();
    public List<Integer> lineHeights = new ArrayList<>();
    public OnSizeChangedListener sizeChangedListener;
    /**
     * true means all rows are measured and room may be reserved for a show-all control; false
     * stops measuring once a third row starts.
     */
    public boolean showAllEnabled = true;

    public InterestFlowLayout(Context context) {
        super(context);
    }

    public InterestFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterestFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 展开按钮所占的宽度（预估值）
    private int getShowAllWidth() {
        return DisplayUtils.dp2px(getContext(), 36.0F);
    }

    private int getShowAllHeight() {
        // Like the width, 36 is converted to pixels with dp2px, so the reserved height scales with
        // screen density.
        return DisplayUtils.dp2px(getContext(), 36.0F);
    }


    @Override
    public void onDataChanged() {
        buildTagViews();
        // Redraws after the children are replaced.
        invalidate();
    }

    /**
     * Needs adapter to be non-null, so it must only run after setAdapter; it removes all existing
     * children before adding the new ones.
     */
    public final void buildTagViews() {
        removeAllViews();
        TagAdapter<InterestTagEntity> adapter = this.adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            // A null view from the adapter is skipped, so the child count can be lower than the
            // item count.
            if (tagView != null) {
                TagView tv = new TagView(getContext());
                // The inner view mirrors the wrapper's pressed and checked state, and since it is
                // made non-clickable below, touches go to the wrapper.
                tagView.setDuplicateParentStateEnabled(true);
                if (tagView.getLayoutParams() != null) {
                    // Any layout params on the tag view move to the wrapper, because onLayout
                    // reads margins from the direct children; without params the wrapper gets
                    // wrap_content with 4dp margins on every side.
                    tv.setLayoutParams(tagView.getLayoutParams());
                } else {
                    MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.setMargins(DisplayUtils.dp2px(getContext(), 4f), DisplayUtils.dp2px(getContext(), 4f),
                            DisplayUtils.dp2px(getContext(), 4f), DisplayUtils.dp2px(getContext(), 4f));
                    tv.setLayoutParams(lp);
                }
                // The inner view then fills its wrapper.
                tagView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                tv.addView(tagView);
                addView(tv);
                tagView.setClickable(false);
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Params inflated from XML are MarginLayoutParams, which onLayout and onMeasure cast to.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        lines.clear();
        lineHeights.clear();

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // Only the left padding is subtracted from the width available to rows.
        int width = getWidth() - paddingLeft;

        // 行高在换行时清零，取当前行的最大值
        int lineHeight = 0;
        int lineWidth = 0;
        List<View> lineViews = new ArrayList<>();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 换行判断
            if (lineWidth + lp.leftMargin + childWidth + lp.rightMargin > width) {
                lineHeights.add(lineHeight);
                lines.add(lineViews);
                lineWidth = 0;
                lineHeight = 0;
                lineViews = new ArrayList<>();
            }

            lineWidth += lp.leftMargin + childWidth + lp.rightMargin;
            // Row height is the tallest child including its vertical margins; for example,
            // children of 40 and 50 with 4 top and bottom margins give 58.
            lineHeight = Math.max(lineHeight, lp.topMargin + childHeight + lp.bottomMargin);
            lineViews.add(child);
        }

        // 保存最后一行
        lineHeights.add(lineHeight);
        lines.add(lineViews);

        // 布局
        int curTop = paddingTop;
        for (int i = 0; i < lines.size(); i++) {
            lineViews = lines.get(i);
            lineHeight = lineHeights.get(i);
            int curLeft = paddingLeft;
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children still count toward row breaks above but are not placed here and do
                // not move curLeft.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = curLeft + lp.leftMargin;
                int childTop = curTop + lp.topMargin;
                int childRight = childLeft + child.getMeasuredWidth();
                int childBottom = childTop + child.getMeasuredHeight();
                child.layout(childLeft, childTop, childRight, childBottom);
                curLeft += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
            }
            // Rows stack at their recorded heights, so curTop starts at the top padding and the
            // first row sits directly below it.
            curTop += lineHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets a provisional size; setMeasuredDimension at the end replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0; // 最大行宽
        int height = getPaddingTop(); // 要包含padding  // height指高度，先加上父paddingTop
        int lineWidth = 0;   // 记录当前行的宽度
        int lineHeight = 0;   // 记录当前行的高度   // 初始为0，不加入padding
        int rows = 1;   // 统计行数：初始为1即第一行
        // 遍历每个ChildView，换行则height += lineHeight（当前行高），height和width取大
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            // 收起状态下超过两行就跳出循环
            if (!showAllEnabled && rows > 2) {
                break;
            }
            View child = getChildAt(i);
            // 测量子View的宽高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 得到LayoutParams
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // 子View占据的宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            // 子View占据的高度
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            // 换行：当前行已经占据的宽度 + 当前子View的宽度 > 父控件的宽度(去除左Padding)
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft()) {
                // The new row starts with this child, so the finished row's height is added and
                // this child's height becomes the new row height.
                width = Math.max(width, Math.max(lineWidth, childWidth));// 取最大的
                rows++;
                lineWidth = childWidth; // 重新开启新行，开始记录
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                // 否则累加值lineWidth,lineHeight取最大高度
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 处理最后一个
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                int showAllWidth = getShowAllWidth();
                // Checked against the full spec width without padding; for example, with a width
                // of 300, a last row of 280 and the control at 108 pixels, 388 > 300, so one more
                // control height is added.
                if (showAllEnabled && lineWidth + showAllWidth > sizeWidth) {
                    // 超出的话，就加上一行高度
                    height += getShowAllHeight();
                }
            }
        }
        // EXACTLY specs are used as given; otherwise width is the widest row without padding, and
        // height includes only the top padding.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width, (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        OnSizeChangedListener sizeChangedListener = this.sizeChangedListener;
        if (sizeChangedListener != null) {
            // Runs after the base class has handled the change, with the new width and height
            // only.
            sizeChangedListener.onSizeChanged2(w, h);
        }
    }

    public void setAdapter(TagAdapter<InterestTagEntity> adapter) {
        this.adapter = adapter;
        // Registers this layout before building, so later notifyDataChanged calls rebuild the
        // tags.
        adapter.setDataChangedListener(this);
        buildTagViews();
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    public interface OnSizeChangedListener {
        void onSizeChanged2(int w, int h);
    }

}
