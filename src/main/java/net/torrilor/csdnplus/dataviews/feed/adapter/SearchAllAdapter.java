/*
 * Backs the combined search results list. It turns each SearchAll item's so_type string into a
 * view type, creates the matching holder, and fills it when the row is shown. Special kinds
 * (suggestions, search navigation, ebooks, skill trees, open source, GPT card, C-knows card and
 * ask row) delegate to their own holders. Most article-like kinds share ListHolder, whose bind
 * first resets every view and then adjusts for the item's so_type. The data list mDatas and
 * keyword are the shared state, replaced together by refreshData. Clicks lead through
 * DeepLinkRouter, PersonalCenterActivity or the AI chat page, each with tracking calls.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.SearchBottomGptGptConfig;
import net.torrilor.csdnplus.bean.search.SearchAll;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundView;
import net.torrilor.view.BaseListAdapter;

import unnamed.ApolloConfigStore;
import unnamed.AppPreferences;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.SearchHighlighter;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.AppConfig2;

public class SearchAllAdapter extends BaseListAdapter<SearchAll, RecyclerView.ViewHolder> {

    /**
     * View types for the C-knows card and ask rows. Each is chosen by the so_type string declared
     * just below.
     */
    public static final int TYPE_CKNOWS_CARD = 21;
    public static final int TYPE_CKNOWS_ASK = 22;

    public static final String CKNOWS_CARD_SO_TYPE = "c_knows_card";
    public static final String CKNOWS_ASK_SO_TYPE = "c_knows_ask";

    public static final int TYPE_BLOG = 1;//博客
    public static final int TYPE_USER = 2;//博主
    public static final int TYPE_BBS = 3;//论坛
    public static final int TYPE_APPCOURSE = 4;//课程
    public static final int TYPE_ASK = 5;//问答
    public static final int TYPE_DOWNLOAD = 6;//下载
    public static final int TYPE_EBOOK = 7;//电子书
    public static final int TYPE_BLINK = 8;//闪念
    public static final int TYPE_UNSUPPORTED = 100;//未支持类型
    public static final int TYPE_SUGGEST = 10; //联想词
    public static final int TYPE_SEARCH_NAVIGATION = 12; //跳转Baidu
    public static final int TYPE_SKILL_TREE = 13; //学习路径
    public static final int TYPE_OPEN_SOURCE = 14; //开源项目
    public static final int TYPE_NPS = 15; //nps
    public static final int TYPE_CASK = 16;
    public static final int TYPE_C_DOWNLOAD = 17;
    public static final int TYPE_CHATGPT = 18; //Chatgpt
    public static final int TYPE_WK_LUNWEN = 19; //论文
    public static final int TYPE_WK_AIGC_COLUMN = 20; //专栏
    /**
     * Used as the context for navigation, string resources and startActivity.
     */
    public Activity activity;
    /**
     * Current search term. It is passed to the holders, to click tracking and to the AI chat
     * query, and is replaced by refreshData.
     */
    public String keyword;


    public SearchAllAdapter(Activity activity, List<SearchAll> datas, String keyword) {
        super(activity, datas);
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mDatas.size()) {
            return TYPE_BLOG;
        }
        SearchAll item = mDatas.get(position);
        if ("blog".equals(item.so_type)) {
            return TYPE_BLOG;
        }
        if ("user".equals(item.so_type)) {
            return TYPE_USER;
        }
        if ("bbs".equals(item.so_type)) {
            return TYPE_BBS;
        }
        if ("appcourse".equals(item.so_type)) {
            return TYPE_APPCOURSE;
        }
        if ("ask".equals(item.so_type)) {
            return TYPE_ASK;
        }
        if ("download".equals(item.so_type)) {
            return TYPE_DOWNLOAD;
        }
        if ("ebook".equals(item.so_type)) {
            return TYPE_EBOOK;
        }

        if ("ebookchapter_new".equals(item.so_type)) {
            return TYPE_EBOOK;
        }

        if ("blink".equals(item.so_type)) {
            return TYPE_BLINK;
        }

        if ("suggest".equals(item.so_type)) {
            return TYPE_SUGGEST;
        }

        if ("search_navigation".equals(item.so_type)) {
            return TYPE_SEARCH_NAVIGATION;
        }

        if ("skillTree".equals(item.so_type)) {
            return TYPE_SKILL_TREE;
        }

        if ("openSource".equals(item.so_type)) {
            return TYPE_OPEN_SOURCE;
        }

        if ("nps".equals(item.so_type)) {
            return TYPE_NPS;
        }

        if ("cask".equals(item.so_type)) {
            return TYPE_CASK;
        }

        if ("wk_lunwen".equals(item.so_type)) {
            return TYPE_WK_LUNWEN;
        }

        if ("chatgpt".equals(item.so_type)) {
            return TYPE_CHATGPT;
        }

        if ("wk_aigc_column".equals(item.so_type)) {
            return TYPE_WK_AIGC_COLUMN;
        }

        if ("c_download".equals(item.so_type)) {
            return TYPE_C_DOWNLOAD;
        }

        if (CKNOWS_CARD_SO_TYPE.equals(item.so_type)) {
            return TYPE_CKNOWS_CARD;
        }

        if (CKNOWS_ASK_SO_TYPE.equals(item.so_type)) {
            return TYPE_CKNOWS_ASK;
        }

        return TYPE_UNSUPPORTED;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= mDatas.size()) return;
        SearchAll item = mDatas.get(position);
        // Null items in the list are skipped, leaving the recycled row with whatever it showed
        // before.
        if (item == null) return;
        if (holder instanceof GoBaiduHolder) {
            ((GoBaiduHolder) holder).bind(item.search_navigation, keyword, "from_feed_search_all");
            return;
        }

        if (holder instanceof SearchSuggestHolder) {
            ((SearchSuggestHolder) holder).bind(keyword, item, position);
            return;
        }

        if (holder instanceof SearchEpubItemHolder) {
            ((SearchEpubItemHolder) holder).bindSearchAll(item, keyword, position);
            return;
        }

        if (holder instanceof SearchSkillTreeItemHolder) {
            ((SearchSkillTreeItemHolder) holder).bind(item, keyword, position);
            return;
        }

        if (holder instanceof SearchOpenSourceItemHolder) {
            ((SearchOpenSourceItemHolder) holder).bind(item, keyword, position);
            return;
        }

        if (holder instanceof SearchGPTHolder) {
            ((SearchGPTHolder) holder).bind(item, keyword, position);
            return;
        }

        if (holder instanceof CKnowsCardHolder) {
            ((CKnowsCardHolder) holder).bind(item.aiTopData, keyword);
            return;
        }

        if (holder instanceof CKnowSearchAskHolder) {
            // The click listener is attached on every bind, so a recycled ask row always opens the
            // AI chat for the current keyword, because openAiChat reads the field at click time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAiChat();
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                }
            });
            return;
        }

        if (!(holder instanceof ListHolder)) {
            return;
        }
        ListHolder listHolder = (ListHolder) holder;

        // Publisher text falls back to realname when nickname is empty. Some branches below
        // overwrite it with course_master or the author.
        listHolder.tv_read_news_publisher.setText(StringUtils2.isEmpty(item.nickname) ? item.realname : item.nickname);

        listHolder.tv_time.setText(item.compareTimeNow);
        // Holders are reused across items, so time, image box, link box and corner mark are reset
        // here before any per-type rule runs. Without this, a row could keep an image or link from
        // an earlier item.
        listHolder.tv_time.setVisibility(View.VISIBLE);
        listHolder.rlImage.setVisibility(View.GONE);
        listHolder.llLink.setVisibility(View.GONE);
        listHolder.ivCornerMark.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(item.pic)) {
            listHolder.rlImage.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(mContext, item.pic, listHolder.rivImage);
        }

        // When both pic and pic_list are set, the image is loaded twice and the first pic_list
        // entry, loaded last, is the one requested last.
        ArrayList<String> picList = item.pic_list;
        if (picList != null && picList.size() > 0) {
            listHolder.rlImage.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(mContext, item.pic_list.get(0), listHolder.rivImage);
        }

        String title = item.title;
        // The counter texts are cleared so only the fields a branch below sets are shown. For
        // example, "blog" fills tvview and tvcomment, while tvlevel and tvsize stay empty.
        listHolder.tvaccept.setText("");
        listHolder.tvlevel.setText("");
        listHolder.tvsize.setText("");
        listHolder.tvcomment.setText("");
        listHolder.tvview.setText("");

        // The existing params object is changed in place. It is only applied with setLayoutParams
        // at the end of this method, after all branches have run.
        ViewGroup.LayoutParams para = listHolder.rivImage.getLayoutParams();
        para.height = ViewGroup.LayoutParams.MATCH_PARENT;
        para.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Likes are shown only when digg is non-empty and the type is not one of the seven
        // excluded kinds. For example, a blog with digg "12" gets " · 12点赞", while a "download"
        // item with the same digg hides the view.
        if (StringUtils.isNotEmpty(item.digg) && !"appcourse".equals(item.so_type) && !"download".equals(item.so_type) && !"ask".equals(item.so_type) && !"c_download".equals(item.so_type) && !"wk_lunwen".equals(item.so_type) && !"chatgpt".equals(item.so_type) && !"wk_aigc_column".equals(item.so_type)) {
            listHolder.tv_dig.setText(" · " + item.digg + "点赞");
            listHolder.tv_dig.setVisibility(View.VISIBLE);

        } else {
            listHolder.tv_dig.setVisibility(View.GONE);
            listHolder.tv_dig.setText("");
        }
        if (StringUtils.isNotEmpty(item.avatar)) {
            ImageLoader2.getInstance().loadImage(mContext, item.avatar, listHolder.civ_avatar);
        } else {
            // Cancelling through Glide stops a pending avatar load started for an earlier item,
            // which could otherwise finish into this reused view. The drawable is then cleared.
            Glide.with(listHolder.itemView.getContext()).clear(listHolder.civ_avatar);
            listHolder.civ_avatar.setImageDrawable(null);
        }

        listHolder.riv_image_mask.setVisibility(View.VISIBLE);
        listHolder.ll_publisher.setVisibility(View.VISIBLE);
        listHolder.tv_news_publisher.setVisibility(View.GONE);


        // The image box is fixed at 107×60 dp, converted to pixels for the device, on every bind.
        RelativeLayout.LayoutParams paraMask = (RelativeLayout.LayoutParams) listHolder.rlImage.getLayoutParams();
        paraMask.width = DensityUtils4.dp2px(107f);
        paraMask.height = DensityUtils4.dp2px(60f);

        // Per-type adjustments on top of the defaults above. "download" and the c_download/chatgpt
        // pair hide the image box even when a picture was loaded.
        if ("blog".equals(item.so_type)) {
            listHolder.tvview.setText(item.view + "阅读");
            listHolder.tvcomment.setText(" · " + item.comment + "评论");
            listHolder.ll_publisher.setVisibility(View.VISIBLE);
            listHolder.tv_news_publisher.setVisibility(View.GONE);
            listHolder.tv_news_publisher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPersonalCenter(item);
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                }
            });
        } else if ("appcourse".equals(item.so_type)) {
            listHolder.tvview.setText(item.view + "学习");
            listHolder.tvcomment.setText(" · " + item.course_count + "课时");
            listHolder.tv_read_news_publisher.setText(item.course_master);

            //课程有封面图时显示角标
            if (listHolder.rlImage.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(AppConfig2.pendingText)) {
                    listHolder.ivCornerMark.setVisibility(View.GONE);
                } else {
                    listHolder.ivCornerMark.setVisibility(View.VISIBLE);
                    Glide.with(listHolder.itemView.getContext())
                            .load(AppConfig2.pendingText).into(listHolder.ivCornerMark);
                }
            }
        } else if ("ask".equals(item.so_type)) {
            listHolder.tvview.setText(item.view + "阅读");
            if (item.accept) {
                listHolder.tvaccept.setText(" · 已解决");
            } else {
                listHolder.tvaccept.setText(" · 未解决");
            }

        } else if ("download".equals(item.so_type)) {
            listHolder.rlImage.setVisibility(View.GONE);
            // For example, level 4 gives " · 4星". sourcesize is turned into a string by
            // concatenation, so a null value prints as "null".
            listHolder.tvlevel.setText(" · " + item.level + "星");
            listHolder.tvsize.setText(item.sourcesize + "");
            listHolder.tvview.setText(" · " + item.viewCnt_format + "热度");
            listHolder.tvcomment.setText(" · " + item.comment + "评论");
        } else if ("c_download".equals(item.so_type) || "chatgpt".equals(item.so_type)) {
            listHolder.tv_news_publisher.setVisibility(View.GONE);
            listHolder.rlImage.setVisibility(View.GONE);
            listHolder.tvview.setText(item.view + "阅读");
        } else if ("wk_lunwen".equals(item.so_type) || "wk_aigc_column".equals(item.so_type)) {
            listHolder.tv_news_publisher.setVisibility(View.GONE);
        }else if ("ebook".equals(item.so_type) || "ebookchapter_new".equals(item.so_type)) {
            listHolder.tv_time.setVisibility(View.GONE);
            listHolder.tv_read_news_publisher.setText(activity.getString(R.string.epub_author, StringUtils2.isEmpty(item.author) ? "CSDN" : item.author));
        } else if ("blink".equals(item.so_type)) {
            // For blink items the description becomes the title. The link box is shown only for
            // blink_type 3, and the description view is hidden further down so the same text does
            // not appear twice.
            String link = item.getDescription();
            listHolder.llLink.setVisibility(item.blink_type == 3 ? View.VISIBLE : View.GONE);
            ImageLoader2.getInstance().loadImage(mContext, item.link_pic, listHolder.ivLink);
            listHolder.tvLink.setText(TextUtils.isEmpty(item.link_text) ? "" : item.link_text);
            title = link;
        }
        if (title != null && !"".equals(title)) {

            // VIP items get a "[tag]vip[/tag]" prefix plus an inflated tag layout handed to the
            // title view. The title is trimmed after the prefix is added.
            if (item.item_vip) {
                title = "[tag]vip[/tag]" + title;
                View view = LayoutInflater.from(mContext).inflate(R.layout.vip_icon_search, null);
                listHolder.tv_title.setTagLayout(view);
            }

            listHolder.tv_title.setContent(title.trim());

        } else {
            listHolder.tv_title.setText("");
        }

        String des = item.getDescription();
        // highlightEmTags writes the processed description into tv_des first, and setContent then
        // reads that text back. Reversing the two calls would pass the previous text.
        if (des != null && !"".equals(des) && !"blink".equals(item.so_type)) {
            SearchHighlighter.highlightEmTags(listHolder.tv_des, des.trim());
            listHolder.tv_des.setContent(listHolder.tv_des.getText());
            listHolder.tv_des.setVisibility(View.VISIBLE);
        } else {
            listHolder.tv_des.setText("");
            listHolder.tv_des.setVisibility(View.GONE);
        }
        // Report parameters are stored on the row view under fixed tag ids, alongside the tracking
        // code "search".
        Map<String, Object> params = LogReportUtils.getSearchClickMap(position, keyword, item.ops_request_misc, item.request_id, item.biz_id, item.report_data);
        listHolder.itemView.setTag(R.id.all_click_params, params);
        listHolder.itemView.setTag(R.id.all_click_trackingCode, "search");
        listHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalysisTrackingUtils.trackSearchResultWithCurrentPage("结果内容",position);

                Map<String, Object> extras = null;
                if (item.report_data != null) {
                    extras = new HashMap<>();
                    extras.put("utm_params", item.report_data.getUrlParamJson());
                }
                // routeUrl is preferred over url when it is non-empty. utm_params are passed as
                // extras only when report_data exists.
                String url = TextUtils.isEmpty(item.routeUrl) ? item.url : item.routeUrl;
                LogReportUtils.uploadClick(item, keyword, position);
                DeepLinkRouter.openUrl(activity, url, extras);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        listHolder.ll_publisher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Course and ebook rows only record the click. Other kinds open the personal
                // center, which itself does nothing when author is empty.
                if ("appcourse".equals(item.so_type) || "ebook".equals(item.so_type)) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                } else {
                    openPersonalCenter(item);
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                }
            }
        });
        // The parameter objects were edited earlier, but they are set again here so the new sizes
        // take effect.
        listHolder.rlImage.setLayoutParams(paraMask);
        listHolder.rivImage.setLayoutParams(para);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SUGGEST:
                View view_suggest = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggest, parent, false);
                return new SearchSuggestHolder(view_suggest);
            case TYPE_SEARCH_NAVIGATION:
                View view_go_baidu = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_go_baidu, parent, false);
                return new GoBaiduHolder(view_go_baidu);
            case TYPE_EBOOK:
                View view_ebook = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_epub, parent, false);
                return new SearchEpubItemHolder(view_ebook);
            case TYPE_SKILL_TREE:
                View view_skill_tree = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_skill_tree, parent, false);
                return new SearchSkillTreeItemHolder(view_skill_tree);
            case TYPE_OPEN_SOURCE:
                View view_open_source = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_open_source, parent, false);
                return new SearchOpenSourceItemHolder(view_open_source);
            case TYPE_CASK:
                View view_gpt = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_gpt, parent, false);
                return new SearchGPTHolder(view_gpt);
            case TYPE_CKNOWS_CARD:
                View view_cknows_card = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_cknow_card, parent, false);
                return new CKnowsCardHolder(view_cknows_card);
            case TYPE_CKNOWS_ASK:
                View view_cknows_ask = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_cknow_ask, parent, false);
                return new CKnowSearchAskHolder(view_cknows_ask);
            case TYPE_UNSUPPORTED:
                View view_cant_handle = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_cant_support, parent, false);
                return new CanHandleHolder(view_cant_handle);
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_all, parent, false);
                return new ListHolder(view);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof CKnowsCardHolder) {
            ((CKnowsCardHolder) holder).reset();
        }
        super.onViewRecycled(holder);
    }

    /**
     * Views for the shared result row. They are filled by ButterKnife.bind through the matching
     * binding class, which requires every listed id in item_search_all.
     */
    public static class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        CSDNTextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_read_news_publisher)
        TextView tv_read_news_publisher;
        @BindView(R.id.tv_des)
        CSDNTextView tv_des;
        @BindView(R.id.riv_image)
        RoundImageView rivImage;
        @BindView(R.id.ll_link)
        LinearLayout llLink;
        @BindView(R.id.iv_link)
        ImageView ivLink;
        @BindView(R.id.tv_link)
        TextView tvLink;
        @BindView(R.id.tvcomment)
        TextView tvcomment;
        @BindView(R.id.tv_dig)
        TextView tv_dig;
        @BindView(R.id.tvview)
        TextView tvview;
        @BindView(R.id.rl_image)
        RelativeLayout rlImage;
        @BindView(R.id.riv_image_mask)
        RoundView riv_image_mask;
        @BindView(R.id.iv_corner_mark)
        ImageView ivCornerMark;
        @BindView(R.id.civ_avatar)
        CircleImageView civ_avatar;
        @BindView(R.id.ll_publisher)
        LinearLayout ll_publisher;
        @BindView(R.id.tv_news_publisher)
        TextView tv_news_publisher;

        @BindView(R.id.tvlevel)
        TextView tvlevel;
        @BindView(R.id.tvsize)
        TextView tvsize;
        @BindView(R.id.tvaccept)
        TextView tvaccept;

        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has no bound views. It is used for TYPE_UNSUPPORTED rows and is skipped by onBindViewHolder.
     */
    public static class CanHandleHolder extends RecyclerView.ViewHolder {
        public CanHandleHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Removes every "nps" item from mDatas in place through the iterator, which avoids a
     * ConcurrentModificationException and skips null entries. It only changes the list itself.
     */
    public final void removeNpsItems() {
        if (null != mDatas && mDatas.size() > 0) {
            Iterator<SearchAll> iterator = mDatas.iterator();
            if (null != iterator) {
                while (iterator.hasNext()) {
                    SearchAll item = iterator.next();
                    if (null == item) continue;
                    if ("nps".equals(item.so_type)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the remote config or its searchBottomGpt part is missing, or when the
     * audit switch is open. Otherwise it reports the interaction events and then chooses one of
     * two targets.
     */
    public final void openAiChat() {
        if (null == ApolloConfigStore.getConfig()
                || null == ApolloConfigStore.getConfig().getSearchBottomGpt()
                || AppPreferences.isAndroidAuditSwitchOpen()) {
            return;
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("card_interact_type", "continue_ai_chat");
        LogReportUtils.uploadEvent("cknow_card", params1);

        SearchBottomGptGptConfig gptSearchConfig = ApolloConfigStore.getConfig().getSearchBottomGpt();
        AnalysisTrackingUtils.trackSearchCchatClick();
        LogReportUtils.uploadEvent("n_search_cchat_click", null);
        Map<String, Object> params = new HashMap<>();
        // If cknowUrl contains "/cknow", the keyword goes in params and the fixed /cknow/pop path
        // is opened. Otherwise the configured url gets the keyword appended.
        if (StringUtils2.isNotEmpty(gptSearchConfig.cknowUrl) && gptSearchConfig.cknowUrl.contains("/cknow")) {
            if (StringUtils2.isNotEmpty(keyword)) {
                params.put("query", keyword);
            }
            params.put("utm_source", "cknow_so_nontop_query");
            DeepLinkRouter.openPath(activity, "/cknow/pop?utm_source=cknow_so_nontop_query", params);
            return;
        }

        String gptSearchUrl = gptSearchConfig.url;
        if (StringUtils2.isNotEmpty(keyword)) {
            try {
                // The appended part starts with "&", so the configured url is expected to carry a
                // query already. For example, keyword "c++" adds "&query=c%2B%2B". UTF-8 is always
                // supported in Java, so the catch is only there to satisfy the checked exception.
                gptSearchUrl += "&query=" + URLEncoder.encode(keyword, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        params.put("url", gptSearchUrl);
        DeepLinkRouter.openPath(activity, "/web/pop", params);
    }


    /**
     * Replaces the data list and keyword together, so later binds and click handlers use the new
     * search term.
     */
    public void refreshData(List<SearchAll> datas, String keyword) {
        mDatas = datas;
        this.keyword = keyword;
        setDatas(datas);
    }

    /**
     * Opens the personal center only when the item has an author. Because of that guard, username
     * is always the author, while nickname and avatarUrl default to empty strings. Any exception
     * while building or starting the Intent is printed and otherwise ignored.
     */
    public final void openPersonalCenter(SearchAll item) {
        try {
            if (item == null || StringUtils2.isEmpty(item.author)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("username", StringUtils2.isEmpty(item.author) ? "" : item.author);
            bundle.putString("nickname", StringUtils2.isEmpty(item.nickname) ? "" : item.nickname);
            bundle.putString("avatar", StringUtils2.isEmpty(item.avatarUrl) ? "" : item.avatarUrl);

            Intent intent = new Intent(this.activity, PersonalCenterActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
