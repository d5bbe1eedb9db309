/*
 * RecyclerView adapter for one home feed category's article list. It can place a banner at
 * position 0, only for the "java" category and only when FeedBannerHelper enables it. getItemCount
 * works out showBanner again on each call, and getBannerCount turns that flag into an offset of 0
 * or 1 between adapter positions and item indexes. onBindViewHolder fills in the title with its
 * read or unread colour, the stats, the author and the summary. It then attaches two listener
 * objects, HomeListAdapter$1 for the author area and HomeListAdapter$2 for the whole row. These
 * read the package-private category and call back into openArticle through accessOpenArticle.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ArticlesList;
import net.torrilor.roundview.CircleImageView;

import org.apache.commons.lang3.StringUtils;

import unnamed.AnalyticsRouter;
import unnamed.FeedBannerHelper;
import unnamed.ImageLoader;

public class HomeListAdapter extends BaseListAdapter<ArticlesList.article, RecyclerView.ViewHolder> {

    /**
     * Row type codes; the two values only need to differ.
     */
    private static final int VIEW_TYPE_NORMAL = 1002;
    private static final int VIEW_TYPE_BANNER = 1004;

    /**
     * Both colours are read once from theme attributes in the constructor. Titles of read articles
     * use readTitleColor.
     */
    private int readTitleColor;
    private int titleColor;

    private Activity activity;

    /**
     * Package-private so the listener classes can choose event names and the click source from it.
     */
    String category;

    /**
     * Written only by getItemCount. getItemViewType and getBannerCount use whatever value the last
     * getItemCount call left.
     */
    private boolean showBanner = false;

    // Lets the item click listener open an article while openArticle stays private.
    static void accessOpenArticle(HomeListAdapter adapter, ArticlesList.article articleData) {
        adapter.openArticle(articleData);
    }

    public HomeListAdapter(Activity activity, String category) {
        // Starts with an empty list; rows arrive through addData.
        super(activity, new ArrayList<>());
        this.activity = activity;
        this.category = category;
        readTitleColor = AnalyticsRouter.getAttrColor(context, R.attr.itemTitleReadedColor);
        titleColor = AnalyticsRouter.getAttrColor(context, R.attr.itemTitleColor);
    }

    @Override
    public void addData(List<ArticlesList.article> data) {
        // Null or empty input returns without any change notification.
        if (data == null || data.size() <= 0)
            return;

        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(data);
        // Range starts after the banner and the old items. For example, 10 items plus 5 added makes
        // a size of 15, so the range runs from 10 (11 with the banner) for 5 items.
        notifyItemRangeInserted(items.size() - data.size() + getBannerCount(), data.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (showBanner && position == 0) {
            return VIEW_TYPE_BANNER;
        }

        return VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {

        // The "java" match ignores case, and a null category never shows the banner. The flag is
        // worked out on each count call, so turning the helper setting on or off changes the
        // layout on the next count.
        showBanner = category != null && category.toLowerCase().equals("java") && FeedBannerHelper.isBannerEnabled();

        int totalCount = items.size() + getBannerCount();
        return totalCount;
    }

    /**
     * Example: with the banner shown, layout position 3 is item index 2.
     */
    private int getDataPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition() - getBannerCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == VIEW_TYPE_BANNER) {
            // The banner holder's itemView is wrapped in a HomeListHolder of the banner type. View
            // injection is skipped for that type, and the adapter returns the wrapper, not the
            // banner holder itself.
            GitChatBannerHolder bannerHolder = new GitChatBannerHolder(parent, this, 1000);
            FeedBannerHelper.loadBanner(bannerHolder);
            HomeListHolder itemHolder = new HomeListHolder(bannerHolder.itemView, VIEW_TYPE_BANNER);
            holder = itemHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_bbs_new, parent, false);
            holder = new HomeListHolder(view, VIEW_TYPE_NORMAL);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int _position) {

        // Reads the position from the holder instead of the _position argument, then maps it to an
        // item index through getDataPosition.
        int adapterPosition = holder.getAdapterPosition();
        int viewType = getItemViewType(adapterPosition);

        if (viewType == VIEW_TYPE_BANNER) {
            return;
        }

        if (!(holder instanceof HomeListHolder)) {
            return;
        }

        HomeListHolder feedHolder = (HomeListHolder) holder;
        int position = getDataPosition(feedHolder);

        // Skips a position that no longer has an item, for example after the list has shrunk.
        if (position >= items.size())
            return;

        ArticlesList.article articleData = items.get(position);

        if (articleData == null)
            return;

        // Hidden on every bind because the shared row layout also carries forum fields.
        feedHolder.bbsFrom.setVisibility(View.GONE);
        feedHolder.score.setVisibility(View.GONE);

        // A null or empty title becomes "" before HTML parsing.
        String articleTitle = StringUtils.isNotEmpty(articleData.getTitle()) ? articleData.getTitle() : "";
        Spanned titleSS = Html.fromHtml(articleTitle);

        feedHolder.title.setText(titleSS);

        // Only the value 1 counts as read; any other value uses the normal title colour.
        if (articleData.getIsRead() == 1) {
            feedHolder.title.setTextColor(readTitleColor);
        } else {
            feedHolder.title.setTextColor(titleColor);
        }

        // A row with an empty id hides the stats and author container and shows the advert image
        // instead.
        if (StringUtils.isEmpty(articleData.getId())) {
            feedHolder.llMsgContainer.setVisibility(View.GONE);
            feedHolder.advImage.setVisibility(View.VISIBLE);
        } else {
            feedHolder.advImage.setVisibility(View.GONE);
            feedHolder.llMsgContainer.setVisibility(View.VISIBLE);
            feedHolder.viewCount.setText(String.valueOf(articleData.getViews()));

            // A comment count of zero or less shows an empty string in the formatted text. A count
            // of 7 gives "7".
            String comments = "";
            if (articleData.getComments() > 0) {
                comments += articleData.getComments();
            }

            feedHolder.commentCount.setText(context.getString(R.string.blog_comment, comments));
            feedHolder.publisher.setText(articleData.getNickname());
            feedHolder.time.setText(articleData.getCreated_at());
            ImageLoader.getInstance().loadImage(context, feedHolder.avatar, articleData.getAvatar());
        }

        // Runs after the id check and overrides it: an advert row with an empty summary also hides
        // its advert image.
        if (StringUtils.isEmpty(articleData.getSummary())) {
            feedHolder.description.setVisibility(View.GONE);
            feedHolder.advImage.setVisibility(View.GONE);
        } else {
            feedHolder.description.setVisibility(View.VISIBLE);
            feedHolder.description.setText(Html.fromHtml(articleData.getSummary()));
        }

        // New listeners are created on every bind. This replaces the old ones, so a recycled
        // holder always acts on the article it now shows.
        feedHolder.userArea.setOnClickListener(new HomeListAdapter$1(this, articleData));

        feedHolder.itemView.setOnClickListener(new HomeListAdapter$2(this, articleData, feedHolder));

    }

    /**
     * Opens the article URL with the current category as a parameter. Any exception is printed and
     * dropped.
     */
    private void openArticle(ArticlesList.article articleData) {
        try {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("category", category);
            AnalyticsRouter.openUrl(activity, articleData.getUrl(), null, parameters);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gives 0 or 1. It shifts the counts and positions in addData, getItemCount and
     * getDataPosition.
     */
    private int getBannerCount() {
        return showBanner ? 1 : 0;
    }

    public class HomeListHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.ll_msg_container)
        LinearLayout llMsgContainer;
        @ViewInject(R.id.civ_user_read_news_item)
        CircleImageView avatar;
        @ViewInject(R.id.tv_title)
        TextView title;
        @ViewInject(R.id.tv_time)
        TextView time;
        @ViewInject(R.id.ll_user_area)
        LinearLayout userArea;
        @ViewInject(R.id.tv_read_news_publisher)
        TextView publisher;
        @ViewInject(R.id.tvview)
        TextView viewCount;
        @ViewInject(R.id.tvcomment)
        TextView commentCount;
        @ViewInject(R.id.tv_des)
        TextView description;
        @ViewInject(R.id.tv_bbs_from)
        TextView bbsFrom;
        @ViewInject(R.id.tv_score)
        TextView score;
        @ViewInject(R.id.iv_adv)
        ImageView advImage;

        /**
         * Banner-type holders return before injection, so all their view fields stay null. Only
         * normal rows are bound.
         */
        HomeListHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == VIEW_TYPE_BANNER) {
                return;
            }

            ViewUtils.inject(this, itemView);

            // category comes from the enclosing adapter. The "home" category hides the time on
            // every normal row it creates.
            if ("home".equals(category)) {
                time.setVisibility(View.GONE);
            } else {
                time.setVisibility(View.VISIBLE);
            }

        }
    }

}
