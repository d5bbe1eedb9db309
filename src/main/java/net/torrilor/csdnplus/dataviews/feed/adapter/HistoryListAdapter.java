/*
 * Lists the user's view history: each row shows a viewed article's title, description, author,
 * post time, view count and comment count. Bound rows hide the source, score and avatar views that
 * the shared item_blog_bbs layout also contains. A row click checks the network, logs an event and
 * opens the article by ID. A click on the author area logs a different event and opens that
 * author's personal center with name, nickname and avatar as extras. Views come from xUtils
 * annotation injection in ListHolder.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.roundview.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sunhapper.x.spedit.view.SpXTextView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.GetViewHistory;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.apache.commons.lang3.StringUtils;

import unnamed.ToastUtils;
import unnamed.TextFormatter;

public class HistoryListAdapter extends BaseListAdapter<GetViewHistory, HistoryListAdapter.ListHolder> {

    public HistoryListAdapter(Context context, List<GetViewHistory> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(@NonNull final ListHolder holder, final int position) {
        // Guards against a position beyond the current list size; such rows are left unbound.
        if (position >= items.size())
            return;
        // Null history entries are skipped without binding.
        final GetViewHistory history = items.get(position);
        if (history == null)
            return;

        // The layout is shared with forum-style rows, so these parts are hidden for history items.
        holder.getBbsFrom().setVisibility(View.GONE);
        holder.getScore().setVisibility(View.GONE);
        holder.getAvatar().setVisibility(View.GONE);
        holder.getTitle().setText(history.getTitile());
        holder.descView.setText(history.getDescription());
        // Falls back to the user name when the nickname is null or empty.
        holder.publisherView.setText(StringUtils.isEmpty(history.getNickname()) ? history.getUserName() : history.getNickname());
        holder.getTime().setText(CSDNUtils.formatTime(history.getPostTime()));
        // Concatenation with "" turns the count into text for setText.
        holder.viewCountView.setText("" + history.getViewCount());
        // A count equal to "0" becomes an empty string, so the formatted label shows no number;
        // "5" is passed through as "5".
        String commentCount = !"0".equals(history.getCommentCount()) ? history.getCommentCount() + "" : "";
        holder.commentView.setText(context.getString(R.string.blog_comment, commentCount));

        // A new listener is set on each bind and captures this row's history item.
        holder.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                openArticle(history);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {}
            }
        });

        holder.getUserArea().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // This event is logged before the profile screen opens.
                CSDNUtils.uploadEvent(context, "others_from_mine_footprint");
                // The profile screen receives username, nickname and avatar under these keys.
                Bundle bundle = new Bundle();
                bundle.putString("username", history.getUserName());
                bundle.putString("nickname", history.getNickname());
                bundle.putString("avatar", history.getAvatarUrl());
                Intent intent = new Intent(context, PersonalCenterActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {}
            }
        });

    }

    /**
     * 点击文章处理事件
     */
    private void openArticle(GetViewHistory mViewHistory) {
        // Any exception while opening, including a null article ID, is printed and swallowed, so
        // the tap does nothing.
        try {
            // When offline, a toast is shown and neither the event nor the navigation happens.
            if (!TextFormatter.isNetworkAvailable(context)) {
                ToastUtils.show(context.getResources().getString(R.string.network_off_line));
                return;
            }

            CSDNUtils.uploadEvent(context, "blog_detail_from_mine_footprint");

            String articleId = mViewHistory.getArticleId();
            // Only the part before the first "&" is kept as the ID; for example "123&a=b" becomes
            // "123".
            if (articleId.contains("&")) {
                String[] temp = articleId.split("&");
                articleId = temp[0];
            }

            CSDNUtils.openBlogDetail(context, articleId, mViewHistory.getUserName(), mViewHistory.getTitile());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context rather than the adapter's stored context.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_bbs, parent, false);
        return new ListHolder(itemView);
    }

    public class ListHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_bbs_from)
        private TextView bbsFromView;
        @ViewInject(R.id.tv_score)
        private TextView scoreView;
        @ViewInject(R.id.civ_user_read_news_item)
        private CircleImageView avatarView;
        @ViewInject(R.id.tv_title)
        private TextView titleView;
        @ViewInject(R.id.tv_time)
        private TextView timeView;
        @ViewInject(R.id.tv_read_news_publisher)
        public TextView publisherView;
        @ViewInject(R.id.tvview)
        public TextView viewCountView;
        @ViewInject(R.id.tvcomment)
        public TextView commentView;
        @ViewInject(R.id.tv_des)
        public SpXTextView descView;
        @ViewInject(R.id.root)
        private LinearLayout rootLayout;
        @ViewInject(R.id.ll_user_area)
        private LinearLayout userAreaLayout;


        public ListHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }

        TextView getBbsFrom() {
            return bbsFromView;
        }

        TextView getScore() {
            return scoreView;
        }

        CircleImageView getAvatar() {
            return avatarView;
        }

        TextView getTitle() {
            return titleView;
        }

        TextView getTime() {
            return timeView;
        }

        LinearLayout getRoot() {
            return rootLayout;
        }

        LinearLayout getUserArea() {
            return userAreaLayout;
        }
    }

}
