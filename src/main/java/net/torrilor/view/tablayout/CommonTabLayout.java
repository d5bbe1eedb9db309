/*
 * Builds a fixed row of equally wide title tabs and draws the selection over them. setTabData
 * makes one TextView per entity, each weighted 1 with zero width, in a horizontal LinearLayout. A
 * tap on another tab selects it and calls onSpanStart, while a tap on the current tab calls
 * onSpanEnd. Selection recolours the titles, and dispatchDraw paints the dividers and indicator
 * after the children. currentTab is kept across setTabData calls.
 */
package net.torrilor.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomTabEntity;
import unnamed.IndexListener;

/**
 * A fixed row of equally wide text tabs built from tab entities (not bound to a pager): the
 * selected tab is shown in the selected colour with an indicator under it, and a tap selects a tab
 * and reports it to the listener. Optional dividers separate the tabs.
 */
public class CommonTabLayout extends FrameLayout {

    /**
     * Title colours for the selected tab and the other tabs; the indicator colour is set
     * separately on indicatorPaint.
     */
    private static final int SELECTED_COLOR = 0xFF222226;
    private static final int UNSELECTED_COLOR = 0xFF999AAA;

    private final LinearLayout tabsContainer;
    private final List<TextView> titleViews = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndexListener listener;
    private int currentTab;
    private float dividerWidth = 0;
    private final float density;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFFFC5531);
        dividerPaint.setColor(0xFFE8E8ED);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // Rebuilds from scratch; an empty list leaves no tabs and nothing is drawn.
        tabsContainer.removeAllViews();
        titleViews.clear();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            TextView titleView = new TextView(getContext());
            titleView.setText(tabEntities.get(i).getTabTitle());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            titleView.setGravity(Gravity.CENTER);
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab == position) {
                        if (listener != null) {
                            listener.onSpanEnd(position);
                        }
                    } else {
                        // The tab is selected before the listener runs, so getCurrentTab already
                        // returns position inside onSpanStart.
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onSpanStart(position);
                        }
                    }
                }
            });
            // Zero width with weight 1 shares the row equally: four tabs in 400px get 100px each.
            tabsContainer.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            titleViews.add(titleView);
        }
        // The old currentTab is reapplied; if it is beyond the new count, no title is coloured and
        // no indicator is drawn.
        updateTabSelection(currentTab);
    }

    public void setOnTabSelectListener(IndexListener listener) {
        this.listener = listener;
    }

    /**
     * No bounds check; an out-of-range position colours nothing.
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabSelection(position);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Colours by the position argument, but dispatchDraw places the indicator under currentTab, so
     * the two agree only when they are equal.
     */
    public void updateTabSelection(int position) {
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
        invalidate();
    }

    /**
     * Redraws the tab at position; its title and selection are re-applied.
     */
    public void refreshTab(int position) {
        if (position >= 0 && position < titleViews.size()) {
            titleViews.get(position).invalidate();
        }
        // Reapplies the selected colour to every title.
        updateTabSelection(currentTab);
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * Width of the dividers between tabs in dp; 0 draws none.
     */
    public void setDividerWidth(float dividerWidth) {
        this.dividerWidth = dividerWidth;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dividerWidth > 0) {
            // The width is in dp. For example, 1dp at density 3 gives a 3px stroke.
            dividerPaint.setStrokeWidth(dividerWidth * density);
            for (int i = 1; i < titleViews.size(); i++) {
                // Each line sits at the left edge of every tab after the first and spans the
                // middle half of the height.
                float x = titleViews.get(i).getLeft();
                canvas.drawLine(x, getHeight() / 4f, x, getHeight() * 3 / 4f, dividerPaint);
            }
        }
        if (currentTab >= 0 && currentTab < titleViews.size()) {
            TextView tab = titleViews.get(currentTab);
            // The indicator is 16dp wide and 3dp tall, 2dp above the bottom, centred under the
            // tab. At density 2 and a height of 100px, it spans y 90 to 96 and is 32px wide.
            float width = 16 * density;
            float center = tab.getLeft() + tab.getWidth() / 2f;
            float bottom = getHeight() - 2 * density;
            canvas.drawRoundRect(center - width / 2, bottom - 3 * density, center + width / 2, bottom,
                    1.5f * density, 1.5f * density, indicatorPaint);
        }
    }
}
