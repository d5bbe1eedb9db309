/*
 * Shows a list of bbs topics on a user's page and opens a topic's detail page when its row is
 * tapped. onCreateViewHolder inflates item_blog_bbs into a ListHolder, which xUtils fills by id.
 * onBindViewHolder fills the title, intro, reply count, score, forum and time from the MyTopics at
 * that position. A tap calls openTopicDetail: it logs an analytics event chosen by whose page this
 * is and by type, then opens the topic link with the forum names attached.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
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

import java.util.HashMap;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MyTopics;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.AnalyticsHelper;
import unnamed.DensityUtils;
import unnamed.PostNavigator;
import unnamed.UserManager;

public class HisBbsListAdapter extends BaseListAdapter<MyTopics, RecyclerView.ViewHolder> {
    /**
     * Compared only with "post"; any other value, null included, is logged as a reply.
     */
    private String type;
    private String userName;

    public HisBbsListAdapter(Context context, List<MyTopics> data, String username, String type) {
        super(context,data);
        this.type = type;
        this.userName = username;
    }

    @NonNull
    public ListHolder createListHolder(@NonNull ViewGroup parent, int viewType) {
        View listRoot = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_blog_bbs, parent, false);
        return new ListHolder(listRoot);
    }

    public void bindListHolder(@NonNull ListHolder holder, int position) {
        // Skips positions past the end of items, so a count that is ahead of the list does not
        // throw.
        if (position >= items.size()) {
            return;
        }
        final MyTopics topics = items.get(position);
        if (topics == null) {
            return;
        }
        // Caps the forum label at 100dp, converted to pixels for the current screen density.
        holder.forum.setMaxWidth(DensityUtils.dpToPx(100.0F));
        // The extra row and the user area are hidden on every bind, so this list never shows them.
        holder.llView.setVisibility(View.GONE);
        holder.userArea.setVisibility(View.GONE);

        final SpannableString title = AnalyticsHelper.buildTopicTitle(context, topics.getTitle(), topics.is_top(), topics.is_recommend());
        holder.title.setText(title);
        holder.description.setContent(topics.getIntroduction());

        // A count of 0 or below leaves the number empty. For example, 12 posts fill
        // R.string.bbs_comment with "12", and 0 posts fill it with "".
        String commentCount = "";
        if (topics.getPost_count() > 0) {
            commentCount = topics.getPost_count() + "";
        }
        holder.comment.setText(context.getString(R.string.bbs_comment, commentCount));
        holder.score.setText(context.getString(R.string.bbs_score,topics.getScore()+""));

        holder.forum.setText(topics.getForum());
        // The colour is set in both branches, so a recycled row never keeps the forum colour of
        // its last topic.
        if(!topics.is_tech){
            int noTech = AnalyticsHelper.getThemeColor(context, R.attr.itemBbsNoTechColor);
            holder.forum.setTextColor(noTech);
        }else {
            int tech = AnalyticsHelper.getThemeColor(context, R.attr.itemBbsTechColor);
            holder.forum.setTextColor(tech);
        }

        holder.time.setText(AnalyticsHelper.formatTime(topics.getCreated_at()));
        // The listener closes over this position's final topics, so each bind replaces the
        // previous listener with one for the current topic.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openTopicDetail(topics);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    private void openTopicDetail(MyTopics topic) {
        try {
            // Chooses between four event names. For example, another user's page with type "reply"
            // logs "bbs_detail_from_others_reply".
            if (UserManager.isCurrentUser(userName)) {
                AnalyticsHelper.uploadEvent(context, "post".equals(type) ? "bbs_detail_from_mine_post" : "bbs_detail_from_mine_reply");
            } else {
                AnalyticsHelper.uploadEvent(context, "post".equals(type) ? "bbs_detail_from_others_post" : "bbs_detail_from_others_reply");
            }
            // Passes the forum name and its url name on to the detail screen, next to the topicid
            // in the link.
            HashMap<String, String> variables = new HashMap<>();
            variables.put("forum", topic.getForum());
            variables.put("urlname", topic.getForum_urlname());
            String pid = topic.getId() + "";
            PostNavigator.open((Activity) context, "csdnapp://app.torrilor.net/bbs/detail?topicid=" + pid, variables);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only ListHolder, whatever the viewType.
        bindListHolder((ListHolder) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createListHolder(parent,viewType);
    }

    public class ListHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.root)
        private LinearLayout root;

        @ViewInject(R.id.tv_title)
        private TextView title;

        @ViewInject(R.id.tv_time)
        private TextView time;

        @ViewInject(R.id.tvcomment)
        private TextView comment;

        @ViewInject(R.id.tv_score)
        private TextView score;

        @ViewInject(R.id.tv_des)
        private CSDNTextView description;

        @ViewInject(R.id.llview)
        private LinearLayout llView;

        @ViewInject(R.id.ll_user_area)
        private LinearLayout userArea;

        @ViewInject(R.id.tv_bbs_from)
        private TextView forum;

        ListHolder(View itemView) {
            super(itemView);
            // The inject call fills the @ViewInject fields by id from itemView; the fields stay
            // null if it is not called.
            ViewUtils.inject(this, itemView);
        }
    }
}
