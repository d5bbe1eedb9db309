/*
 * Builds a horizontally scrolling strip of tab titles from a list of HomeTagsBean and keeps one of
 * them selected. setNavList rebuilds the child views and a parallel list of LayoutTabItem
 * wrappers. Each wrapper sets its title, edge margin and selected state from the outer
 * currentIndex as it is constructed. Tapping a title runs selectTab, which moves the selection,
 * records the title in currentTagName and smooth-scrolls the tab to screen centre, and then the
 * listener is told. setDefaultIndex therefore has to be called before setNavList to pick the
 * initially selected tab.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeTagsBean;

import unnamed.DensityUtils;
import unnamed.DisplayUtils;

public class HomeLayoutTabView extends HorizontalScrollView {

    /**
     * Holds one wrapper per child of navLayout in the same order, so index i in both refers to the
     * same tab; selectTab depends on this.
     */
    public List<LayoutTabItem> tabItems = new ArrayList<>();
    public Context context;
    // 自定义导航
    public LinearLayout navLayout;
    // 数据
    public List<HomeTagsBean> navList;
    // 点击事件
    public LayoutTabClickListener onTagClickListener;
    // 当前选择的位置
    public int currentIndex;
    // 当前手机的宽度
    public int screenWidth;
    /**
     * Title of the last tab selected through setSelectedState; it is not cleared on deselection or
     * when the list is emptied.
     */
    public String currentTagName;

    public HomeLayoutTabView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HomeLayoutTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HomeLayoutTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void scrollToEnd() {
        fullScroll(HorizontalScrollView.FOCUS_LEFT);
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        //加载自定义的布局文件
        View rootView = inflater.inflate(R.layout.layout_nav, this);
        navLayout = rootView.findViewById(R.id.ll_nav);
        screenWidth = DisplayUtils.getScreenWidth(context);
    }

    public String getCurrentTagName() {
        return currentTagName;
    }

    public LinearLayout getLlNav() {
        return navLayout;
    }

    /**
     * Expects position and currentIndex both to be valid indexes into tabItems; reselecting the
     * current tab returns before any state or scroll change.
     */
    public void selectTab(int position) {
        if (position == currentIndex) {
            return;
        }
        // 更改item状态
        tabItems.get(currentIndex).setSelectedState(false);
        // The old tab is deselected first, so currentTagName ends up holding this tab's title.
        tabItems.get(position).setSelectedState(true);
        currentIndex = position;

        // 控制导航
        // 定位并居中显示
        int offset;
        View mView = getLlNav().getChildAt(currentIndex);
        int mWidth = mView.getWidth();
        int sWidth = DensityUtils.getScreenWidth(context);
        // Example: a 1080 px screen and a 200 px tab at left 900 give offset 440 and scroll 460,
        // which puts the tab's centre at 540; a negative target near the start is clamped to 0 by
        // HorizontalScrollView.
        offset = sWidth / 2 - mWidth / 2;
        // 滚动该位置并居中
        int scrollW = mView.getLeft() - offset;
        smoothScrollTo(scrollW, 0);
    }

    /**
     * Only stores the index; the views change when setNavList next binds its items, so calling
     * this afterwards leaves the shown selection unchanged.
     */
    public void setDefaultIndex(int defaultIndex) {
        currentIndex = defaultIndex;
    }

    public void setNavList(List<HomeTagsBean> list) {
        // 数据初始化
        this.navList = list;
        // navList was assigned first because each LayoutTabItem reads it in its constructor; a
        // null or empty list still clears the old views and wrappers.
        if (navLayout.getChildCount() > 0) {
            // 移除多余的监听view
            navLayout.removeAllViews();
        }
        tabItems.clear();
        if (list == null || list.size() == 0) return;
        // 默认位置越界时重置
        if (currentIndex >= list.size()) {
            // For example, a default of 5 with three tags falls back to 0.
            currentIndex = 0;
        }
        // Each item is inflated without a parent, so the explicit params set its size and vertical
        // centring.
        for (int i = 0; i < list.size(); i++) {
            // 为每个childview设置监听
            View item = LayoutInflater.from(context).inflate(R.layout.item_home_second_tab, null);
            LayoutTabItem tabItem = new LayoutTabItem(item, list.get(i), i);
            tabItems.add(tabItem);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            param.gravity = Gravity.CENTER_VERTICAL;
            navLayout.addView(item, param);
        }
        // 导航显示完成后滚动到最左侧
        navLayout.post(() -> scrollToEnd());
    }

    public void setOnTagClickListener(LayoutTabClickListener clickListener) {
        onTagClickListener = clickListener;
    }

    public interface LayoutTabClickListener {
        void onNavTagClick(int position, HomeTagsBean tag);
    }

    public class LayoutTabItem {
        public View itemView;
        public int position;
        public TextView titleView;
        public HomeTagsBean tagBean;

        public LayoutTabItem(View itemView, HomeTagsBean tagBean, int position) {
            this.itemView = itemView;
            // 初始化view
            titleView = itemView.findViewById(R.id.tv_home_tab_second_title);
            this.tagBean = tagBean;
            this.position = position;
            bindData();
            bindClick();
        }

        public final void bindClick() {
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // selectTab returns early on the current tab, but the listener is still
                    // called, so reselecting a tab reports it again.
                    selectTab(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onNavTagClick(position, tagBean);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
            });

        }

        public final void bindData() {
            // 判断显示
            if (navList != null && navList.size() > 0) {
                // The casts below assume the title's parent is a RelativeLayout. With a single tag
                // only the left margin is set, because the last-item branch is an else.
                if (position == 0) {
                    // 第一个 设置padding
                    ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).leftMargin = DensityUtils.dp2px(16.0F);
                } else if (position == navList.size() - 1) {
                    // 最后一个
                    ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).rightMargin = DensityUtils.dp2px(16.0F);
                }
            }
            if (tagBean != null && tagBean.getParameter() != null) {
                titleView.setText(tagBean.getParameter().getTitleName());
            }
            // 默认位置的设置
            if (position == currentIndex) {
                setSelectedState(true);
            } else {
                setSelectedState(false);
            }
        }

        /**
         * setSelected toggles the view's selected state, which state_selected selectors react to.
         */
        public void setSelectedState(boolean selected) {
            if (selected && tagBean != null && tagBean.getParameter() != null) {
                currentTagName = tagBean.getParameter().getTitleName();
            }
            this.titleView.setSelected(selected);
        }

    }
}
