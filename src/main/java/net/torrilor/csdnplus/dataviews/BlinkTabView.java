/*
 * Builds a row of fixed-width tabs from a list of titles and keeps track of the selected index.
 * setBindViewPager rebuilds one TabHolder per title, and each inflated tab overlaps the one before
 * it by 4dp. A tap on a tab, or a call to setSelectTab, runs TabHolder.select, which moves
 * selectedIndex, redraws the old and the new tab and tells the OnTabClickListener. All holders
 * share the outer selectedIndex and tabs list.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.DensityUtils4;
import unnamed.Logger5;

/**
 * 类名：TAB View
 */
public class BlinkTabView extends LinearLayout {
    private static final String TAG = "BlinkTabView";
    Context context;
    LinearLayout tabContainer;

    private List<TabHolder> tabs = new ArrayList<>();

    private int selectedIndex = 0;

    private OnTabClickListener tabClickListener;

    public BlinkTabView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BlinkTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BlinkTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_blink_tab, this);
        tabContainer = view.findViewById(R.id.ll_blink_tab_content);
    }

    /**
     * Only the titles are used. Each call throws away the old holders and views and rebuilds
     * everything.
     */
    public void setBindViewPager(List<String> tabTitles) {
        int pageSize = tabTitles.size();
        // selectedIndex is kept unless it lies beyond the new list, where it falls back to the
        // first tab. Each new holder marks itself selected if its index
        // equals the current selectedIndex.
        if (selectedIndex >= pageSize) {
            selectedIndex = 0;
        }
        tabs.clear();
        if (tabContainer != null) {
            tabContainer.removeAllViews();
        }

        for (int i = 0; i < pageSize; i++) {
            String title = tabTitles.get(i);
            // Inflated with a null parent, so the layout params from the item's root are dropped;
            // explicit params are set below.
            View tabView = LayoutInflater.from(context).inflate(R.layout.item_blink_tab, null);
            TabInfo tabInfo = new TabInfo(title, i);
            TabHolder tabHolder = new TabHolder(tabInfo, tabView, i);
            tabs.add(tabHolder);
            if (tabContainer != null) {
                //固定宽度，相邻tab重叠4dp
                LayoutParams params = new LinearLayoutCompat.LayoutParams(DensityUtils4.dp2px(47), ViewGroup.LayoutParams.MATCH_PARENT);
                if (i != 0) {
                    params.leftMargin = DensityUtils4.dp2px(-4);
                }
                tabContainer.addView(tabView, params);
            }

        }
    }

    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * Goes through the same select path as a tap, so the listener is told too. Selecting the index
     * that is already selected does nothing.
     */
    public void setSelectTab(int index) {
        if (tabs != null && tabs.size() > 0) {
            tabs.get(index).select();
        }
    }

    class TabInfo {
        CharSequence title;
        int index;

        public TabInfo(CharSequence title, int index) {
            this.title = title;
            this.index = index;
        }
    }

    /**
     * Links one tab's view to its TabInfo and draws its selected state from the shared
     * selectedIndex.
     */
    class TabHolder {
        TextView titleView;
        View rootView;
        TabInfo tabInfo;
        boolean selected;
        int index;

        public TabHolder(TabInfo tabInfo, View rootView, int index) {
            this.tabInfo = tabInfo;
            this.rootView = rootView;
            titleView = rootView.findViewById(R.id.tv_blink_title);
            // The measured size logged is that of the whole tab bar, because these calls resolve
            // to the enclosing view.
            Logger5.log(TAG, "w:" + getMeasuredWidth() + "  h:" + getMeasuredHeight());
            titleView.setText(tabInfo.title);
            // The starting state comes from the current selectedIndex, so after a rebuild the kept
            // index shows as selected again.
            refreshSelected();
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        }

        /**
         * Returning early on the same index avoids repeat listener calls. The previous index is
         * saved before it is overwritten so that the old tab can be cleared.
         */
        void select() {
            if (selectedIndex == tabInfo.index) {
                return;
            }
            int preIndex = selectedIndex;
            selectedIndex = tabInfo.index;
            //restore
            tabs.get(preIndex).refreshSelected();
            //select
            refreshSelected();
            if (tabClickListener != null) {
                tabClickListener.onClick(selectedIndex);
            }
        }

        /**
         * The selected state is passed on through View.setSelected, so the title's look follows
         * it.
         */
        private void refreshSelected() {
            this.selected = tabInfo.index == selectedIndex;
            titleView.setSelected(selected);
        }
    }

    /**
     * Called with the new index after the selection has changed.
     */
    public interface OnTabClickListener {
        void onClick(int index);
    }
}
