/*
 * A horizontally scrolling, single-selection tab strip. setTabs replaces the strings and rebuilds
 * the row through addTabViews and createTabView. This keeps tabs, tabHolders and viewToPosition
 * aligned by index. A click only reports the tapped index to the listener; the selection itself
 * changes only when the caller calls selectTab. selectTab swaps the highlighted holder and scrolls
 * the strip to bring the chosen tab into view. currentPos survives setTabs, so a rebuilt strip
 * highlights the same index again.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.DensityUtil;
import unnamed.ScreenUtils;

/**
 * 学院导航栏
 * 横向滚动的导航，单选
 */
@NBSInstrumented
public class CollegeNavView extends HorizontalScrollView implements View.OnClickListener {

    // 导航的数据
    private List<String> tabs = new ArrayList<>();
    // 选项视图的封装数据集合
    private List<TabHolder> tabHolders = new ArrayList<>();
    // 上下文对象
    private Context context;
    // 当前选中位置
    private int currentPos = 0;
    /**
     * Reused output buffer for getLocationInWindow in selectTab; index 0 receives the tab's x in
     * the window.
     */
    private int[] location = new int[2];

    // 屏幕的宽度
    Integer screenWidth;

    int spacing = 0;

    // 子控件适配容器
    private LinearLayout tabContainer;

    /**
     * Maps each inflated tab root to its index; filled in addTabViews and read in onClick to turn
     * a clicked view into a position.
     */
    private Map<View, Integer> viewToPosition = new HashMap<>();

    public CollegeNavView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CollegeNavView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CollegeNavView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The layout is inflated into this view, so ll_tabs must exist in it; every tab view is
        // added to that container.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_college_navigation, this);
        tabContainer = inflate.findViewById(R.id.ll_tabs);

    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * 设置学院导航的数据
     */
    public void setTabs(List<String> dataList) {
        // The lists, the container and the view map are all cleared before rebuilding, so index i
        // means the same tab everywhere; currentPos is deliberately kept.
        tabs.clear();
        tabHolders.clear();
        tabs.addAll(dataList);
        tabContainer.removeAllViews();

        viewToPosition.clear();

        addTabViews();
    }

    /**
     * 添加对应的子视图
     */
    private void addTabViews() {
        // An empty list leaves the container empty and tabHolders empty.
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                View tabView = createTabView(i);
                // Every tab routes its click to this view's onClick, which resolves the index
                // through viewToPosition.
                tabView.setOnClickListener(this);
                tabContainer.addView(tabView);

                viewToPosition.put(tabView, i);
            }
        }
    }

    /**
     * 创建子视图的View
     */
    private View createTabView(int position) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_college_tab, null, false);
        RelativeLayout tabView = inflate.findViewById(R.id.ll_tab);
        TextView textView = inflate.findViewById(R.id.tv_tab);
        View lineView = inflate.findViewById(R.id.frag_line);

        TabHolder tabHolder = new TabHolder(inflate, textView, lineView);
        // A new holder starts with selected false, so setSelected(false) returns early and a
        // non-current tab keeps the look its layout gives it.
        tabHolder.setSelected(currentPos == position);
        textView.setText(tabs.get(position));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabView.getLayoutParams();
        // Only the ends get an outer 8dp margin: with 3 tabs, index 0 gets 8dp on the left, index
        // 2 gets 8dp on the right, and index 1 gets none. A single tab gets both.
        params.setMargins(position == 0 ? DensityUtil.dp2px(context, 8) : 0, 0, position == tabs.size() - 1 ? DensityUtil.dp2px(context, 8) : 0, 0);
        tabView.setLayoutParams(params);

        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        textParams.setMargins(DensityUtil.dp2px(context, 16), 0, DensityUtil.dp2px(context, 16), 0);
        textView.setLayoutParams(textParams);

        // Holders are appended in creation order, so tabHolders.get(i) is the holder for
        // tabs.get(i).
        tabHolders.add(tabHolder);
        return inflate;
    }

    /**
     * 切换学院的tab
     */
    public void selectTab(int position) {
        // Reselecting the current tab does nothing, including no scroll.
        if (position == currentPos) {
            return;
        }
        // Pulls a stale currentPos back into range after setTabs installed a shorter list; for
        // example, 5 becomes 2 when only 3 tabs remain.
        if (currentPos >= tabHolders.size()) {
            currentPos = tabHolders.size() - 1;
        }
        tabHolders.get(currentPos).setSelected(false);
        // The position must be a valid index into tabHolders; it is not checked.
        tabHolders.get(position).setSelected(true);

        tabHolders.get(position).tabView.getLocationInWindow(location);
        if (screenWidth == null) {
            screenWidth = ScreenUtils.getScreenWidth(context);
        }
        // Worked example: location[0]=300, getRight()=500, screen width 720. Then 800 > 720, so
        // the strip scrolls to x=500. If the sum of x and getLeft() is under 6dp, the strip
        // scrolls back to the start instead.
        if (location[0] + tabHolders.get(position).tabView.getRight() > screenWidth) {
            smoothScrollTo(tabHolders.get(position).tabView.getRight(), 0);
        } else if (location[0] + tabHolders.get(position).tabView.getLeft() < DensityUtil.dp2px(context, 6)) {
            smoothScrollTo(0, 0);
        }
        // currentPos is updated last, so the deselect and scroll steps above still see the
        // previous tab.
        currentPos = position;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the listener callback so that the instrumentation times
        // the whole click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (onItemClickListener != null) {
            // The value is unboxed to int, so only views registered in addTabViews may reach this
            // listener.
            onItemClickListener.onItemClick(v, viewToPosition.get(v));
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private OnItemClickListener onItemClickListener;

    // 设置选项的点击事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void updateTab(int position) {
    }

    // 单个tab的封装数据

    class TabHolder {
        /**
         * This constructor is the one createTabView uses; selectTab relies on tabView for location
         * and scroll bounds.
         */
        public TabHolder(View tabView, TextView titleView, View lineView) {
            this.tabView = tabView;
            this.titleView = titleView;
            this.lineView = lineView;
        }

        /**
         * This constructor leaves tabView null.
         */
        public TabHolder(TextView titleView, View lineView) {
            this.titleView = titleView;
            this.lineView = lineView;
        }

        TextView titleView;
        boolean selected;

        View tabView;

        View lineView;

        public void setSelected(boolean selected) {
            // An unchanged state returns early, so repeated calls don't touch the views.
            if (this.selected == selected) {
                return;
            }
            this.selected = selected;
            titleView.setSelected(selected);

            // The underline is visible only on the selected tab; GONE also frees its space
            // otherwise.
            if (selected) {
                lineView.setVisibility(VISIBLE);
            } else {
                lineView.setVisibility(GONE);
            }

        }


    }
}
