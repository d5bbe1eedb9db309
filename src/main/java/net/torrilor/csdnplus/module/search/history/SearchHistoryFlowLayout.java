/*
 * Lays out tag views left to right and wraps to a new line when the next child, with its margins,
 * would pass the width. setAdapter registers the layout as the adapter's listener, and populate
 * rebuilds the children by wrapping each adapter view in a TagView. onMeasure adds up the line
 * heights, stops after two lines when collapsed, and reserves room for a 36dp show-all button.
 * onLayout rebuilds lines and lineHeights and places each child.
 */
package net.torrilor.csdnplus.module.search.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.module.userlead.interest.view.taglayout.InterestFlowLayout;

import unnamed.DisplayUtils;

public class SearchHistoryFlowLayout extends ViewGroup implements FlowTagAdapter.OnDataChangedListener {
    public FlowTagAdapter<String> adapter;
    /**
     * Rebuilt on every onLayout; the same index in lines and lineHeights refers to the same line.
     */
    public List<List<View>> lines = new ArrayList<>();
    public List<Integer> lineHeights = new ArrayList<>();
    public InterestFlowLayout.OnSizeChangedListener onSizeChangedListener;
    /**
     * When false, onMeasure measures at most two lines and reserves no show-all room.
     */
    public boolean showAllEnabled = true;

    public SearchHistoryFlowLayout(Context context) {
        super(context);
    }

    public SearchHistoryFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchHistoryFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private int getShowAllHeight() {
        return DisplayUtils.dp2px(getContext(), 36);
    }

    private int getShowAllWidth() {
        return DisplayUtils.dp2px(getContext(), 36);
    }

    @Override
    public void onDataChanged() {
        populate();
        invalidate();
    }

    public final void populate() {
        // Each call discards all children and rebuilds them from the adapter, which must already
        // be set.
        removeAllViews();
        FlowTagAdapter<String> adapter = this.adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            if (tagView != null) {
                // The container takes the tag's own layout params, or 4dp margins on every side.
                // The inner view fills it, mirrors its pressed and checked state, and is made
                // non-clickable so touches reach the container.
                TagView tagViewContainer = new TagView(getContext());
                tagView.setDuplicateParentStateEnabled(true);
                if (tagView.getLayoutParams() != null) {
                    // These params must be MarginLayoutParams, because onMeasure and onLayout cast
                    // every child's params to that type.
                    tagViewContainer.setLayoutParams(tagView.getLayoutParams());
                } else {
                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    lp.setMargins(DisplayUtils.dp2px(getContext(), 4), DisplayUtils.dp2px(getContext(), 4), DisplayUtils.dp2px(getContext(), 4), DisplayUtils.dp2px(getContext(), 4));
                    tagViewContainer.setLayoutParams(lp);
                }
                tagView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                        ViewGroup.MarginLayoutParams.MATCH_PARENT));
                tagViewContainer.addView(tagView);
                addView(tagViewContainer);
                tagView.setClickable(false);
            }
        }
    }


    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, which matches the casts in onMeasure
        // and onLayout.
        return new MarginLayoutParams(getContext(), attrs);
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        lines.clear();
        lineHeights.clear();
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();
        // 遍历所有的孩子
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 如果需要换行
            if (childWidth + lp.leftMargin + lp.rightMargin + lineWidth > width) {
                // 记录LineHeight
                lineHeights.add(lineHeight);
                lines.add(lineViews);
                lineWidth = 0;
                lineHeight = 0;
                lineViews = new ArrayList<>();
            }
            // 累加行宽
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            // 取较大的作为这一行的高度
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            // 将当前行的childView保持在集合中
            lineViews.add(child);
        }
        // 记录最后一行
        lineHeights.add(lineHeight);
        lines.add(lineViews);
        int lineCount = lines.size();
        int top = 0;
        for (int i = 0; i < lineCount; i++) {
            lineViews = lines.get(i);
            lineHeight = lineHeights.get(i);
            int left = 0;
            int size = lineViews.size();
            for (int j = 0; j < size; j++) {
                View child = lineViews.get(j);
                // 判断child的状态
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.rightMargin
                        + lp.leftMargin;
            }
            top += lineHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取设置过来的宽度大小
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 获取设置过来的高度大小
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // 用来存储设置的宽度和高度
        int width = 0;
        int height = 0;
        // 保存每一行保存的宽度
        int lineWidth = 0;
        int lineHeight = 0;
        int lineCount = 1;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // 收起状态最多测量两行
            if (!showAllEnabled && lineCount > 2) {
                break;
            }
            View child = getChildAt(i);
            // 测量子View
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            // 如果需要换行
            int allChildWidth = lineWidth + childWidth;
            if (allChildWidth > sizeWidth) {
                // 对比得到最大宽度
                width = Math.max(width, Math.max(lineWidth, childWidth));
                // 上一行完毕，重置lineWidth
                lineWidth = childWidth;
                // 计算高度，由于换行了，所以需要+=
                height += lineHeight;
                // 由于重新换行，重置lineHeight
                lineHeight = childHeight;
                lineCount = lineCount + 1;
            } else {
                // 没有换行的情况
                // 加上新测量子View的宽度
                lineWidth = allChildWidth;
                // 取较大的作为这一行的高度
                lineHeight = Math.max(lineHeight, childHeight);

            }
            // 最后一个子View：计入最后一行的宽高
            if (i == childCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                // 展开状态下最后一行放不下“全部”按钮时，额外留出它的高度
                int showAllLineWidth = getShowAllWidth() + lineWidth;
                // Example at density 3: the button needs 108px, so in the example above 108 + 100
                // = 208 stays within 300 and no extra height is added.
                if (showAllEnabled && showAllLineWidth > sizeWidth) {
                    height += getShowAllHeight();
                }
            }

        }
        // 高度加上上下内边距
        height += getPaddingBottom() + getPaddingTop();
        //再次判断高和宽是精准模式还是模糊模式
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth
                : width, modeHeight == MeasureSpec.EXACTLY ? sizeHeight
                : height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The new size is forwarded only when a listener is set.
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged2(w,h);
        }
    }


    /**
     * Registering as the listener lets notifyDataChanged rebuild the tags; the adapter must be
     * non-null, because it is used at once.
     */
    public void setAdapter(FlowTagAdapter<String> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        populate();
    }


    public void setOnSizeChangedListener(InterestFlowLayout.OnSizeChangedListener onSizeChangedListener) {
        this.onSizeChangedListener = onSizeChangedListener;
    }


}
