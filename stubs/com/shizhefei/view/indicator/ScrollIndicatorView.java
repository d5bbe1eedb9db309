// Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator): the Indicator that lays its tabs out in a horizontally scrolling
// row, marks the current one selected and scrolls it into view; a tap on a tab selects it.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final LinearLayout tabs;
    private final Runnable dataObserver = this::rebuild;
    private IndicatorAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterObserver(dataObserver);
        }
        this.adapter = adapter;
        adapter.registerObserver(dataObserver);
        rebuild();
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return adapter;
    }

    private void rebuild() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < tabs.getChildCount() ? tabs.getChildAt(i) : null;
            View tab = adapter.getView(i, old, tabs);
            if (tab != old) {
                if (old != null) {
                    tabs.removeViewAt(i);
                }
                tabs.addView(tab, i);
            }
            final int position = i;
            tab.setOnClickListener(v -> setCurrentItem(position, true));
        }
        while (tabs.getChildCount() > count) {
            tabs.removeViewAt(count);
        }
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        updateSelection();
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int preSelect = currentItem;
        currentItem = item;
        updateSelection();
        View selected = tabs.getChildAt(item);
        if (selected != null) {
            if (anim) {
                smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
            } else {
                scrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
            }
        }
        if (onItemSelectedListener != null && preSelect != item) {
            onItemSelectedListener.onItemSelected(selected, item, preSelect);
        }
    }

    private void updateSelection() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == currentItem);
        }
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }
}
