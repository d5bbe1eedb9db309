/*
 * RecyclerView adapter for forum search results. It can place a banner at position 0 when
 * FeedBannerHelper enables it for the current keyword. getItemCount works out showBanner again on
 * each call, and getItemViewType and onBindViewHolder subtract one from positions while the banner
 * is shown. Tapping a row reports the click with the keyword and item index. It then opens the
 * thread screen if the network is up, uploading analytics events chosen by the sortType and
 * timeRange given to setFilter. Tapping the user area opens the author's profile.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BbsContentActivity;
import net.torrilor.csdnplus.activity.NewProfileActivity;
import net.torrilor.csdnplus.bean.ElasticBbs;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import org.apache.commons.lang3.StringUtils;

import unnamed.AnalyticsRouter;
import unnamed.FeedBannerHelper;
import unnamed.ImageLoader;
import unnamed.NetworkUtil;
import unnamed.PageEventTracker;
import unnamed.TitleTextHelper;
import unnamed.ToastUtils;

public class SearchBbsListAdapter extends BaseListAdapter<ElasticBbs.Hits, RecyclerView.ViewHolder>{

    /**
     * Banner type code; it has to differ from the types returned by super.getItemViewType.
     */
    private static final int VIEW_TYPE_BANNER = 7;

    private boolean showBanner = false;

    private String keyword;

    /**
     * Both start at 0, so before any setFilter call, detail opens log the relevance all-time
     * event.
     */
    private int sortType;
    private int timeRange;

    public SearchBbsListAdapter(Context context, List<ElasticBbs.Hits> data, String keyWord) {
        super(context, data);
        this.keyword = keyWord;
    }

    @Override
    public int getItemCount() {
        // Worked out again on each count, so a keyword set by setDataAndKeyword decides the banner
        // at the next count.
        showBanner = FeedBannerHelper.isBannerEnabledFor(keyword);
        int count = showBanner ? 1 : 0;
        return items.size() + count;
    }

    public void setDataAndKeyword(List<ElasticBbs.Hits> dataList,String keyword) {
        // Both items and keyword are replaced before setData runs.
        this.items = dataList;
        this.keyword = keyword;
        setData(this.items);
    }

    /**
     * Only stores the values. They are used the next time a thread is opened, and no rows are
     * refreshed.
     */
    public void setFilter(int sortType, int timeRange) {
        this.sortType = sortType;
        this.timeRange = timeRange;
    }

    @Override
    public int getItemViewType(int position) {
        // Moves the position past the banner before asking the base adapter. Example: position 3
        // with the banner becomes index 2.
        if (showBanner) {
            if (position == 0) {
                return VIEW_TYPE_BANNER;
            } else {
                position = position - 1;
            }
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_BANNER) {
            // Unlike the home feed adapter, the banner holder is returned as it is.
            GitChatBannerHolder bannerHolder = new GitChatBannerHolder(parent, this, 1014);
            FeedBannerHelper.loadBanner(bannerHolder);
            holder = bannerHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_bbs, parent, false);
            holder = new ListHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder_, int _position) {
        // Uses the _position argument and turns it into an item index by removing the banner slot.
        int position = _position;
        if (showBanner && _position == 0) {
            return;
        } else {
            if (showBanner) {
                position -= 1;
            }
        }

        // Skips positions that have no item, for example after the data has been replaced.
        if (position >= items.size())
            return;

        ElasticBbs.Hits hit = items.get(position);

        if (hit == null)
            return;

        final ElasticBbs.Hits.Source source = hit.get_source();

        // Safe to cast only because the banner position returned earlier and every other type gets
        // a ListHolder.
        ListHolder holder = (ListHolder) holder_;
        //隐藏不需要的字段
        holder.bbsFrom.setVisibility(View.GONE);
        holder.score.setVisibility(View.GONE);
        holder.commentCount.setVisibility(View.GONE);

        // A null or empty title clears the text, so a recycled row does not keep an old title.
        // Other titles are trimmed first.
        if (source.getTitle() != null && !source.getTitle().equals("")) {
            TitleTextHelper.setTitleText(holder.title, source.getTitle().trim());
        } else {
            holder.title.setText("");
        }

        ImageLoader.getInstance().loadImage(context, holder.avatar, source.getAvatar());

        holder.description.setContent(source.getDescription());

        // Falls back to the user name when the nickname is null or empty.
        holder.nickname.setText(StringUtils.isEmpty(source.getNickname()) ? source.getUser_name() : source.getNickname());

        holder.time.setText(AnalyticsRouter.formatTime(source.getCreated_at()));

        holder.viewCount.setText(String.valueOf(source.getView_count()));

        // The item index, without the banner slot, is captured for click tracking.
        final int itemPosition = position;
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The click is reported before the network check in openBbsDetail, so offline taps
                // are still tracked.
                PageEventTracker.uploadClick(hit, keyword, itemPosition);
                openBbsDetail(source);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        holder.userArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openAuthorProfile(source);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void openBbsDetail(ElasticBbs.Hits.Source data) {
        // When offline, only a toast is shown: no events are uploaded and no screen is opened.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.show(context.getResources().getString(R.string.network_off_line));
            return;
        }

        uploadEvent();

        Intent intent = new Intent(context, BbsContentActivity.class);
        Bundle bundle = new Bundle();

        // The numeric id is passed as a decimal string under "topicid".
        bundle.putString("topicid", Long.toString(data.getId()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void uploadEvent(){

        // Always sent first, followed by at most one event for the sort and time filter.
        AnalyticsRouter.uploadEvent(context, "bbs_detail_from_search");

        // 相关度
        if(sortType == 0){
            // timeRange 0 to 3 chooses the relevance event. Other values send nothing more.
            switch (timeRange) {
                case 0:
                    AnalyticsRouter.uploadEvent(context, "bbs_detail_from_search_relevance_all_time");
                    break;
                case 1:
                    AnalyticsRouter.uploadEvent(context, "bbs_detail_from_search_relevance_a_week");
                    break;
                case 2:
                    AnalyticsRouter.uploadEvent(context, "bbs_detail_from_search_relevance_three_months");
                    break;
                case 3:
                    AnalyticsRouter.uploadEvent(context, "bbs_detail_from_search_relevance_six_months");
                    break;
                default:
                    break;
            }

        }else if(sortType == 1){
            // Example: sortType 1 with timeRange 2 sends
            // "bbs_detail_from_search_hot_three_months". A sortType other than 0 or 1 sends only
            // the general event.
            switch (timeRange) {
                case 0:
                    AnalyticsRouter.uploadEvent(context, "bbs_detail_from_search_hot_all_time");
                    break;
                case 1:
                    AnalyticsRouter.uploadEvent(context, "bbs_detail_from_search_hot_a_week");
                    break;
                case 2:
                    AnalyticsRouter.uploadEvent(context, "bbs_detail_from_search_hot_three_months");
                    break;
                case 3:
                    AnalyticsRouter.uploadEvent(context, "bbs_detail_from_search_hot_six_months");
                    break;
                default:
                    break;
            }
        }
    }

    private void openAuthorProfile(ElasticBbs.Hits.Source source) {
        // A null source returns without any event or screen.
        if(source == null)
            return;
        try {
            AnalyticsRouter.uploadEvent(context, "others_from_search_bbs");
            Bundle bundle = new Bundle();
            // A null or empty user name, nickname or avatar is replaced with "", so the profile
            // extras never hold null.
            bundle.putString("username", StringUtils.isEmpty(source.getUser_name()) ? "" : source.getUser_name());
            bundle.putString("nickname", StringUtils.isEmpty(source.getNickname()) ? "" : source.getNickname());
            bundle.putString("avatar", StringUtils.isEmpty(source.getAvatar()) ? "" : source.getAvatar());

            Intent intent = new Intent(context, NewProfileActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public class ListHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.civ_user_read_news_item)
        private CircleImageView avatar;
        @ViewInject(R.id.tv_title)
        private TextView title;
        @ViewInject(R.id.tv_time)
        private TextView time;
        @ViewInject(R.id.ll_user_area)
        private LinearLayout userArea;
        /**
         * 昵称
         */
        @ViewInject(R.id.tv_read_news_publisher)
        public TextView nickname;
        @ViewInject(R.id.tvview)
        public TextView viewCount;
        @ViewInject(R.id.tvcomment)
        public TextView commentCount;
        /**
         * 文章描述
         */
        @ViewInject(R.id.tv_des)
        public CSDNTextView description;
        @ViewInject(R.id.tv_bbs_from)
        private TextView bbsFrom;
        @ViewInject(R.id.tv_score)
        private TextView score;

        @ViewInject(R.id.root)
        private LinearLayout root;

        ListHolder(View itemView) {
            super(itemView);
            // The annotated fields stay null until this call. onBindViewHolder relies on it for
            // every row that is not a banner.
            ViewUtils.inject(this, itemView);
        }

    }
}
