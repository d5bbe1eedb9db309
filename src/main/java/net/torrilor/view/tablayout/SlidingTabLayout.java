package net.torrilor.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.view.tablayout.widget.MsgView;

import unnamed.IndexListener;

/**
 * A scrollable row of text tabs bound to a ViewPager: the tab of the current page is shown in the
 * selected colour with an indicator line under it, a tap on a tab turns to its page, and each tab
 * can carry a badge (a dot or a count). Titles come from the adapter's page titles unless given.
 * <p>
 * The screens also call the short names of a shrunk build; each says which method it stands for.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The arrow of a tab that opens a panel, and whether that panel is open.
     */
    public static class TabItem {
        public View arrowView;
        public boolean isOpen;
    }

    /**
     * TabItem under its short name: c is the arrow view, h whether the panel is open.
     */
    public static class c {
        public View c;
        public boolean h;
    }

    private static final int SELECTED_COLOR = 0xFF222226;
    private static final int UNSELECTED_COLOR = 0xFF999AAA;

    private final LinearLayout tabsContainer;
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<MsgView> msgViews = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private String[] titles;
    private IndexListener listener;
    private int currentTab;
    private boolean snapOnTabClick;
    private final float density;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFFFC5531);
    }

    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, null);
    }

    /**
     * Binds the pager; titles, when given, replace the adapter's page titles.
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        this.titles = titles;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the titles or the adapter.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        titleViews.clear();
        msgViews.clear();
        int count = titles != null ? titles.length : pageCount();
        for (int i = 0; i < count; i++) {
            addTab(i, titles != null ? titles[i] : pageTitle(i));
        }
        currentTab = viewPager != null ? viewPager.getCurrentItem() : currentTab;
        updateTabSelection(currentTab);
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private String pageTitle(int position) {
        CharSequence title = viewPager.getAdapter().getPageTitle(position);
        return title == null ? "" : title.toString();
    }

    private void addTab(final int position, String title) {
        FrameLayout tab = new FrameLayout(getContext());
        int padding = (int) (12 * density);
        tab.setPadding(padding, 0, padding, 0);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setGravity(Gravity.CENTER);
        tab.addView(titleView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        MsgView msgView = new MsgView(getContext());
        msgView.setVisibility(GONE);
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int dot = (int) (8 * density);
        tab.addView(msgView, new FrameLayout.LayoutParams(dot, dot, Gravity.TOP | Gravity.END));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab == position) {
                    if (listener != null) {
                        listener.onSpanEnd(position);
                    }
                } else {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onSpanStart(position);
                    }
                }
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleViews.add(titleView);
        msgViews.add(msgView);
    }

    public void setOnTabSelectListener(IndexListener listener) {
        this.listener = listener;
    }

    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    /**
     * Turns the pager to position (without animation when snapping on tab clicks).
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        if (viewPager != null && viewPager.getAdapter() != null && position < pageCount()) {
            viewPager.setCurrentItem(position, !snapOnTabClick);
        }
        updateTabSelection(position);
    }

    /**
     * The tab shown selected before any page change arrives.
     */
    public void setDefaultTab(int position) {
        currentTab = position;
        updateTabSelection(position);
    }

    public void updateTabSelection(int position) {
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
        if (position >= 0 && position < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(position);
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    public int getTabCount() {
        return titleViews.size();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public TextView getTitleView(int position) {
        return titleViews.get(position);
    }

    public MsgView getMsgView(int position) {
        return msgViews.get(position);
    }

    /**
     * A red dot on the tab.
     */
    public void showMsg(int position) {
        if (position < 0 || position >= msgViews.size()) {
            return;
        }
        MsgView msgView = msgViews.get(position);
        msgView.setText("");
        int dot = (int) (8 * density);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) msgView.getLayoutParams();
        lp.width = dot;
        lp.height = dot;
        msgView.setPadding(0, 0, 0, 0);
        msgView.setLayoutParams(lp);
        msgView.setVisibility(VISIBLE);
    }

    /**
     * A badge with num; 0 or less shows a dot, above 99 shows "99+".
     */
    public void showMsg(int position, int num) {
        showMsg(position);
        if (num > 0 && position >= 0 && position < msgViews.size()) {
            MsgView msgView = msgViews.get(position);
            msgView.setText(num > 99 ? "99+" : String.valueOf(num));
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) msgView.getLayoutParams();
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.height = (int) (16 * density);
            msgView.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
            msgView.setLayoutParams(lp);
        }
    }

    public void hideMsg(int position) {
        if (position >= 0 && position < msgViews.size()) {
            msgViews.get(position).setVisibility(GONE);
        }
    }

    /**
     * A hint dot on the tab, shown like a message dot.
     */
    public void showTip(int position) {
        showMsg(position);
    }

    public void hideTip(int position) {
        hideMsg(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentTab < 0 || currentTab >= titleViews.size()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        TextView title = titleViews.get(currentTab);
        float width = 16 * density;
        float center = tab.getLeft() + title.getLeft() + title.getWidth() / 2f;
        float bottom = getHeight() - 2 * density;
        canvas.drawRoundRect(center - width / 2, bottom - 3 * density, center + width / 2, bottom,
                1.5f * density, 1.5f * density, indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
