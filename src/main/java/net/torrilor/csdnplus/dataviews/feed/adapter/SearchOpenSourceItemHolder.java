/*
 * Fills one open-source project card in search results. The card has an image, a highlighted title
 * and description, a subscriber count and a horizontal strip of link chips. It also has a version
 * panel with up to three version tabs, where the selected tab shows that version's release date
 * and up to two features. bind rebuilds the chip adapter from openSourceList minus the first entry
 * named "版本特性". It builds the panel from the first list entry that has versions. Clicking a tab
 * restyles every tab as unselected, then marks the clicked one and refills the date and features.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.search.OpenSourceItem;
import net.torrilor.csdnplus.bean.search.SearchAll;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.view.BaseListAdapter;

import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.SearchHighlighter;
import unnamed.StringUtils;

public class SearchOpenSourceItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.riv_image)
    RoundImageView rivImage;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.list_creation_table)
    RecyclerView tableList;

    @BindView(R.id.tv_num)
    TextView tv_num;

    /**
     * Cast from the item view's context in the constructor, so the card must be inflated under a
     * SearchActivity.
     */
    public SearchActivity activity;

    /**
     * A list owned by the holder. It is cleared and refilled on every bind and then given to the
     * chip adapter created in that bind.
     */
    public List<OpenSourceItem> openSourceItems = new ArrayList<>();

    @BindView(R.id.tv_opensource_released_at)
    TextView tv_opensource_released_at;

    @BindView(R.id.ll_opensource_version)
    LinearLayout ll_opensource_version;

    @BindView(R.id.ll_opensource_features)
    LinearLayout ll_opensource_features;

    @BindView(R.id.rl_opensource_version)
    RelativeLayout rl_opensource_version;

    public int selectedVersion = -1;

    public SearchOpenSourceItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Throws ClassCastException at construction if the context is any other kind.
        activity = (SearchActivity) itemView.getContext();
    }

    /**
     * Logs the click with the keyword and position, then opens routeUrl, or url when routeUrl is
     * empty. Any exception from logging or routing is printed and swallowed, and the click is
     * still tracked afterwards.
     */
    private void openSearchResult(SearchAll searchAll, String keyword, int position, View view) {
        try {
            LogReportUtils.uploadClick(searchAll, keyword, position);
            String target = TextUtils.isEmpty(searchAll.routeUrl) ? searchAll.url : searchAll.routeUrl;
            DeepLinkRouter.openUrl(activity, target, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public void bind(SearchAll data, String keyword, int position) {
        // A null item returns early, leaving the previous card's views unchanged.
        if (data == null) {
            return;
        }
        // An empty pic clears the drawable so the previous card's image does not remain.
        if (StringUtils.isNotEmpty(data.pic)) {
            ImageLoader2.getInstance().loadImage(activity, data.pic, rivImage);
        } else {
            rivImage.setImageDrawable(null);
        }
        if (TextUtils.isEmpty(data.title)) {
            this.tvTitle.setText("");
        } else {
            SearchHighlighter.highlightEmTags(this.tvTitle, data.title);
        }
        // The description comes from getDescription() rather than a field. Like the title, it is
        // highlighted when present and blanked otherwise.
        String description = data.getDescription();
        if (TextUtils.isEmpty(description)) {
            tvDesc.setText("");
        } else {
            SearchHighlighter.highlightEmTags(this.tvDesc, description);
        }
        if (StringUtils.isNotEmpty(data.view)) {
            // The count is followed by the suffix "人已订阅" (subscribed); for example, view "1200"
            // shows "1200人已订阅".
            tv_num.setText(data.view + "人已订阅");
        } else {
            tv_num.setText("");
        }
        List<OpenSourceItem> openSourceList = data.openSourceList;
        // The list is cleared before it is refilled, so chips from the previously bound card do
        // not pile up.
        openSourceItems.clear();
        if(openSourceList != null && openSourceList.size() > 0){
            openSourceItems.addAll(openSourceList);
            // Every bind with a non-empty list creates a fresh horizontal layout manager and chip
            // adapter, replacing the ones left from the last bind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tableList.setLayoutManager(linearLayoutManager);
            BaseListAdapter<OpenSourceItem, SearchOpenSourceHolder> adapter = new SearchOpenSourceTableAdapter(
                    activity);
            tableList.setAdapter(adapter);
            adapter.setDatas(openSourceItems);
            // Finds the first entry named "版本特性" and removes it from the chip adapter. For
            // example, names [A, 版本特性, B] give position2 = 1, leaving chips A and B.
            int position2 = -1;
            for (int i = 0; i < openSourceItems.size(); i++) {
                if("版本特性".equals(openSourceItems.get(i).name)){
                    position2 = i;
                    break;
                }
            }

            if(position2 != -1){
                adapter.removeData(position2);
            }

            // The panel starts hidden and becomes visible only when some entry has versions. This
            // loop reads the untrimmed openSourceList, so the "版本特性" entry's versions can still
            // feed the panel.
            rl_opensource_version.setVisibility(View.GONE);
            for (int i = 0; i < openSourceList.size(); i++) {
                if(openSourceList.get(i).versions != null && openSourceList.get(i).versions.size() > 0){
                    List<OpenSourceItem.VersionsBean> versions = openSourceList.get(i).versions;
                    rl_opensource_version.setVisibility(View.VISIBLE);

                    // Both containers are emptied before tabs are added, so a recycled card does
                    // not keep the previous project's tabs or features.
                    ll_opensource_version.removeAllViews();
                    ll_opensource_features.removeAllViews();
                    if(versions != null && versions.size() > 0){

                        // Caps the tabs at three: 5 versions give the first 3, and 2 versions give
                        // both. versions2 is a subList view of versions.
                        List<OpenSourceItem.VersionsBean> versions2 = versions.subList(0, Math.min(3, versions.size()));
                        for (int j = 0; j < versions2.size(); j++) {
                            // Each tab is inflated with a null parent and added to the container
                            // afterwards.
                            final View item_open_source_version = LayoutInflater.from(activity).inflate(R.layout.item_open_source_version,null);
                            TextView tv_opensource_version = (TextView) item_open_source_version.findViewById(R.id.tv_opensource_version);
                            tv_opensource_version.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // On each click, every tab is first reset to the unselected
                                    // style. Day mode uses a white background with new_desc_color
                                    // text, and night mode uses color_222226 with item_desc text,
                                    // both at normal weight.
                                    for (int k = 0; k < ll_opensource_version.getChildCount(); k++) {
                                        TextView tv_opensource_version2 = (TextView) ll_opensource_version.getChildAt(k).findViewById(R.id.tv_opensource_version);
                                        tv_opensource_version2.setBackgroundColor((CSDNApp.isDayMode?activity.getResources().getColor(R.color.white):activity.getResources().getColor(
                                                R.color.color_222226)));
                                        tv_opensource_version2.setTextColor(CSDNApp.isDayMode?activity.getResources().getColor(R.color.new_desc_color):activity.getResources().getColor(R.color.item_desc));
                                        tv_opensource_version2.setTypeface(Typeface
                                                .defaultFromStyle(Typeface.NORMAL));
                                    }


                                    // The tab's index in the container, looked up at click time,
                                    // selects the version. For example, clicking the third tab
                                    // gives position1 = 2 and versions2.get(2). This relies on the
                                    // tabs being added in versions2 order with nothing else in the
                                    // container.
                                    int position1 = ll_opensource_version.indexOfChild(item_open_source_version);

                                    TextView tv_opensource_version2 =  (TextView) ll_opensource_version.getChildAt(position1).findViewById(R.id.tv_opensource_version);
                                    OpenSourceItem.VersionsBean versionsBean = versions2.get(position1);
                                    String released_at = versionsBean.released_at;

                                    // The date reads "发布于 " (released at) plus released_at. A null
                                    // value is concatenated as the text null.
                                    tv_opensource_released_at.setText("发布于 " + released_at);

                                    // The selected tab keeps the unselected text color. It differs
                                    // through the day or night suggest drawable background and the
                                    // bold typeface.
                                    tv_opensource_version2.setTextColor(CSDNApp.isDayMode?activity.getResources().getColor(R.color.new_desc_color):activity.getResources().getColor(R.color.item_desc));
                                    tv_opensource_version2.setBackgroundResource(CSDNApp.isDayMode? R.drawable.drawable_search_suggest_day : R.drawable.drawable_search_suggest_night);
                                    tv_opensource_version2.setTypeface(Typeface
                                            .defaultFromStyle(Typeface.BOLD));

                                    List<String> features = versionsBean.features;

                                    // The features are rebuilt for the clicked version, showing at
                                    // most two. For example, 4 features show the first 2.
                                    ll_opensource_features.removeAllViews();
                                    if(features != null && features.size() > 0){
                                        if(features.size() > 2){
                                            features = features.subList(0,2);
                                        }
                                        for (int k = 0; k < features.size(); k++) {

                                            final View item_open_source_version_feature = LayoutInflater.from(activity).inflate(R.layout.item_open_source_version_feature,null);
                                            TextView tv_opensource_version = (TextView) item_open_source_version_feature.findViewById(R.id.tv_opensource_features);
                                            tv_opensource_version.setText(features.get(k));
                                            ll_opensource_features.addView(item_open_source_version_feature);
                                        }
                                    }

                                    // The click is tracked after the panel has been updated.
                                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                                }
                            });
                            // The tab text is the version string, set after the listener; that
                            // order makes no difference.
                            tv_opensource_version.setText(versions2.get(j).version);

                            ll_opensource_version.addView(item_open_source_version);

                        }

                        // The initial state mirrors clicking the first tab: every tab is reset to
                        // unselected, then tab 0 gets the selected style, date and features.
                        for (int j = 0; j < ll_opensource_version.getChildCount(); j++) {
                            TextView tv_opensource_version = (TextView) ll_opensource_version.getChildAt(j).findViewById(R.id.tv_opensource_version);
                            tv_opensource_version.setBackgroundColor((CSDNApp.isDayMode?activity.getResources().getColor(R.color.white):activity.getResources().getColor(
                                    R.color.color_222226)));
                            tv_opensource_version.setTextColor(CSDNApp.isDayMode?activity.getResources().getColor(R.color.new_desc_color):activity.getResources().getColor(R.color.item_desc));
                            tv_opensource_version.setTypeface(Typeface
                                    .defaultFromStyle(Typeface.NORMAL));
                        }

                        // versions2 holds at least one version here, so index 0 exists both in the
                        // list and among the container's children.
                        OpenSourceItem.VersionsBean versionsBean = versions2.get(0);


                        String released_at = versionsBean.released_at;

                        tv_opensource_released_at.setText("发布于 " + released_at);

                        TextView tv_opensource_version = (TextView) ll_opensource_version.getChildAt(0).findViewById(R.id.tv_opensource_version);

                        tv_opensource_version.setTextColor(CSDNApp.isDayMode?activity.getResources().getColor(R.color.new_desc_color):activity.getResources().getColor(R.color.item_desc));
                        tv_opensource_version.setBackgroundResource(CSDNApp.isDayMode? R.drawable.drawable_search_suggest_day : R.drawable.drawable_search_suggest_night);
                        tv_opensource_version.setTypeface(Typeface
                                .defaultFromStyle(Typeface.BOLD));

                        List<String> features = versionsBean.features;

                        if(features != null && features.size() > 0){
                            if(features.size() > 2){
                                features = features.subList(0,2);
                            }
                            // selectedVersion is reset only when the first version has features.
                            selectedVersion = -1;
                            for (int k = 0; k < features.size(); k++) {

                                final View item_open_source_version_feature = LayoutInflater.from(activity).inflate(R.layout.item_open_source_version_feature,null);
                                TextView tv_opensource_version2 = (TextView) item_open_source_version_feature.findViewById(R.id.tv_opensource_features);
                                tv_opensource_version2.setText(features.get(k));
                                ll_opensource_features.addView(item_open_source_version_feature);
                            }
                        }


                    }

                    // Only the first entry with versions builds the panel; any later entries with
                    // versions are ignored.
                    break;
                }
            }

            // The card click captures this bind's data, keyword and position.
            itemView.setOnClickListener(v -> openSearchResult(data, keyword, position, v));
        } else {
            // With a null or empty list, the panel is hidden and the card click removed. tableList
            // is not touched in this branch.
            rl_opensource_version.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
        }
    }
}
