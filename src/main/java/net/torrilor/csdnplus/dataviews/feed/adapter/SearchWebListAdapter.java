/*
 * Shows search results, where each hit is either a navigation entry or a result card for ask or
 * download search. getItemViewType picks the row kind from the hit's _type, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then fills title, description, stats, author row
 * and avatar from the hit's source. It also attaches click listeners that report tracking data and
 * open the result URL or the publisher's personal center. The keyword and searchType set at
 * construction, and the keyword changed by updateDatas, feed the tracking maps and the per-type
 * text.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ElasticBlog;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundView;
import net.torrilor.view.BaseListAdapter;

import unnamed.ImageLoader2;
import unnamed.DeepLinkRouter;
import unnamed.LogReportUtils;
import unnamed.SearchHighlighter;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class SearchWebListAdapter extends BaseListAdapter<ElasticBlog.Hits, RecyclerView.ViewHolder> {

    public Activity activity;
    public String keyword;
    /**
     * Must differ from whatever the base adapter's getItemViewType returns, or regular result rows
     * would be inflated as navigation rows.
     */
    public static final int NAVIGATION_TYPE = 8;
    /**
     * Expected to be TYPE_ASK or TYPE_DOWNLOAD. It chooses which stats are written, the click
     * target and the navigation source label.
     */
    public int searchType;
    public static final int TYPE_ASK = 1000;
    public static final int TYPE_DOWNLOAD = 1001;


    public SearchWebListAdapter(Activity activity, List<ElasticBlog.Hits> list, String keyword, int searchType) {
        super(activity, list);
        this.activity = activity;
        this.keyword = keyword;
        this.searchType = searchType;
    }

    @Override
    public int getItemViewType(int position) {
        //search_navigation 类型的条目使用单独的布局
        if ("search_navigation".equals(mDatas.get(position)._type)) {
            return NAVIGATION_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The rows are recycled, so every branch that can change a view's text or visibility must also
     * write it when the data is missing. That is why empty titles and descriptions are set to ""
     * rather than skipped.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions and null hits or sources leave the holder exactly as it was last
        // bound.
        if (position >= mDatas.size()) {
            return;
        }
        ElasticBlog.Hits hits = mDatas.get(position);
        if (hits == null) {
            return;
        }
        ElasticBlog.Hits.Source source = hits.get_source();
        if (source == null) {
            return;
        }

        if (holder instanceof GoBaiduHolder) {
            // Any searchType other than TYPE_DOWNLOAD, including TYPE_ASK, reports the navigation
            // as coming from the ask search.
            String from = searchType == TYPE_DOWNLOAD ? "from_feed_search_download" : "from_feed_search_ask";
            ((GoBaiduHolder) holder).bind(source.search_navigation, keyword, from);
            return;
        }

        ListHolder listHolder = (ListHolder) holder;

        String title = source.getTitle();
        if (title == null || "".equals(title)) {
            listHolder.tv_title.setText("");
        } else {
            // The vip marker is prefixed inside the text and paired with the inflated tag layout,
            // so the title view can draw the icon in front of the title.
            if (source.item_vip) {
                title = "[tag]vip[/tag]" + title;
                final View vipTag = LayoutInflater.from(mContext).inflate(R.layout.vip_icon_search, null);
                listHolder.tv_title.setTagLayout(vipTag);
            }
            listHolder.tv_title.setContent((title.trim()));
        }

        String description = source.getDescription();
        if (description == null || "".equals(description)) {
            listHolder.tv_des.setText("");
        } else {
            // The description may carry em tags from the search hit, and the highlighter turns
            // them into styled text on tv_des.
            SearchHighlighter.highlightEmTags(listHolder.tv_des, description.trim());
        }

        listHolder.riv_image_mask.setVisibility(View.VISIBLE);

        // Both are cleared before the type branches because only TYPE_ASK writes tvaccept and only
        // TYPE_DOWNLOAD writes tvcomment. This keeps a recycled row from showing the other type's
        // text.
        listHolder.tvcomment.setText("");
        listHolder.tvaccept.setText("");

        if (searchType == TYPE_ASK) {
            listHolder.tvview.setText(source.view + "阅读");
            if (source.accept) {
                listHolder.tvaccept.setText(" · 已解决");
            } else {
                listHolder.tvaccept.setText(" · 未解决");
            }
        }

        if (searchType == TYPE_DOWNLOAD) {
            // For example, viewCnt_format "1.2k", comment_format "3" and level 4 show " · 1.2k热度",
            // " · 3评论" and " · 4星".
            listHolder.tvview.setText(" · " + source.viewCnt_format + "热度");
            listHolder.tvcomment.setText(" · " + source.comment_format + "评论");
            listHolder.tvlevel.setText(" · " + source.level + "星");
            listHolder.tvsize.setText(source.sourcesize + "");
        }

        // An empty id or "0" marks a hit with no article behind it. The author row is hidden, and
        // the click handler below ignores the same case.
        if (StringUtils2.isEmpty(source.getId()) || "0".equals(source.getId())) {
            listHolder.llMsgContainer.setVisibility(View.GONE);
        } else {
            listHolder.llMsgContainer.setVisibility(View.VISIBLE);
            // Falls back to the user name when there is no nickname.
            listHolder.tv_read_news_publisher.setText(StringUtils2.isEmpty(source.getNickname()) ? source.getUser_name() : source.getNickname());
            listHolder.tv_time.setText(source.compareTimeNow);
        }

        // 搜索结果点击的埋点参数
        Map<String, Object> map = LogReportUtils.getSearchClickMap(position,
                keyword,
                source.getOps_request_misc(),
                source.getRequest_id(),
                source.getBiz_id(),
                source.report_data);

        // The click tracking reads the map and the "search" code back from the root view's tags.
        listHolder.root.setTag(R.id.all_click_params, map);
        listHolder.root.setTag(R.id.all_click_trackingCode, "search");

        // The avatar is loaded only when the URL is non-empty. Otherwise civ_avatar is cleared.
        if (StringUtils.isNotEmpty(source.avatar)) {
            ImageLoader2.getInstance().loadImage(mContext, source.avatar, listHolder.civ_avatar);
        } else {
            listHolder.civ_avatar.setImageDrawable(null);
        }

        listHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same empty or "0" id check as the author row, so such rows only record the click
                // and never navigate.
                if ((StringUtils2.isEmpty(source.getId()) || "0".equals(source.getId()))) {
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    return;
                }
                String targetUrl = searchType == TYPE_ASK ? "https://ask.example/questions/" + source.getId() : source.url;

                Map paramsMap = new HashMap();
                LogReportUtils.uploadClick(hits, keyword, position);
                // utm_params are forwarded to the router only when the report data carries URL
                // parameters. Otherwise the map stays empty.
                if (source.report_data != null && source.report_data.getUrlParamJson() != null) {
                    paramsMap.put("utm_params", source.report_data.getUrlParamJson());
                }
                AnalysisTrackingUtils.trackSearchResultWithCurrentPage("结果内容", position);
                DeepLinkRouter.openUrl(activity, targetUrl, paramsMap);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        //点击发布者打开个人中心
        listHolder.ll_publisher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPersonalCenter(source);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    /**
     * Navigation rows get the item_search_go_baidu layout, and every other view type gets the
     * item_blog_new layout bound as a ListHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == NAVIGATION_TYPE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_go_baidu, viewGroup, false);
            return new GoBaiduHolder(view);
        }

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blog_new, viewGroup, false);
        return new ListHolder(view);
    }


    /**
     * ButterKnife.bind in the constructor fills these fields through
     * SearchWebListAdapter$ListHolder_ViewBinding, which looks up the same ids.
     */
    public class ListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        LinearLayout root;
        @BindView(R.id.riv_image_mask)
        RoundView riv_image_mask;
        @BindView(R.id.riv_image)
        RoundImageView riv_image;
        @BindView(R.id.rl_image)
        RelativeLayout rlImage;
        @BindView(R.id.tv_read_news_publisher)
        TextView tv_read_news_publisher;
        @BindView(R.id.tv_title)
        CSDNTextView tv_title;
        @BindView(R.id.tv_des)
        TextView tv_des;
        @BindView(R.id.tvview)
        TextView tvview;
        @BindView(R.id.tvcomment)
        TextView tvcomment;
        @BindView(R.id.tvsize)
        TextView tvsize;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.civ_avatar)
        CircleImageView civ_avatar;
        @BindView(R.id.ll_publisher)
        LinearLayout ll_publisher;
        @BindView(R.id.tvlevel)
        TextView tvlevel;
        @BindView(R.id.tvaccept)
        TextView tvaccept;
        @BindView(R.id.ll_msg_container)
        LinearLayout llMsgContainer;

        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces the list and the keyword together, so later bindings and click reports use the new
     * search term. setDatas then hands the list to the base adapter.
     */
    public void updateDatas(List<ElasticBlog.Hits> datas, String keyword) {
        this.mDatas = datas;
        this.keyword = keyword;
        setDatas(datas);
    }


    public final void openPersonalCenter(ElasticBlog.Hits.Source item) {

        if (item == null) {
            return;
        }
        try {
            final Bundle arguments = new Bundle();
            // Missing user name, nickname or avatar are sent as "" instead of null.
            arguments.putString("username", StringUtils2.isEmpty(item.getUser_name()) ? "" : item.getUser_name());
            arguments.putString("nickname", StringUtils2.isEmpty(item.getNickname()) ? "" : item.getNickname());
            arguments.putString("avatar", StringUtils2.isEmpty(item.getAvatar()) ? "" : item.getAvatar());

            Intent intent = new Intent(activity, PersonalCenterActivity.class);
            intent.putExtras(arguments);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
