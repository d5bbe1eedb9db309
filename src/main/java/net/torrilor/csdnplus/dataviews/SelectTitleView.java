/*
 * Builds a row of titles from a list of VipRankTitleBean and tracks which one is selected.
 * setTitles() rebuilds the container. For each bean it inflates one item view and wraps it in a
 * TitleItem, which sets the text and installs a click handler. Every TitleItem reads the outer
 * selectedIndex. A click stores the item's position there and asks every item to refresh its
 * styling. The matching item turns bold, shows its line view and reports its type to the listener.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.VipRankTitleBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

public class SelectTitleView extends LinearLayout {
    /**
     * This is shared by all TitleItems and starts at 0, so the first title is styled as selected
     * as soon as the items are built.
     */
    public int selectedIndex;
    public LinearLayout titleContainer;
    public List<VipRankTitleBean> titles;
    public OnSelectListener selectListener;
    public List<TitleItem> items = new ArrayList<>();
    public Context context;
    public View rootView;

    public interface OnSelectListener {
        void onSelect(String type);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener){
        this.selectListener = onSelectListener;
    }

    /**
     * A null or empty list is stored but leaves the existing item views in place; only a non-empty
     * list rebuilds them.
     */
    public void setTitles(List<VipRankTitleBean> titles){
        this.titles = titles;
        if (titles != null && titles.size()>0){
            initRecycle();
        }
    }

    public SelectTitleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SelectTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SelectTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView(){
        rootView = LayoutInflater.from(context).inflate(R.layout.view_select_title, this);
        titleContainer = rootView.findViewById(R.id.ll_title);
    }

    public final void initRecycle(){
        // Clearing both the views and the items list first keeps them in step. Without it,
        // repeated setTitles calls would stack duplicate views and keep refreshing stale items.
        titleContainer.removeAllViews();
        items.clear();
        for (int i=0; i<titles.size(); i++){
            // Because it is inflated with no parent, layout_ attributes on the item's root are
            // ignored, and addView gives it the container's default params instead.
            View titleRoot = LayoutInflater.from(context).inflate(R.layout.view_vip_rank_title, null);
            items.add(new TitleItem(titleRoot, titles.get(i), i));
            titleContainer.addView(titleRoot);
        }
    }

    public class TitleItem{
        public View itemView;
        public TextView titleText;
        public View lineView;
        public int position;
        public VipRankTitleBean titleBean;

        public TitleItem(View root, VipRankTitleBean title, int p){
            titleBean = title;
            itemView = root;
            position = p;
            titleText = itemView.findViewById(R.id.tv_rank_title);
            lineView = itemView.findViewById(R.id.view_rank_line);
            title();
            setClickListener();
        }

        public final void title(){
            if (titleBean != null){
                titleText.setText(titleBean.title);
            }
            // This runs from the constructor. If a listener is already set, building the item at
            // selectedIndex fires the tracking call and onSelect once per rebuild, so the order of
            // setOnSelectListener and setTitles matters.
            updateSelection();
        }

        public final void setClickListener(){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every item re-evaluates, and only the one whose position matches reports to
                    // the listener. onSelect therefore fires again even when the title that is
                    // already selected is clicked.
                    selectedIndex = position;
                    if (items != null && items.size() > 0){
                        for (int i=0; i<items.size(); i++){
                            items.get(i).updateSelection();
                        }
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                }
            });
        }

        public void updateSelection() {
            titleText.setSelected(selectedIndex == position);
            lineView.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
            titleText.getPaint().setFakeBoldText(selectedIndex == position);
            if (selectListener != null && selectedIndex == position){
                AnalysisTrackingUtils.trackVipCenterPageClick(titleBean.title);
                selectListener.onSelect(titleBean.type);
            }
        }
    }
}
