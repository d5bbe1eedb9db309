/*
 * Binds forum topic entries from the inherited items list into rows inflated from item_blog_bbs.
 * RecyclerView's create and bind callbacks forward to createHolder and bindHolder, so every holder
 * this adapter handles is a BbsListHolder whose views xUtils injects by id. bindHolder fills the
 * texts, avatar and forum colour from one NewGetHotTopics. It also attaches two click listeners
 * that capture that topic: the avatar opens PersonalCenterActivity with the author's identity, and
 * the whole row builds a topic deep link for PostNavigator. Each listener wraps its work in
 * NBSActionInstrumentation enter and exit calls, then reports the click to both ASMProbeHelp
 * trackers.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.NewGetHotTopics;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import org.apache.commons.lang3.text.StrBuilder;

import unnamed.PostNavigator;
import unnamed.AnalyticsHelper;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.TextFormatter;
import unnamed.NetworkUtils2;

public class BbsListAdapter extends BaseListAdapter<NewGetHotTopics, RecyclerView.ViewHolder> {

    public BbsListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns BbsListHolder; adding another
        // view type would need this dispatch changed, or the cast throws ClassCastException.
        bindHolder((BbsListHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public BbsListHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_bbs, parent, false);
        return new BbsListHolder(view);
    }

    public void bindHolder(@NonNull BbsListHolder holder, int position) {
        // A position past the end, or a null entry below, returns before anything is set, so the
        // recycled holder keeps its previous content and listeners.
        if (position >= items.size()) return;
        final NewGetHotTopics topic = items.get(position);
        if (null == topic) return;

        // Widths are reapplied on every bind, converted from dp to pixels for the device density:
        // 60dp caps nickname and time, and 80dp caps the forum name.
        holder.nicknameView.setMaxWidth(DensityUtils.dp2px(60.0F));
        holder.forumView.setMaxWidth(DensityUtils.dp2px(80.0F));
        holder.timeView.setMaxWidth(DensityUtils.dp2px(60.0F));
        // The tech container is hidden for every row, whatever the topic's is_tech value.
        holder.techContainer.setVisibility(View.GONE);

        SpannableString titleText = AnalyticsHelper.formatTitle(context, topic.getTitle(),
                topic.is_top(), topic.is_recommend());
        holder.titleView.setText(titleText);
        String post_count = "";
        // A count of zero or less passes an empty string into the bbs_comment format, so no number
        // is shown; a count of 12 passes "12".
        if (topic.getPost_count() > 0) {
            post_count = "" + topic.getPost_count();
        }
        holder.commentCountView.setText(context.getString(R.string.bbs_comment, post_count));
        // The score is always formatted, so a score of 0 shows as "0", unlike the comment count.
        holder.scoreView.setText(context.getString(R.string.bbs_score, "" + topic.getScore()));
        holder.introView.setContent(TextFormatter.format(topic.getIntroduction()));
        holder.nicknameView.setText(topic.getNickname());
        holder.forumView.setText(topic.getForum());
        ImageLoader.getInstance().loadImage(context, holder.avatarView, topic.getAvatar());

        // Both branches set a colour from a theme attribute, so a recycled row never keeps the
        // forum colour of the topic it showed before.
        if (!topic.is_tech) {
            //非技术帖应用默认颜色色号
            int color = AnalyticsHelper.getThemeColor(context, R.attr.itemBbsNoTechColor);
            holder.forumView.setTextColor(color);
        } else {
            //技术帖应用默认颜色色号
            int color = AnalyticsHelper.getThemeColor(context, R.attr.itemBbsTechColor);
            holder.forumView.setTextColor(color);
        }


        // A created_at that the formatter rejects is logged, and timeView is then cleared.
        try {
            String postTime = topic.getCreated_at();
            holder.timeView.setText(AnalyticsHelper.formatTime(postTime));
        } catch (Exception e) {
            e.printStackTrace();
            holder.timeView.setText("");
        }

        // A new listener is created on each bind and replaces the previous one, so a click always
        // uses the topic bound last to this holder.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Any exception while building or starting the intent is only logged, and the
                // tracking calls after the try still run.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("username", topic.getUsername());
                    bundle.putString("nickname", topic.getNickname());
                    bundle.putString("avatar", topic.getAvatar());
                    Intent intent = new Intent(context, PersonalCenterActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // The row listener, like the avatar one, captures this bind's topic and forwards it to
        // openTopic.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openTopic(topic);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    private void openTopic(NewGetHotTopics topics) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("forum", topics.getForum());
            hashMap.put("urlname", topics.getForum_urlname());

            StrBuilder strBuilder = new StrBuilder();
            strBuilder.append("csdnapp").append("://")
                    .append("mobile.portal.example")
                    .append("/bbs/detail");
            strBuilder.append("?topicid=").append(NetworkUtils2.formatId(topics.getId()));

            // The adapter's context must be an Activity; otherwise the ClassCastException is
            // caught below, and the tap only logs.
            PostNavigator.navigate((Activity) context, strBuilder.toString(), hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class BbsListHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.root)
        LinearLayout rootView;

        @ViewInject(R.id.tv_title)
        private TextView titleView;

        @ViewInject(R.id.tv_read_news_publisher)
        private TextView nicknameView;

        @ViewInject(R.id.tvcomment)
        private TextView commentCountView;

        @ViewInject(R.id.tv_score)
        private TextView scoreView;

        @ViewInject(R.id.tv_time)
        private TextView timeView;

        @ViewInject(R.id.tv_des)
        private CSDNTextView introView;

        @ViewInject(R.id.civ_user_read_news_item)
        private CircleImageView avatarView;

        @ViewInject(R.id.tv_bbs_from)
        private TextView forumView;

        @ViewInject(R.id.llview)
        private LinearLayout techContainer;

        BbsListHolder(View root) {
            super(root);
            // Injection has to run here, before bindHolder reads any of the @ViewInject fields.
            ViewUtils.inject(this, root);
        }
    }
}
