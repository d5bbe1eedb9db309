/*
 * Page-indicator dots in a horizontal strip whose visible width is taken to be 72 dp. setInitNum
 * sets the dot count and rebuilds one FocusPointerView per page. selectPointer later recolors the
 * dots; when there are more than maxVisible dots, it also shrinks dots by their distance from the
 * selected one and smooth-scrolls so the selected dot sits at the strip's center. Touches are
 * consumed without scrolling, so the strip moves only through selectPointer, and selectedIndex is
 * kept across rebuilds.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;

import unnamed.Logger2;
import unnamed.DensityUtils;

public class FocusPointerContainerView extends android.widget.HorizontalScrollView {

    public static final String TAG = "FocusPointerContainerView";

    public Context context;

    public LinearLayout container;
    public List<FocusPointerView> pointers = new ArrayList<>();

    public int itemWidth;
    public int pointSize;
    public int spacing;
    public int initNum;
    public int maxVisible = 5;

    public int selectedColor;
    public int unselectedColor;

    public int selectedIndex;

    public boolean scrollable = false;

    public FocusPointerContainerView(Context context) {
        super(context);
        init(context, null);
    }

    public FocusPointerContainerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FocusPointerContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    public final void init(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FocusPointerContainerView);
            // Indexes 0 and 1 hold the selected and unselected colors. Without attrs, or when
            // unset, they stay 0, which FocusPointerView.setColors treats as keeping its own
            // defaults.
            selectedColor = a.getColor(0, 0);
            unselectedColor = a.getColor(1, 0);
            a.recycle();
        }
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.view_pointer_container, this);
        container = v.findViewById(R.id.ll_point_container);
        // itemWidth is the strip width used for centering. pointSize is the fixed 8 dp slot of
        // each dot, and spacing is the gap before every dot except the first.
        itemWidth = DensityUtils.dp2px(72f);
        pointSize = DensityUtils.dp2px(8f);
        spacing = DensityUtils.dp2px(8f);
    }


    public final void rebuildPointers() {

        pointers.clear();
        container.removeAllViews();

        // A count of 0 or 1 draws no indicator: the old dots are cleared and none are added.
        if (initNum <= 1) {
            return;
        }

        // 可滚动时，将第一个item、最后一个item的指针移到中间位置；
        scrollable = initNum > maxVisible;

        for (int i = 0; i < initNum; i++) {
            FocusPointerView pointerView = new FocusPointerView(context);
            pointerView.setColors(selectedColor, unselectedColor);
            pointerView.setSelect(selectedIndex == i); // 选中当前指针
            // Drawn diameter in dp, before conversion. In scrollable mode with dot 3 selected,
            // index 3 gets 8, indexes 2 and 4 get 6, and all others get 4.
            float size = 8f;
            int pointHBorder = spacing;
            int pagerHBorder = 0;   // 左右间距是用来移动指针的；
            // 可滚动时，动态更改item大小。
            if (scrollable) {
                int sub = Math.abs(i - selectedIndex);
                if (sub >= 2) {
                    size = 4f;
                } else if (sub == 1) {
                    size = 6f;
                }
            }

            int pointSizeDpi = DensityUtils.dp2px(size);

            if (scrollable) {
                if (i == 0) {// 将第一个item移到中间位置
                    // With a 72 dp width and 8 dp slots this is 36 - 4 = 32 dp, so the first dot's
                    // center sits at 36 dp, the middle of the strip, when scrollX is 0.
                    pointHBorder = itemWidth / 2 - pointSize / 2;
                    pagerHBorder = 0;
                } else if (i == initNum - 1) { // 将最后一个item移到中间位置
                    // The same 32 dp after the last dot lets the strip scroll far enough to bring
                    // the last dot to the middle too.
                    pagerHBorder = itemWidth / 2 - pointSize / 2;
                }

            } else {

                // Non-scrollable rows are centered by a left margin on the first dot only. Example
                // with 3 dots: (72 - 8*2 - 8*3) / 2 = 16 dp, which gives 16 + 40 + 16 = 72.
                if (i == 0) {
                    // 将所有点置于中间
                    pointHBorder = (itemWidth - spacing * (initNum - 1) - pointSize * initNum) / 2;
                }
            }

            pointerView.setSize(pointSizeDpi);
            // Every slot is the full 8 dp whatever the drawn size, so shrinking a dot never moves
            // the others and the scroll offsets stay fixed.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
            params.leftMargin = pointHBorder;
            params.rightMargin = pagerHBorder;
            params.gravity = Gravity.CENTER_VERTICAL;
            container.addView(pointerView, params);

            pointers.add(pointerView);

        }

    }

    public void selectPointer(int index) {

        if (container == null || container.getChildCount() <= 0) {
            return;
        }

        // Reselecting the current dot does nothing.
        if (index > pointers.size() - 1 || selectedIndex == index) {
            return;
        }

        selectedIndex = index;
        // Walks the container's children, which match pointers one to one because rebuildPointers
        // adds each dot to both together.
        for (int i = 0; i < container.getChildCount(); i++) {
            FocusPointerView pointerView = (FocusPointerView) container.getChildAt(i);
            pointerView.setSelect(selectedIndex == i);
            // 可滚动时，动态更改item大小。
            if (scrollable) {
                int sub = Math.abs(i - selectedIndex);
                if (sub >= 2) {
                    pointerView.setSize(DensityUtils.dp2px(4f));
                } else if (sub == 1) {
                    pointerView.setSize(DensityUtils.dp2px(6f));
                } else {
                    pointerView.setSize(DensityUtils.dp2px(8f));
                }

                pointerView.invalidate();
            }
        }
        // 可滚动时
        if (scrollable) {
            // Example in scrollable mode: dot 1 sits at x = 32 + 8 + 8 = 48 dp, so viewX is 52.
            // From scrollX 0 the strip scrolls by 52 - 0 - 36 = 16 dp, which puts that dot's
            // center at 36, the middle.
            int targetX = itemWidth / 2;
            int viewX = (int) ((FocusPointerView) container.getChildAt(index)).getX() + pointSize / 2;

            Logger2.debug(TAG, "targetX:" + targetX + "   viewX:" + viewX + "  scroll:" + getScrollX());
            smoothScrollBy(viewX - getScrollX() - targetX, 0);

        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consuming every event without calling super stops dragging, so the scroll position
        // changes only through smoothScrollBy above.
        return true;
    }

    public void setInitNum(int initNum) {

        this.initNum = initNum;
        // Rebuilds at once with the current selectedIndex and the colors that init read during
        // construction.
        rebuildPointers();

    }

}
