/*
 * A grid layout that splits its width evenly into columnCount columns and places visible children
 * in row-major order. onMeasure forces each child's width to one column and takes the row height
 * from the first visible child. The total height is rows times that height plus vertical padding.
 * onLayout reuses that row height and positions the nth visible child by n's row and column.
 * getVisibleChild translates a visible index into the actual child.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按列数平分宽度的网格布局
 */
public class FlexLinear extends ViewGroup {
    //行高
    private int mRowHeight;
    /**
     * This is a divisor in both onMeasure and onLayout, so it must stay positive.
     */
    public int columnCount = 5;

    public FlexLinear(Context context) {
        super(context);
    }

    public FlexLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexLinear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取父容器向下传递的width与height
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division: 1080px over 5 columns gives 216px per cell; any remainder is left
        // empty at the right.
        int onceWidth = width / columnCount;
        //根据孩子数量确定行数
        int rowCount = getVisibleChildCount() / columnCount + (getVisibleChildCount() % columnCount > 0 ? 1 : 0);
        // 重置孩子的宽度
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams lp = getVisibleChild(i).getLayoutParams();
            lp.width = onceWidth;
            getVisibleChild(i).setLayoutParams(lp);
            // measure(0, 0) passes UNSPECIFIED specs of size 0, so the child reports its own
            // wanted size rather than one bounded by the parent.
            getChildAt(i).measure(0, 0);
        }
        //获取行高
        mRowHeight = getChildCount() > 0 ? getVisibleChild(0).getMeasuredHeight() : 0;
        //需要多行
        int width2 = width;
        // Example: 7 visible children in 5 columns gives 2 rows. With a row height of 100 and
        // padding of 10+10, the height is 220.
        int height2 = rowCount * mRowHeight + (this.getPaddingBottom() + this.getPaddingTop());
        setMeasuredDimension(width2, height2);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int currentWidth = r - l;
        int onceWidth = currentWidth / columnCount;
        for (int i = 0; i < getVisibleChildCount(); i++) {
            //确定第几行
            int row = i / columnCount;
            //确定第几列
            int column = i % columnCount;
            //对view进行布局
            View view = getVisibleChild(i);
            // Example: visible child 6 with 5 columns lands in row 1, column 1, spanning x
            // onceWidth to 2*onceWidth. Horizontal padding is not applied.
            view.layout(onceWidth * column, mRowHeight * row + this.getPaddingTop(), onceWidth * column + onceWidth, (row + 1) * mRowHeight + this.getPaddingTop());

        }
    }

    /*
     * 获取显示出来的孩子
     * */
    public int getVisibleChildCount() {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == VISIBLE) {
                index++;
            }
        }
        return index;
    }

    /*
     * 获取第几个可见的孩子
     * */
    public View getVisibleChild(int child) {
        // Counts visible children until the count passes the requested index. Example: children
        // [VISIBLE, GONE, VISIBLE] with child=1 returns the third child. If too few are visible,
        // the plain getChildAt(child) fallback is returned.
        int index = 0;
        View view = super.getChildAt(child);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == VISIBLE) {
                index++;
            }
            if (index > child) {
                view = getChildAt(i);
                break;
            }
        }
        return view;
    }
}
