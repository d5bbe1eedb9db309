/*
 * Lists collected forum topics as rows of the shared item_blog_bbs layout. The base adapter
 * supplies items and context, and the RecyclerView callbacks delegate to createListHolder and
 * bindListHolder. Each row shows a marked-up title, an introduction, the score, the post count,
 * the time and the forum name, which is colored by whether the forum is technical. Tapping the row
 * opens the topic's detail screen through an app link built from the topic id. Tapping the user
 * area opens PersonalCenterActivity with the poster's details.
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

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollectBbsList;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.PostNavigator;
import unnamed.AnalyticsHelper;
import unnamed.ToastUtils2;
import unnamed.NetworkUtils2;

public class CollectBbsListAdapter extends BaseListAdapter<CollectBbsList, RecyclerView.ViewHolder> {


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a ListHolder.
        bindListHolder((ListHolder) holder, position);
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Delegates to createListHolder, which ignores viewType and always inflates the same
        // layout.
        return createListHolder(parent, viewType);
    }


    public CollectBbsListAdapter(Context context, List<CollectBbsList> datas) {
        super(context, datas);
    }

    public class ListHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.root)
        private LinearLayout root;
        @ViewInject(R.id.tv_title)
        private TextView title;
        @ViewInject(R.id.tv_time)
        private TextView time;

        @ViewInject(R.id.tv_des)
        private CSDNTextView description;
        @ViewInject(R.id.tv_bbs_from)
        private TextView source;
        @ViewInject(R.id.llview)
        private LinearLayout viewContainer;
        @ViewInject(R.id.tv_score)
        private TextView score;

        @ViewInject(R.id.tvcomment)
        private TextView commentCount;
        @ViewInject(R.id.ll_user_area)
        private LinearLayout userArea;
        
        ListHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; none of them can be read before this runs.
            ViewUtils.inject(this, itemView);
        }
    }

    @NonNull
    public ListHolder createListHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_bbs, parent, false);
        return new ListHolder(convertView);
    }

    public void bindListHolder(@NonNull ListHolder holder, int position) {
        // Guards against a position outside items; a null entry is skipped the same way just
        // below.
        if (position >= items.size()) {
            return;
        }
        CollectBbsList bbs = items.get(position);
        if (bbs == null) {
            return;
        }


        // The user area and the view-count row are hidden on every bind; every other view is
        // refilled below, so a reused holder shows nothing from an earlier topic.
        holder.userArea.setVisibility(View.GONE);
        holder.viewContainer.setVisibility(View.GONE);
        // The title comes back as a SpannableString built from the title together with its pinned
        // and recommended flags.
        SpannableString res =  AnalyticsHelper.buildTopicTitle(context, bbs.getTitle(), bbs.is_top(),bbs.is_recommend());
        holder.title.setText(res);

        holder.description.setContent(bbs.getIntroduction());
        // The score is turned into a string and formatted into the bbs_score resource.
        holder.score.setText(context.getString(R.string.bbs_score, bbs.getScore()+""));
        // Example: a post_count of 12 gives "12". A count of 0 or less gives "", so the
        // bbs_comment label is shown without a number.
        String commentCount = bbs.getPost_count() > 0 ? bbs.getPost_count() +"" : "";
        holder.commentCount.setText(context.getString(R.string.bbs_comment, commentCount));
        holder.time.setText(AnalyticsHelper.formatTime(bbs.getCreated_at()));
        holder.source.setText(bbs.getForum());
        // The forum name takes one of two theme colors, read from attributes, depending on whether
        // the topic is technical.
        if (!bbs.is_tech()) {
            int color = AnalyticsHelper.getThemeColor(context, R.attr.itemBbsNoTechColor);
            holder.source.setTextColor(color);
        } else {
            int color = AnalyticsHelper.getThemeColor(context, R.attr.itemBbsTechColor);
            holder.source.setTextColor(color);
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    ToastUtils2.show(context.getResources().getString(R.string.network_off_line));
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                    return;
                }
                // The topic id is taken from the stored URL and placed in the app's bbs detail
                // link as the topicid query value.
                String topicId = AnalyticsHelper.extractTopicId(bbs.getUrl());
                // The adapter's context must be an Activity, or this cast throws
                // ClassCastException.
                PostNavigator.navigate((Activity) context, "csdnapp://app.torrilor.net/bbs/detail?topicid=" + topicId, null);
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });
        holder.userArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                //上报
                AnalyticsHelper.uploadEvent(context, "others_from_fav_bbs");
                // The poster's username, nickname and avatar are passed as string extras to the
                // profile screen.
                Bundle bundle = new Bundle();
                bundle.putString("username", bbs.getUsername());
                bundle.putString("nickname", bbs.getNickname());
                bundle.putString("avatar", bbs.getAvatar());
                Intent personalIntent = new Intent(context, PersonalCenterActivity.class);
                personalIntent.putExtras(bundle);
                context.startActivity(personalIntent);
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });

    }

}
