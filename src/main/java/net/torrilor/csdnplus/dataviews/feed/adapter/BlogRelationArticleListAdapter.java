/*
 * Shows the recommendations related to an article in a RecyclerView. updateData swaps in the list,
 * the source ArticleInfo and the description flag. getItemCount caps the number of rows, and
 * getItemViewType maps each position to an ad row, an article row or a blank filler row.
 * onBindViewHolder fills each article row with its text, type tag, optional description and
 * images, then attaches tracking params and a click handler that checks the network, reports the
 * click and navigates. Ad rows get a title, a Glide-loaded picture and an optional link opener,
 * and the list, flag and articleInfo are read again at bind and click time.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.kproduce.roundcorners.RoundImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ArticleInfo;
import net.torrilor.csdnplus.bean.BlogRecommend;
import net.torrilor.roundview.CircleImageView;

import org.apache.commons.lang3.StringUtils;

import unnamed.ImageUtils;
import unnamed.PostNavigator;
import unnamed.AnalyticsHelper;
import unnamed.BlogTrackUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.TextFormatter;
import unnamed.ToastUtils2;
import unnamed.NetworkUtils2;

/**
 * function: 相关推荐Item
 */
public class BlogRelationArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Row cap while collapsed: once the list holds at least this many entries, getItemCount
     * returns ITEM_LIMIT + 1.
     */
    private static final int ITEM_LIMIT = 6;
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_TITLE = 100;
    private static final int TYPE_ARTICLE = 101;
    private static final int TYPE_AD = 102;
    /**
     * Only the constructor assigns this, so an adapter stays collapsed or expanded for its whole
     * life.
     */
    private boolean isExpanded;//是否展示更多相关推荐
    /**
     * Never null after the constructor or updateData, which swaps null for an empty list;
     * getItemCount and onBindViewHolder call size() on it without a check.
     */
    private List<BlogRecommend> recommendList;
    private boolean showDescription;//是否展示描述
    private Activity activity;

    /**
     * Pixel size of each thumbnail in the multi-image strip, worked out once in the constructor.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * The article these recommendations belong to; its URL goes into each click report, and "" is
     * sent when it is null.
     */
    private ArticleInfo articleInfo;


    public BlogRelationArticleListAdapter(Activity activity, boolean isExpanded) {
        this.activity = activity;
        this.isExpanded = isExpanded;
        recommendList = new ArrayList<>();
        // The screen width, less 32dp of side padding and two 10dp gaps, is split into three
        // columns. Example: with a 1080px screen and dp2px giving 3px per dp, (1080 - 96 - 60) / 3
        // = 308px.
        imageWidth = (DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(32.0F) - DensityUtils.dp2px(10.0F) * 2) / 3;
        // Integer math gives a 2:3 ratio: 308 * 2 / 3 = 616 / 3 = 205px.
        imageHeight = imageWidth * 2 / 3;
    }


    public void updateData(List<BlogRecommend> recommendList, ArticleInfo articleInfo, boolean showDescription) {
        // Stores the caller's list reference as it is, so the adapter and the caller share one
        // list.
        this.recommendList = recommendList;
        this.showDescription = showDescription;
        this.articleInfo = articleInfo;
        if (this.recommendList == null) {
            this.recommendList = new ArrayList<>();
        }
        // Rebinds everything, since the row count, the view types and the description flag may all
        // have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // There is always one slot more than the visible entries. With 4 entries, collapsed, the
        // count is 5 and position 4 is the filler. With 10 entries, collapsed, the count is 7;
        // positions 0-6 are all below size, so each one binds an entry. With 10 entries, expanded,
        // the count is 11.
        if (!isExpanded && recommendList.size() >= ITEM_LIMIT) {
            return ITEM_LIMIT + 1;
        } else {
            return recommendList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the list size become the blank filler. Entries of type "ad" get the
        // ad layout; any other type, null included, gets the article layout.
        if (recommendList != null && position < recommendList.size()) {
            BlogRecommend recommend = recommendList.get(position);
            if ("ad".equals(recommend.type)) {
                return TYPE_AD;
            } else {
                return TYPE_ARTICLE;
            }
        } else {
            return TYPE_EMPTY;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type has its own layout and holder; any other value falls through to the blank
        // filler layout.
        switch (viewType) {
            case TYPE_TITLE:
                View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_relation_article_title, parent, false);
                return new TitleHolder(titleView);
            case TYPE_ARTICLE:
                View articleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.relation_article_item_blog_layout, parent, false);
                return new ArticleHolder(articleView);
            case TYPE_AD:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_ad, parent, false);
                return new AdHolder(adView);
            default:
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_white_empty, parent, false);
                return new EmptyHolder(emptyView);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder parentHolder, int positionM) {
        // A negative position is clamped to 0 for the lookup only; the raw positionM still goes
        // into list_index and into the click report.
        int position = positionM < 0 ? 0 : positionM;
        // The filler slot has no entry, so there is nothing to bind.
        if (position >= recommendList.size()) {
            return;
        }

        BlogRecommend blogRecommend = recommendList.get(position);
        if (parentHolder instanceof ArticleHolder) {
            ArticleHolder holder = (ArticleHolder) parentHolder;
            //标题
            holder.title.setText(blogRecommend.getTitle());
            // Runs after setText so the highlight styles the title that was just set.
            if (null != blogRecommend.highlight && blogRecommend.highlight.size() > 0) {
                AnalyticsHelper.highlightText(holder.title, blogRecommend.highlight);
            }

            //用户昵称
            holder.nickname.setText(blogRecommend.getNickname());

            //浏览量
            holder.viewCount.setText(blogRecommend.getViews());

            //文章标签
            if ("download".equals(blogRecommend.type)) {
                // Download entries get the download icon; every other type resets it to the
                // view-count icon. The reset is needed because holders are reused.
                holder.tag.setText("下载");
                holder.viewIcon.setImageResource(R.drawable.icon_download);
            } else {
                if ("course".equals(blogRecommend.type)) {
                    holder.tag.setText("学院");
                } else if ("blog".equals(blogRecommend.type)) {
                    holder.tag.setText("博客");
                } else {
                    holder.tag.setText("推荐");
                }
                holder.viewIcon.setImageResource(R.drawable.icon_view_count);
            }

            //描述
            if (showDescription) {
                holder.description.setVisibility(View.VISIBLE);
                // The description goes through TextFormatter before display, and only when the
                // adapter-wide flag is on.
                holder.description.setText(TextFormatter.format(blogRecommend.getDesc()));
            } else {
                holder.description.setVisibility(View.GONE);
            }


            //图片
            holder.smallImage.setVisibility(View.GONE);
            // Both image areas are hidden first so a recycled holder never keeps a previous
            // entry's images; only the branches below show them again.
            holder.imageContainer.setVisibility(View.GONE);
            if (blogRecommend.images != null) {
                // With three or more images, the container is cleared and gets one rounded
                // thumbnail per image, not just three. Each is imageWidth by imageHeight, with an
                // 8dp right margin on all but the last, and the description is hidden.
                if (blogRecommend.images.size() >= 3) {
                    holder.imageContainer.removeAllViews();
                    holder.imageContainer.setVisibility(View.VISIBLE);
                    List<String> images = blogRecommend.images;
                    for (int i = 0; i < blogRecommend.images.size(); i++) {
                        View imgView = LayoutInflater.from(activity).inflate(R.layout.view_radius_img, null);
                        RoundImageView radiusImageView = imgView.findViewById(R.id.img_item);
                        // The cast only works if the image's parent in view_radius_img is a
                        // LinearLayout.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) radiusImageView.getLayoutParams();
                        layoutParams.width = imageWidth;
                        layoutParams.height = imageHeight;
                        if (i != blogRecommend.images.size() - 1) {
                            layoutParams.setMargins(0, 0, DensityUtils.dp2px(8.0F), 0);
                        }
                        radiusImageView.setLayoutParams(layoutParams);
                        holder.imageContainer.addView(imgView);
                        ImageUtils.loadRoundImage(images.get(i), holder.itemView.getContext(), radiusImageView);
                    }
                    holder.description.setVisibility(View.GONE);
                } else if (blogRecommend.images.size() == 1 && showDescription) {
                    holder.smallImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadUrl(activity, blogRecommend.images.get(0), holder.smallImage);
                }
            }

            // The params are stored on the item view for click tracking, under the code
            // "recommend". report_data entries are merged in last, so they overwrite keys with the
            // same name.
            HashMap hashMap = new HashMap();
            hashMap.put("destPageUrl", blogRecommend.getUrl());
            hashMap.put("strategy", blogRecommend.getStrategy());
            hashMap.put("list_index", positionM);

            if (blogRecommend.report_data != null && blogRecommend.report_data.getData() != null && blogRecommend.report_data.getData().size() > 0) {
                hashMap.putAll(blogRecommend.report_data.getData());
            }

            holder.itemView.setTag(R.id.all_click_params, hashMap);
            holder.itemView.setTag(R.id.all_click_trackingCode, "recommend");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        // When offline, this branch shows a toast and runs the exit and probe
                        // calls itself, because the return skips the ones at the end of the
                        // handler.
                        if (!NetworkUtils2.isNetworkAvailable(activity)) {
                            ToastUtils2.show(activity.getResources().getString(R.string.network_off_line));
                            NBSActionInstrumentation.onClickEventExit();
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            return;
                        }

                        //上报
                        AnalyticsHelper.uploadEvent(activity, "blog_detail_from_related_recommendation_blog");

                        // positionM is the unclamped adapter position captured at bind time, so it
                        // can be out of date if rows move without a rebind.
                        BlogTrackUtils.reportClick(blogRecommend, articleInfo != null ? articleInfo.getArticleUrl() : "", positionM, BlogTrackUtils.SOURCE_RECOMMEND);

                        Map param = new HashMap<>();
                        // utm_params is added only when report_data has URL params; this inner try
                        // keeps a failure here from stopping the navigation below.
                        try {
                            if (blogRecommend.report_data != null && blogRecommend.report_data.getUrlParamJson() != null) {
                                param.put("utm_params", blogRecommend.report_data.getUrlParamJson());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        PostNavigator.navigate(activity, blogRecommend.url, param);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        } else if (parentHolder instanceof AdHolder) {
            AdHolder holder = (AdHolder) parentHolder;
            holder.adName.setText(blogRecommend.getTitle());
            if (!StringUtils.isEmpty(blogRecommend.getPic())) {
                // Loads with center-crop, the loading drawable as both placeholder and error
                // image, high priority and full disk caching.
                RequestOptions options = new RequestOptions().centerCrop().dontTransform().placeholder(R.drawable.drawable_imgloading).error(R.drawable.drawable_imgloading).priority(Priority.HIGH);
                options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
                ImageLoader.getInstance().loadUrlWithOptions(activity, blogRecommend.getPic(), holder.adImage, options);
            } else {
                // With no picture, this cancels any pending load and clears the drawable, so a
                // recycled holder does not show an earlier ad's image.
                Glide.with(activity).clear(holder.adImage);
                holder.adImage.setImageDrawable(null);
            }
            // Ads without a URL get a null listener, which drops any listener left over from a
            // reused holder.
            if (!StringUtils.isEmpty(blogRecommend.getUrl())) {
                holder.itemView.setOnClickListener(view -> openRecommend(blogRecommend, view));
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * Opens the ad URL and sends one probe click, without the NBS enter and exit calls that the
     * article rows use.
     */
    private void openRecommend(BlogRecommend item, View view) {
        AnalyticsHelper.openUrl(activity, item.getUrl(), null, null);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }


    /**
     * Returns the live list rather than a copy; changes made through it are not followed by
     * notifyDataSetChanged.
     */
    public List<BlogRecommend> getRecommendList() {
        return recommendList;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }


    class EmptyHolder extends RecyclerView.ViewHolder {

        EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {

        TitleHolder(View itemView) {
            super(itemView);
        }
    }

    class AdHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_adv_name)
        private TextView adName;
        @ViewInject(R.id.iv_adv)
        private ImageView adImage;

        AdHolder(View itemView) {
            super(itemView);
            // Fills the @ViewInject fields from itemView; they stay null until this call runs.
            ViewUtils.inject(this, itemView);
        }
    }

    class ArticleHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.civ_user)
        private CircleImageView avatar;
        @ViewInject(R.id.tvnickname)
        private TextView nickname;
        @ViewInject(R.id.tvview)
        private TextView viewCount;
        @ViewInject(R.id.tvtime)
        private TextView time;
        @ViewInject(R.id.tv_title)
        private TextView title;
        @ViewInject(R.id.tv_tag)
        private TextView tag;
        @ViewInject(R.id.ivview)
        private ImageView viewIcon;
        @ViewInject(R.id.tv_des)
        private TextView description;
        @ViewInject(R.id.ll_three)
        private LinearLayout imageContainer;
        @ViewInject(R.id.iv_pic_little)
        private ImageView smallImage;

        ArticleHolder(View itemView) {
            super(itemView);
            // Looks up every annotated view once per holder, so binding does not call findViewById
            // again.
            ViewUtils.inject(this, itemView);
        }
    }
}
