/*
 * Shows a horizontally scrolling strip of course-category tabs. setCourseTypeList inflates one Tab
 * for each non-null CourseType into tabContainer, using the current titleSize and edge margins.
 * Each tab's view tag is its index in tabs. A click selects that tab, clears the previous one
 * through selectedPosition, notifies the listener and nudges the strip if the tab is cut off.
 * setSelectCid selects a tab by cid and scrolls it toward the centre. Tab.setSelected toggles the
 * title's selected state and the underline, which can appear only while showLine is true.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CourseType;

import unnamed.DensityUtils3;
import unnamed.DisplayUtils;
import unnamed.Logger5;

public class CourseNavView extends HorizontalScrollView implements View.OnClickListener {
    public LinearLayout tabContainer;
    public Context context;
    public List<CourseType> courseTypes;
    public OnCourseTypeClickListener clickListener;
    public List<Tab> tabs = new ArrayList<>();

    /**
     * -1 means no tab is selected. selectTab clears the tab at this index only when it is in
     * range.
     */
    public int selectedPosition = -1;
    /**
     * Screen width in pixels, read once in initViews. The scroll helpers compare it with the tab's
     * x position in the window.
     */
    public int screenWidth;
    public boolean showLine = true;
    public boolean defaultSelect = true;
    /**
     * Size in dip, applied only when a tab is created. Changing it after setCourseTypeList leaves
     * the existing tabs unchanged.
     */
    public int titleSize = 16;

    /**
     * Read only when a tab's selection changes, so tabs already showing a line keep it until their
     * next change.
     */
    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public interface OnCourseTypeClickListener {
        void onTypeClick(CourseType courseType);
    }

    public CourseNavView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CourseNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CourseNavView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_class_nav, this);
        tabContainer = (LinearLayout) rootView.findViewById(R.id.ll_nav);
        screenWidth = DisplayUtils.getScreenWidth(context);
    }

    public class Tab {
        public View view;
        public TextView titleView;
        public TextView countView;
        public LinearLayout countLayout;
        public RelativeLayout layout;
        public FrameLayout lineView;
        public int position;
        public CourseType courseType;
        public boolean selected;

        public Tab(View view, RelativeLayout layout, TextView titleView, TextView countView, LinearLayout countLayout, FrameLayout lineView, int position) {
            this.view = view;
            this.layout = layout;
            this.titleView = titleView;
            this.countView = countView;
            this.countLayout = countLayout;
            this.lineView = lineView;
            this.position = position;
        }

        public void setCourseType(CourseType courseType) {
            this.courseType = courseType;
        }

        public void setSelected(boolean selected) {
            // Returns early when the state is unchanged. A new Tab starts unselected, so
            // setSelected(false) on it leaves its line as the item layout declares it.
            if (this.selected == selected) {
                return;
            }
            this.selected = selected;
            titleView.setSelected(selected);
            if (showLine) {
                if (selected) {
                    lineView.setVisibility(VISIBLE);
                } else {
                    lineView.setVisibility(GONE);
                }
            } else {
                lineView.setVisibility(GONE);
            }

        }
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setCourseTypeList(List<CourseType> types) {
        // The old views are removed before the null/empty check. For null or empty input the strip
        // is emptied, but tabs and selectedPosition keep their previous contents.
        if (tabContainer.getChildCount() > 0) {
            tabContainer.removeAllViews();
        }
        if (types == null || types.size() <= 0)
            return;

        // Posted, so the jump back to the start runs after this method has added the new tabs.
        tabContainer.post(() -> {
            scrollToStart();
        });

        this.courseTypes = types;
        tabs.clear();
        // selectedPosition is not reset here, so a previous index can refer to a different tab in
        // the new list.
        for (int i = 0; i < courseTypes.size(); i++) {
            View view = createTabView(i);
            if (view != null) {
                tabContainer.addView(view);
            }

        }
    }


    public void setOnCourseTypeClickListener(OnCourseTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final View createTabView(int position) {
        CourseType courseType = courseTypes.get(position);
        if (courseType == null) {
            return null;
        }
        // Inflated without a parent, so margins are set on rl_tab's params, which come from inside
        // the item layout. The cast below expects rl_tab to sit in a RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_tab, null);
        RelativeLayout layout = view.findViewById(R.id.rl_tab);
        TextView titleView = view.findViewById(R.id.tv_tab_title);
        LinearLayout countLayout = view.findViewById(R.id.ll_class_num);
        TextView countView = view.findViewById(R.id.tv_class_num);
        FrameLayout lineView = view.findViewById(R.id.frag_class_line);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);

        Tab tab = new Tab(view, layout, titleView, countView, countLayout, lineView, position);
        tab.setCourseType(courseTypes.get(position));

        // The count badge appears only for a positive course count; zero or negative values hide
        // it.
        if (courseTypes.get(position).app_course_num > 0) {
            countLayout.setVisibility(VISIBLE);
            countView.setText("" + courseTypes.get(position).app_course_num);
        } else {
            countLayout.setVisibility(GONE);
        }

        titleView.setText(courseTypes.get(position).name);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        int left = 0;
        int right = 0;
        // With three tabs the left margins are 24, 14 and 14 dp and the right margins 0, 0 and 24
        // dp. A single tab gets 24 dp on both sides.
        if (position == 0) {
            left = DensityUtils3.dip2px(context, 24.0F);
        } else {
            left = DensityUtils3.dip2px(context, 14.0F);
        }

        if (position == courseTypes.size() - 1) {
            right = DensityUtils3.dip2px(context, 24.0F);
        }

        params.setMargins(left, 0, right, 0);

        layout.setLayoutParams(params);
        // The tag is tabs.size(), not position, so it still matches the index in tabs when null
        // types are skipped. For example, types [A, null, C] give C position 2 but tag 1.
        view.setTag(tabs.size());
        view.setOnClickListener(this);
        tabs.add(tab);
        return view;
    }


    @Override
    public void onClick(View v) {
        if (tabs != null && tabs.size() > 0) {
            int position = (int) v.getTag();
            // Any failure in selection, in the listener or in scrolling is printed and swallowed,
            // so the click tracking below still runs.
            try {
                selectTab(position);
                if (clickListener != null) {
                    clickListener.onTypeClick(tabs.get(position).courseType);
                }
                scrollTabIntoView(tabs.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The click is tracked in both branches, whether or not any tabs exist.
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        }else {
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        }

    }

    public final void selectTab(int position) {
        try {
            if (selectedPosition != -1 && selectedPosition < tabs.size()) {
                tabs.get(selectedPosition).setSelected(false);
            }
            tabs.get(position).setSelected(true);
            selectedPosition = position;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int[] location = new int[2];

    /**
     * Posted so the measurements are taken after layout. The strip scrolls only when the tab's
     * right edge passes the screen width, by enough to centre the tab. For example, with a width
     * of 1080 and a tab at x 1000 that is 200 wide, dis = 1000 - (540 - 100) = 560. Tabs cut off
     * on the left are not moved.
     */
    public final void scrollTabToCenter(final Tab tab) {
        tab.view.post(new Runnable() {
            @Override
            public void run() {
                tab.view.getLocationInWindow(location);
                int dis = 0;
                if (location[0] + tab.view.getMeasuredWidth() > screenWidth) {
                    dis = location[0] - (screenWidth / 2 - tab.view.getMeasuredWidth() / 2);
                }
                if (dis != 0) {
                    scrollBy(dis, 0);
                }
            }
        });

    }

    public final void scrollTabIntoView(final Tab tab) {
        tab.view.getLocationInWindow(location);
        // Scrolls by exactly one tab width, not by the overflow. A tab lying further off screen
        // can stay partly hidden after one click.
        if (location[0] + tab.view.getMeasuredWidth() > screenWidth) {
            smoothScrollBy(tab.view.getMeasuredWidth(), 0);
        } else if (location[0] < 0) {
            smoothScrollBy(-tab.view.getMeasuredWidth(), 0);
        }
        Logger5.log("NAV_BAR_POS",
                "pos:" + location[0] + "   left:" + tab.view.getLeft() + "  right:" + tab.view.getRight() + "  w:" + tab.view.getMeasuredWidth());
    }


    /**
     * The first tab whose cid matches wins. If none match, nothing changes.
     */
    public void setSelectCid(int cid) {
        if (tabs == null || tabs.size() <= 0)
            return;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).courseType.cid == cid) {
                selectTab(i);
                scrollTabToCenter(tabs.get(i));
                this.selectedPosition = i;
                return;
            }
        }

    }

    public void setDefaultSelect(boolean defaultSelect) {
        this.defaultSelect = defaultSelect;
        selectedPosition = -1;
    }

    /**
     * Only the index changes and no Tab is redrawn. The next selectTab clears the tab at this
     * index instead of the one shown as selected.
     */
    public void setPostiton(int position){
        this.selectedPosition = position;
    }

    /**
     * FOCUS_LEFT jumps the strip to its leftmost position.
     */
    private void scrollToStart() {
        this.fullScroll(View.FOCUS_LEFT);
    }
}
