/*
 * Binds saved blog entries (CollectBlogList) into rows of the item_blog_bbs layout and hides the
 * source, score and avatar views, which this list does not use. RecyclerView's onCreateViewHolder
 * and onBindViewHolder forward to createHolder and bindHolder, and ViewUtils.inject fills the
 * holder's fields from their @ViewInject ids. bindHolder reads items and context from
 * BaseListAdapter and gives each row two click listeners. Tapping the row opens
 * BlogDetailActivity, but only when the network is available. Tapping the user area opens
 * PersonalCenterActivity. Each listener opens with NBSActionInstrumentation.onClickEventEnter and
 * closes every return path with onClickEventExit and two trackViewOnClick calls.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sunhapper.x.spedit.view.SpXTextView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BlogDetailActivity;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollectBlogList;
import net.torrilor.roundview.CircleImageView;

import org.apache.commons.lang3.StringUtils;

import unnamed.AnalyticsHelper;
import unnamed.NetworkUtils2;
import unnamed.ToastUtils2;

/**
 * 我的收藏--技术博客
 */
public class CollectBlogListAdapter extends BaseListAdapter{

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders here, and it builds
        // only ListHolder.
        bindHolder((ListHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // RecyclerView passes the view type here, although the parameter is named position;
        // createHolder ignores it.
        return createHolder(parent, position);
    }

    public CollectBlogListAdapter(Context context, List list) {
        super(context, list);
    }

    @NonNull
    public ListHolder createHolder(@NonNull ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        View itemView = inflater.inflate(R.layout.item_blog_bbs, parent, false);
        ListHolder holder = new ListHolder(itemView);
        return holder;
    }

    public void bindHolder(@NonNull ListHolder holder, int position) {
        // If position is past the end of items, nothing is bound, so a recycled row keeps whatever
        // it showed last.
        if(position >= items.size()){
            return;
        }
        final CollectBlogList item = (CollectBlogList)items.get(position);
        // A null entry is skipped in the same way, and its row keeps its old content.
        if(item == null){
            return;
        }
        holder.sourceText.setVisibility(View.GONE);
        holder.scoreText.setVisibility(View.GONE);
        holder.avatarView.setVisibility(View.GONE);
        holder.titleText.setText(item.getTitile());
        // Visibility is set in both branches because a recycled row may have been hidden for an
        // earlier item with an empty description. Non-empty text is parsed as HTML.
        if (StringUtils.isEmpty(item.getDescription())) {
            holder.descriptionText.setVisibility(View.GONE);
        } else {
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(Html.fromHtml(item.getDescription()));
        }
        // Both branches give the decimal text of the count. Zero gives "0", and any other value is
        // appended to an empty string, so 125 becomes "125".
        String viewCount = "";
        if(item.getViewCount() == 0){
            viewCount = "0";
        }else{
            viewCount += item.getViewCount();
        }
        holder.viewCountText.setText(viewCount);

        // The comment count is a string. Exactly "0" leaves commentCount empty, so blog_comment is
        // formatted with "". Any other value is passed through, so "12" is formatted as "12".
        String commentCount = "";
        if (!"0".equals(item.getCommentCount())) {
            commentCount += item.getCommentCount();
        }
        holder.commentCountText.setText(context.getString(R.string.blog_comment, commentCount));
        holder.authorName.setText(item.getNickname());
        holder.timeText.setText(AnalyticsHelper.formatTime(item.getPostTime()));

        // The listener captures the final item of this bind, so a click acts on the entry bound
        // most recently to this row.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // When offline, the click shows network_off_line and returns without opening
                // anything. The exit and tracking calls are repeated here so that the enter call
                // above is still closed.
                if(!NetworkUtils2.isNetworkAvailable(context)){
                    ToastUtils2.show(context.getResources().getString(R.string.network_off_line));
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                AnalyticsHelper.uploadEvent(context, "blog_detail_from_fav");
                // BlogDetailActivity receives three extras: username, an id that
                // AnalyticsHelper.extractId derives from the item's URL, and the title.
                Intent intent = new Intent(context, BlogDetailActivity.class);
                Bundle b = new Bundle();
                b.putString("username", item.getUserName());
                b.putString("id", AnalyticsHelper.extractId(item.getUrl()));
                b.putString("title", item.getTitile());
                intent.putExtras(b);
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // The user area has no network check. It sends the author's username, nickname and avatar
        // URL to PersonalCenterActivity.
        holder.userAreaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                AnalyticsHelper.uploadEvent(context, "others_from_fav_blog");
                Bundle bundle = new Bundle();
                bundle.putString("username", item.getUserName());
                bundle.putString("nickname", item.getNickname());
                bundle.putString("avatar", item.getAvatarUrl());

                Intent intent = new Intent(context, PersonalCenterActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    /**
     * The fields are private, but the enclosing adapter reads them directly, which Java allows for
     * an inner class.
     */
    public class ListHolder extends RecyclerView.ViewHolder{

        @ViewInject(R.id.root)
        private LinearLayout rootLayout;
        @ViewInject(R.id.civ_user_read_news_item)
        private CircleImageView avatarView;
        @ViewInject(R.id.tv_title)
        private TextView titleText;
        @ViewInject(R.id.tv_des)
        public SpXTextView descriptionText;
        @ViewInject(R.id.tv_read_news_publisher)
        public TextView authorName;
        @ViewInject(R.id.tv_time)
        private TextView timeText;
        @ViewInject(R.id.tvview)
        public TextView viewCountText;
        @ViewInject(R.id.tvcomment)
        public TextView commentCountText;
        @ViewInject(R.id.tv_bbs_from)
        private TextView sourceText;
        @ViewInject(R.id.tv_score)
        private TextView scoreText;
        @ViewInject(R.id.ll_user_area)
        private LinearLayout userAreaLayout;

        ListHolder(View view) {
            super(view);
            // Until inject runs, every @ViewInject field is null. It looks up each id inside the
            // given row view.
            ViewUtils.inject(this, view);
        }

    }
}
