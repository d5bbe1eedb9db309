/*
 * Binds one skill-tree search result into a card with a thumbnail, a highlighted title and
 * description, a study count, a horizontal strip of node names and a grid of one node's children.
 * bind fills the views and stores the result and its node names in boundSearchAll and boundTables.
 * It creates the strip's adapter on the first bind only. The adapter's selection callback reads
 * those two fields later to rebuild the grid for the tapped node. The grid shows at most five
 * children, followed by a "查看更多" entry that opens the result's own mini program URL, and tapping
 * the card logs the click and opens that URL.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.SearchSkillTreeAdapter;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.search.SearchAll;
import net.torrilor.csdnplus.bean.search.SkillTreeItem;
import com.torrilor.bbscomponent.dataviews.AntGridView;
import net.torrilor.roundview.RoundImageView;

import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.SearchHighlighter;
import unnamed.StringUtils;

public class SearchSkillTreeItemHolder extends RecyclerView.ViewHolder {

    public Activity activity;
    @BindView(R.id.riv_image)
    RoundImageView rivImage;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.list_creation_table)
    RecyclerView tableList;

    @BindView(R.id.gv_empty_experts)
    AntGridView gridView;

    /**
     * Created on the first bind that has nodes and reused on every later bind, so its keyword (the
     * selected node name) survives rebinding; its listener reads the bound fields instead of
     * capturing this bind's locals.
     */
    public SearchKillTreeTableAdapter tableAdapter;

    // Result and node names of the latest bind, read by the table listener.
    private SearchAll boundSearchAll;
    /**
     * Kept in the same order as boundSearchAll.list, so indexOf on a node name gives the index of
     * its SkillTreeItem; with duplicate names indexOf returns the first match.
     */
    private List<String> boundTables;

    public SearchSkillTreeItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The item view's context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        activity = (Activity) itemView.getContext();
    }

    private void openMiniProgram(SkillTreeItem.ChildrenBean searchSuggest) {
        DeepLinkRouter.openUrl(activity, searchSuggest.miniProgramUrl, null);
    }

    /**
     * Exceptions from the log upload or the URL open are caught and printed, so the click tracking
     * below still runs.
     */
    private void onItemClick(SearchAll data, String keyword, int position, View view) {
        try {
            // 记录点击log
            LogReportUtils.uploadClick(data, keyword, position);
            // 跳转小程序
            DeepLinkRouter.openUrl(activity, data.miniProgramUrl, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public void bind(SearchAll searchAll, String keyword, int position) {
        // A null result returns before anything is touched, so the views keep the previous bind's
        // content and click listener.
        if (searchAll == null) {
            return;
        }

        // 搜索缩略图
        if (StringUtils.isNotEmpty(searchAll.pic)) {
            ImageLoader2.getInstance().loadImage(activity, searchAll.pic, rivImage);
        } else {
            // Clearing the image keeps a reused view from showing the previous result's thumbnail.
            rivImage.setImageDrawable(null);
        }

        // 设置搜索标题
        if (!TextUtils.isEmpty(searchAll.title)) {
            SearchHighlighter.highlightEmTags(tvTitle, searchAll.title);
        } else {
            tvTitle.setText("");
        }

        // 设置内容描述
        final String content = searchAll.getDescription();
        if (!TextUtils.isEmpty(content)) {
            SearchHighlighter.highlightEmTags(tvDesc, content);
        } else {
            tvDesc.setText("");
        }

        // 设置课程列表
        List<String> tables = new ArrayList<>();
        final List<SkillTreeItem> skillTreeItems = searchAll.list;
        // With a null or empty list, the count, the strip, the grid and the bound fields are left
        // unchanged from the previous bind.
        if (skillTreeItems != null && skillTreeItems.size() > 0) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tableList.setLayoutManager(linearLayoutManager);

            // The study count comes from the first node only, for example a studyCount of 120
            // shows "120人在学习".
            if (skillTreeItems.get(0).stat != null) {
                int studyCount = skillTreeItems.get(0).stat.studyCount;
                tv_num.setText(studyCount + "人在学习");
            } else {
                tv_num.setText("");
            }


            for (int i = 0; i < skillTreeItems.size(); i++) {
                SkillTreeItem skillTreeItem = skillTreeItems.get(i);
                tables.add(skillTreeItem.nodeName);
            }
            // Assigned before the adapter is created or updated below, so any later tap reads this
            // result rather than one from an earlier bind.
            boundSearchAll = searchAll;
            boundTables = tables;

            if (tableAdapter == null) {
                // Maps the tapped name back to its node through its position in boundTables, then
                // rebuilds the grid from that node's children; a node without children leaves the
                // grid as it was.
                tableAdapter = new SearchKillTreeTableAdapter(activity, tableName -> {
                    List<SkillTreeItem.ChildrenBean> itemList = boundSearchAll.list.get(boundTables.indexOf(tableName)).children;
                    // 选择当前的课程
                    if (itemList != null && itemList.size() > 0) {
                        List<SkillTreeItem.ChildrenBean> searchSuggestList = itemList;


                        // Example: 8 children give a new list of the first 5 plus the "查看更多"
                        // entry, 6 in all; the copy keeps the add from changing the node's own
                        // children list. Lists of 5 or fewer are shown as they are.
                        if (searchSuggestList.size() > 5) {
                            searchSuggestList = new ArrayList<>(searchSuggestList.subList(0, 5));
                            SkillTreeItem.ChildrenBean moreItem = new SkillTreeItem.ChildrenBean();
                            moreItem.miniProgramUrl = boundSearchAll.miniProgramUrl;
                            moreItem.nodeName = "查看更多";
                            searchSuggestList.add(moreItem);
                        }
                        SearchSkillTreeAdapter searchSuggestAdapter = new SearchSkillTreeAdapter(gridView.getContext(), searchSuggestList);
                        searchSuggestAdapter.setOnSuggestClickListener(searchSuggest -> {
                            //触发详情
                            openMiniProgram(searchSuggest);
                        });
                        gridView.setAdapter(searchSuggestAdapter);
                        searchSuggestAdapter.notifyDataSetChanged();
                    }
                });
            }

            // Keeps the previous selection when its name is still among the new nodes. Example:
            // keyword "Java" with tables ["Python", "Java"] gives 1, while keyword "Go" gives -1
            // and falls back to 0 below.
            int defaultPositon = 0;
            if (StringUtils.isNotEmpty(tableAdapter.getKeyword())) {
                defaultPositon = tables.indexOf(tableAdapter.getKeyword());
            }
            // 上次选中的表不在当前列表中时回到第一个
            if (defaultPositon < 0) {
                defaultPositon = 0;
            }
            // The keyword is set before setDatas, so the strip's holders bind with the right node
            // highlighted.
            tableAdapter.setKeyword(skillTreeItems.get(defaultPositon).nodeName);
            // The grid is filled here for the default node because the listener runs only on taps;
            // a default node without children leaves the grid's previous adapter in place.
            List<SkillTreeItem.ChildrenBean> children = skillTreeItems.get(defaultPositon).children;
            if (children != null && children.size() > 0) {
                List<SkillTreeItem.ChildrenBean> searchSuggestList = children;

                if (searchSuggestList.size() > 5) {
                    searchSuggestList = new ArrayList<>(searchSuggestList.subList(0, 5));
                    SkillTreeItem.ChildrenBean moreItem = new SkillTreeItem.ChildrenBean();
                    moreItem.miniProgramUrl = searchAll.miniProgramUrl;
                    moreItem.nodeName = "查看更多";
                    searchSuggestList.add(moreItem);
                }
                SearchSkillTreeAdapter searchSuggestAdapter = new SearchSkillTreeAdapter(gridView.getContext(), searchSuggestList);
                searchSuggestAdapter.setOnSuggestClickListener(searchSuggest -> {
                    //触发详情
                    openMiniProgram(searchSuggest);
                });
                gridView.setAdapter(searchSuggestAdapter);
                searchSuggestAdapter.notifyDataSetChanged();
            }
            tableList.setAdapter(tableAdapter);

            tableAdapter.setDatas(tables);

        }

        // The lambda captures this bind's result, keyword and position, so it is replaced on every
        // non-null bind.
        itemView.setOnClickListener(v -> onItemClick(searchAll, keyword, position, v));
    }

}
