/*
 * Binds one section of the student feed: a header label, a "more" link and a nested
 * ExpoRecycleView whose layout manager and adapter depend on HomeStudentBean.itemType. Type 1 is a
 * horizontal three-row grid, type 4 a vertical list and type 3 a horizontal competition list with
 * a row of category tags above it. bind sets the layout manager, installs an exposure listener,
 * then creates or refreshes the adapter. For type 3 it calls bindTags, which rebuilds the tag
 * views and calls highlightTag to restore the static selectedIndex. A tag click reports the
 * category, highlights the tag and forwards the category to OnCategoryClickListener.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.StudentListActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.HomeStudentBean;
import net.torrilor.csdnplus.bean.TagBean;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ChangeCallbackAdapter;
import unnamed.DensityUtils4;
import unnamed.FeedExposureTracker;
import unnamed.LogReportUtils;

public class StudentRvHolder extends BIReportViewHolder {

    private ExpoRecycleView recyclerView;

    private StudentItemAdapter itemAdapter;
    private List<HomeItemV2> itemAdapterList;
    private RecyclerView.LayoutManager layoutManager;

    //竞赛
    private StudentCompetitionAdapter competitionAdapter;

    private HomeStudentBean data;

    /**
     * Number of rows in the horizontal grid used for type 1.
     */
    private int spanCount = 3;

    private TextView hintView, moreView;

    private LinearLayout competitionContainer;
    private List<TagBean> tags;
    /**
     * Static, so one selection is shared by every StudentRvHolder and outlives any single holder;
     * bindTags and reapplySelection apply it to the current tag views.
     */
    private static int selectedIndex = 0;

    /**
     * Optional; tag clicks still report and highlight when it is unset.
     */
    private OnCategoryClickListener categoryClickListener;

    public StudentRvHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.rv_column_content);
        hintView = itemView.findViewById(R.id.tv_ai_hint);
        moreView = itemView.findViewById(R.id.tv_information_more);
        competitionContainer = itemView.findViewById(R.id.rv_competition_content);
    }

    public void bind(HomeStudentBean itemV2, int position) {
        try {
            this.data = itemV2;
            // Hidden before branching so the tag row shows only for type 3, which re-shows it.
            competitionContainer.setVisibility(View.GONE);
            if (data.itemType == 1) {
                // Three rows scrolling sideways; the same span count is also handed to the
                // ExpoRecycleView.
                layoutManager = new GridLayoutManager(itemView.getContext(), spanCount, GridLayoutManager.HORIZONTAL, false);
                recyclerView.setSpanCount(spanCount);
                hintView.setText("知识点学习");
            } else if (data.itemType == 4) {
                // For an itemType other than 1, 3 or 4 no branch runs, so layoutManager keeps
                // whatever an earlier bind assigned.
                layoutManager = new LinearLayoutManager(CSDNApp.csdnApp.topActivity);
                hintView.setText("笔试/面试 题库");
            } else if (data.itemType == 3){
                layoutManager = new LinearLayoutManager(CSDNApp.csdnApp.topActivity,GridLayoutManager.HORIZONTAL,false);
                hintView.setText("热门竞赛");
                competitionContainer.setVisibility(View.VISIBLE);
            }
            // A new listener is installed on each bind and reads data at click time; it opens
            // StudentListActivity with the section's itemType as the "itemType" extra.
            moreView.setOnClickListener(v -> {
                Map<String, Object> bi = new HashMap<>();
                if (data.itemType == 1) {
                    bi.put("module_id", "知识点学习");
                } else if (data.itemType == 3) {
                    bi.put("module_id", "热门竞赛");
                } else if (data.itemType == 4) {
                    bi.put("module_id", "笔试/面试 题库");
                }
                // For an itemType other than 1, 3 or 4 the event is sent with an empty map.
                LogReportUtils.uploadEvent("n_more_entry_click", null, bi);
                Intent it = new Intent(v.getContext(), StudentListActivity.class);
                it.putExtra("itemType", data.itemType);
                v.getContext().startActivity(it);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
            recyclerView.setLayoutManager(layoutManager);
            // Reports the visible range first..last with the section's module name, using the list
            // captured from this bind; the next bind replaces the listener.
            recyclerView.setOnExposureListener(new ChangeCallbackAdapter() {
                @Override
                public void onRangeChanged(int first, int last, boolean isUp) {
                    List<HomeItemV2> list = itemV2.list;
                    FeedExposureTracker.reportHomeExtendExposure(first, last,
                            data.itemType == 1 ? "知识点学习" : (data.itemType == 3 ? "热门竞赛" : (data.itemType == 4 ? "笔试/面试 题库" : "")),
                            "feed", list, getCurrentTrace(), getPreviousTrace());
                }
            });
            // Each adapter is created on the first bind with a non-empty list. Later type-3 binds
            // hand the competition adapter the bound list, and other types recreate the item
            // adapter when the list object changes, otherwise only call notifyDataSetChanged().
            if (itemV2 != null && itemV2.list != null && !itemV2.list.isEmpty()) {
                // Maps 1, 3 and 4 to the section labels and any other type to an empty string.
                String moduleName = data.itemType == 1 ? "知识点学习" : (data.itemType == 3 ? "热门竞赛" : (data.itemType == 4 ? "笔试/面试 题库" : ""));
                if (itemV2.itemType == 3) {
                    if (competitionAdapter == null) {
                        competitionAdapter = new StudentCompetitionAdapter(itemView.getContext(), itemV2.list);
                        competitionAdapter.setModuleId(moduleName);
                        competitionAdapter.setPrimaryTrace(getCurrentTrace());
                        competitionAdapter.setSecondaryTrace(getPreviousTrace());
                        recyclerView.setAdapter(competitionAdapter);
                    } else {
                        competitionAdapter.setDatas(itemV2.list);
                    }
                } else {
                    if (itemAdapter == null || itemAdapterList != itemV2.list) {
                        itemAdapterList = itemV2.list;
                        itemAdapter = new StudentItemAdapter(itemView.getContext(), itemV2.list);
                        itemAdapter.setModuleId(moduleName);
                        itemAdapter.setPrimaryTrace(getCurrentTrace());
                        itemAdapter.setSecondaryTrace(getPreviousTrace());
                        // Type 4 is the vertical list, so its cards get no right margin, while
                        // cards in the horizontal grid get 10dp of spacing.
                        if (itemV2.itemType != 4)
                            itemAdapter.setRightMarginDp(10);
                        else
                            itemAdapter.setRightMarginDp(0);
                        recyclerView.setAdapter(itemAdapter);
                    } else {
                        itemAdapter.notifyDataSetChanged();
                    }
                }
            }
            // This block runs even when the list is null or empty, so a type-3 section still shows
            // its header and tags without any cards.
            if (itemV2.itemType == 3){
                hintView.setText("热门竞赛");
                competitionContainer.setVisibility(View.VISIBLE);
                bindTags(itemV2.categoryList);
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, leaving the section partly bound.
            e.printStackTrace();
        }
    }

    /**
     * Re-applies the shared static selection to this holder's tags, so a holder shows a selection
     * changed by another instance; it does nothing before a non-empty tag list has been bound.
     */
    public void reapplySelection() {
        if (tags != null && !tags.isEmpty()) {
            highlightTag(selectedIndex);
        }
    }

    private void bindTags(List<TagBean> tags) {
        // A null or empty list keeps the previous tags and their views.
        if (tags == null || tags.isEmpty()) return;
        this.tags = tags;
        // Old tag views are removed first, so rebinding does not add duplicates.
        competitionContainer.removeAllViews();
        for (int index = 0; index < tags.size(); index ++) {
            View view = createTagView(tags.get(index), index);
            competitionContainer.addView(view);
        }
        // If selectedIndex is out of range for the new list, highlightTag returns early and the
        // fresh views keep their inflated colours.
        highlightTag(selectedIndex);
    }

    private View createTagView(TagBean tag, int position) {
        View view = LayoutInflater.from(itemView.getContext())
                .inflate(R.layout.item_stu_competition, competitionContainer, false);

        // Width 0 with weight 1 splits the row equally among all tags.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1
        );

        // Relies on this.tags being assigned before the loop; only the last tag has no 8dp gap, so
        // three tags get gaps after indexes 0 and 1.
        if (position < tags.size() - 1) {
            params.rightMargin = DensityUtils4.dp2px(8.0F);
        }

        view.setLayoutParams(params);

        TextView textView = view.findViewById(R.id.tv_tag);
        // product_id is used both as the visible label and as the category value sent on click.
        textView.setText(tag.product_id);

        view.setOnClickListener(v -> {
            Map<String, Object> bi = new HashMap<>();
            bi.put("category", tag.product_id);
            LogReportUtils.uploadEvent("n_thesis_category_click", null, bi);

            // Highlights before notifying, so the static selection is already updated when the
            // listener runs.
            highlightTag(position);
            if (categoryClickListener != null) {
                categoryClickListener.onCategoryClick(tag.product_id);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        return view;
    }

    private void highlightTag(int index) {
        // An out-of-range index is ignored and selectedIndex stays unchanged.
        if (tags == null || index < 0 || index >= tags.size()) return;
        selectedIndex = index;

        // Assumes every child of the container was inflated from item_stu_competition and has a
        // tv_tag view.
        for (int i = 0; i < competitionContainer.getChildCount(); i ++) {
            TextView innerTextView = competitionContainer
                    .getChildAt(i)
                    .findViewById(R.id.tv_tag);
            // The selected tag takes its background and text colours from two font theme
            // attributes, and the others take theirs from two bg attributes.
            if (i == index) {
                innerTextView.setBackgroundColor(CSDNUtils.getThemeColor(itemView.getContext(), R.attr.font_1A1A1A_FFFFFF));
                innerTextView.setTextColor(CSDNUtils.getThemeColor(itemView.getContext(), R.attr.font_FFFFFF_1A1A1A));
            } else {
                innerTextView.setBackgroundColor(CSDNUtils.getThemeColor(itemView.getContext(), R.attr.bg_F9F9F9_262626));
                innerTextView.setTextColor(CSDNUtils.getThemeColor(itemView.getContext(), R.attr.bg_1A1A1A_FFFFFF));
            }
        }
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.categoryClickListener = listener;
    }

    /**
     * Receives the clicked tag's product_id.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(String category);
    }
}
