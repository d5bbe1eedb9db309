/*
 * Builds a horizontally scrolling row of rounded tag titles from a list of HomeTagsBean and tracks
 * one as selected. setNavList rebuilds the children and a parallel list of NavTabItem wrappers.
 * Each wrapper binds its title, edge margin and selected state from the outer currentIndex as it
 * is created. A tap swaps the selection and notifies the listener without scrolling.
 * setClickScrollIndex is the separate path that also centres the chosen tag on screen.
 * currentIndex and currentTagName are shared between the view and its wrappers.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.roundview.RoundTextView;

import unnamed.DensityUtils;
import unnamed.DisplayUtils;

public class HomeNavTabView extends HorizontalScrollView {

    /**
     * One wrapper per child of navLayout in the same order, so both are indexed by tab position.
     */
    public List<NavTabItem> tabItems = new ArrayList<>();
    public Context context;
    // 自定义导航
    public LinearLayout navLayout;
    // 数据
    public List<HomeTagsBean> navList;
    // 点击事件
    public NavTagClickListener onNavTagClickListener;
    // 当前选择的位置
    public int currentIndex;
    // 当前手机的宽度
    public int screenWidth;
    /**
     * Title of the last tag passed through setSelectedState(true); deselection does not clear it.
     */
    public String currentTagName;

    public HomeNavTabView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HomeNavTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HomeNavTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void scrollToEnd() {
        fullScroll(HorizontalScrollView.FOCUS_LEFT);
    }

    public String getCurrentTagName() {
        return currentTagName;
    }

    public LinearLayout getLlNav() {
        return navLayout;
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        //加载自定义的布局文件
        View rootView = inflater.inflate(R.layout.view_class_nav, this);
        navLayout = rootView.findViewById(R.id.ll_nav);
        screenWidth = DisplayUtils.getScreenWidth(context);
    }

    /**
     * Needs a non-empty tabItems with position and currentIndex in range, and a call for the
     * current tag does nothing. Example: a 1080 px screen and a 160 px tag at left 700 give offset
     * 460 and scroll target 240, which centres the tag.
     */
    public void setClickScrollIndex(int position) {

        if (position == currentIndex) {
            return;
        }
        // 更改item状态
        tabItems.get(currentIndex).setSelectedState(false);
        // The previous tag was deselected just above, so currentTagName ends on this tag.
        tabItems.get(position).setSelectedState(true);
        currentIndex = position;
        // 控制导航
        // 定位并居中显示
        int offset;
        View mView = getLlNav().getChildAt(currentIndex);
        int mWidth = mView.getWidth();
        int sWidth = DensityUtils.getScreenWidth(context);
        offset = sWidth / 2 - mWidth / 2;
        // 滚动该位置并居中
        int scrollW = mView.getLeft() - offset;
        smoothScrollTo(scrollW, 0);
    }

    /**
     * Only stores the index; it takes effect when setNavList next creates the wrappers.
     */
    public void setDefaultIndex(int defaultIndex) {
        currentIndex = defaultIndex;
    }

    public void setNavList(List<HomeTagsBean> list) {
        // 数据初始化
        this.navList = list;
        // navList was set first because each NavTabItem's bindData reads its size for the margins;
        // null or empty input leaves the strip empty.
        if (navLayout.getChildCount() > 0) {
            // 移除多余的监听view
            navLayout.removeAllViews();
        }
        tabItems.clear();
        if (list == null || list.size() == 0) return;
        // 默认位置越界时重置
        if (currentIndex >= list.size()) {
            // A stale default is reset, so for example 4 with a two-tag list becomes 0.
            currentIndex = 0;
        }
        for (int i = 0; i < list.size(); i++) {
            // 为每个childview设置监听
            View item = LayoutInflater.from(context).inflate(R.layout.item_home_nav_bar, null);
            // The item was inflated without a parent and is added with navLayout's default params;
            // its RoundTextView is looked up here and handed to the wrapper.
            RoundTextView tag = item.findViewById(R.id.tv_tag);
            NavTabItem tabItem = new NavTabItem(item, tag, list.get(i), i);
            tabItems.add(tabItem);
            navLayout.addView(item);
        }
        // 导航显示完成后滚动到最左侧
        navLayout.post(() -> scrollToEnd());
    }

    public void setOnNavTagClickListener(NavTagClickListener clickListener) {
        onNavTagClickListener = clickListener;
    }

    public interface NavTagClickListener {
        void onNavTagClick(int position, HomeTagsBean tag);
    }

    public class NavTabItem {
        public View itemView;
        public int position;
        public RoundTextView titleView;
        public HomeTagsBean tagBean;

        public NavTabItem(View itemView, RoundTextView view, HomeTagsBean tagBean, int position) {
            this.itemView = itemView;
            // 初始化view
            this.titleView = view;
            this.tagBean = tagBean;
            this.position = position;
            bindData();
            bindClick();
        }

        public final void bindClick() {
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the selected tag only records the click for tracking, with no
                    // listener call.
                    if (position == currentIndex) {
                        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                        return;
                    }
                    // 更改item状态
                    tabItems.get(currentIndex).setSelectedState(false);
                    // The old tag is deselected first so currentTagName ends on this one; unlike
                    // setClickScrollIndex, no scroll happens here.
                    setSelectedState(true);
                    currentIndex = position;

                    if (onNavTagClickListener != null) {
                        onNavTagClickListener.onNavTagClick(position, tagBean);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);

                }
            });

        }

        public final void bindData() {
            // 判断显示
            if (navList != null && navList.size() > 0) {
                // The casts below require the title's parent to be a LinearLayout. The first tag
                // gets 16 dp on the left and the last gets 24 dp on the right; a lone tag gets
                // only the left one.
                if (position == 0) {
                    // 第一个 设置padding
                    ((LinearLayout.LayoutParams) titleView.getLayoutParams()).leftMargin = DensityUtils.dp2px(16.0F);
                } else if (position == navList.size() - 1) {
                    // 最后一个
                    ((LinearLayout.LayoutParams) titleView.getLayoutParams()).rightMargin = DensityUtils.dp2px(24.0F);
                }
            }
            if (tagBean != null && tagBean.getParameter() != null) {
                titleView.setText(tagBean.getParameter().getTitleName());
            }
            if (position == currentIndex) {
                setSelectedState(true);
            } else {
                setSelectedState(false);
            }
        }

        public void setSelectedState(boolean selected) {
            if (selected && tagBean != null && tagBean.getParameter() != null) {
                currentTagName = tagBean.getParameter().getTitleName();
            }
            this.titleView.setSelected(selected);
        }

    }
}
