/*
 * Builds a ranked list panel: it inflates a layout holding a title selector and a RecyclerView
 * into itself, then prepares the list's layout manager and the objects the list can be shown with.
 * Each constructor stores the context and runs the same setup, so any way of creating the view
 * yields the same children.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.VipRankBean;
import net.torrilor.csdnplus.dataviews.feed.adapter.VipBlogAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.VipCourseAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.VipRankEpubAdapter;
import net.torrilor.csdnplus.utils.SpacesItemHorizontalDecoration;

import unnamed.DensityUtils;

public class VipRankView extends LinearLayout {

    /**
     * String keys for the tab kinds, from "1" to "5".
     */
    public static final String TAB_TYPE_1 = "1";
    public static final String TAB_TYPE_2 = "2";
    public static final String TAB_TYPE_3 = "3";
    public static final String TAB_TYPE_4 = "4";
    public static final String TAB_TYPE_5 = "5";

    private Context context;
    private View rootView;
    private SelectTitleView selectTitleView;
    private RecyclerView recyclerView;
    private SpacesItemHorizontalDecoration itemDecoration;
    private LinearLayoutManager layoutManager;

    //选组
    private VipRankBean rankBean;

    //适配器
    private VipRankEpubAdapter epubAdapter;
    private VipBlogAdapter blogAdapter;
    private VipCourseAdapter courseAdapter;

    public VipRankView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public VipRankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public VipRankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Passing this as the parent attaches the inflated children to this view, so rootView
        // refers to this layout rather than a separate child.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_vip_rank, this);
        // Both ids must exist in view_vip_rank or these lookups return null.
        selectTitleView = rootView.findViewById(R.id.view_select_title);
        recyclerView = rootView.findViewById(R.id.recycle_vip_rank);

        epubAdapter = new VipRankEpubAdapter(getContext());
        // The blog and course adapters get the same source tag, so items opened from either are
        // attributed to this rank panel.
        blogAdapter = new VipBlogAdapter(getContext(), "vip_feed_from_rank");
        courseAdapter = new VipCourseAdapter(getContext(), "vip_feed_from_rank");
        // Builds a spacing decoration of 16dp on two of its four sides; it is created here but not
        // added to the list.
        itemDecoration = new SpacesItemHorizontalDecoration(DensityUtils.dp2px(16), 0, DensityUtils.dp2px(16), 0);
        // A LinearLayoutManager built with only a context lays items out vertically.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }
}
