/*
 * Lists collected entries as rows of the shared item_blog_bbs layout, showing only the title and
 * the creation time. The base adapter supplies items and context, and the two RecyclerView
 * callbacks just delegate to createListHolder and bindListHolder. Tapping a row opens the entry's
 * URL when the device is online and the URL is not empty. Tapping the user area reports an event
 * and opens PersonalCenterActivity with the author's username, nickname and avatar.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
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

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sunhapper.x.spedit.view.SpXTextView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollectBlogList;

import org.apache.commons.lang3.StringUtils;

import unnamed.AnalyticsHelper;
import unnamed.ToastUtils2;
import unnamed.NetworkUtils2;

public class CollectAskListAdapter extends BaseListAdapter<CollectBlogList, RecyclerView.ViewHolder> {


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


    public CollectAskListAdapter(Context context, List<CollectBlogList> datas) {
        super(context, datas);
    }

    /**
     * Holds the views of the shared item_blog_bbs layout; only some of them are filled in by this
     * list.
     */
    public class ListHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.root)
        private LinearLayout root;
        @ViewInject(R.id.tv_title)
        private TextView title;
        @ViewInject(R.id.tv_time)
        private TextView time;

        @ViewInject(R.id.tv_des)
        public SpXTextView description;
        @ViewInject(R.id.tv_bbs_from)
        private TextView source;
        @ViewInject(R.id.llview)
        private LinearLayout viewContainer;
        @ViewInject(R.id.tv_score)
        private TextView score;

        @ViewInject(R.id.tvcomment)
        public TextView commentCount;
        @ViewInject(R.id.tvview)
        public TextView viewCount;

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
        CollectBlogList article = items.get(position);
        if (article == null) {
            return;
        }

        // Hides the parts of the shared layout this list does not fill, and hides them on every
        // bind so a recycled holder cannot show stale content.
        holder.userArea.setVisibility(View.GONE);
        holder.source.setVisibility(View.GONE);
        holder.score.setVisibility(View.GONE);
        holder.viewContainer.setVisibility(View.GONE);
        holder.description.setVisibility(View.GONE);
        holder.commentCount.setVisibility(View.GONE);

        holder.title.setText(article.getTitle());
        // The raw creation time is passed through AnalyticsHelper.formatTime before display.
        holder.time.setText(AnalyticsHelper.formatTime(article.getCreatetime()));
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // When offline, a toast is shown and the exit and probe calls are made here,
                // because the early return skips the ones at the end.
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    ToastUtils2.show(context.getResources().getString(R.string.network_off_line));
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                    return;
                }
                // With an empty URL the tap does nothing beyond closing the tracking calls.
                if (StringUtils.isEmpty(article.getUrl())) {
                    NBSActionInstrumentation.onClickEventExit();
                        ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                    return;
                }
                // The adapter's context must be an Activity, or this cast throws
                // ClassCastException.
                AnalyticsHelper.openUrl((Activity) context, article.getUrl(), null, null);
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
                AnalyticsHelper.uploadEvent(context, "others_from_fav_blog");
                // The author's username, nickname and avatar are passed as string extras to the
                // profile screen.
                Bundle bundle = new Bundle();
                bundle.putString("username", article.getUsername());
                bundle.putString("nickname", article.getNickname());
                bundle.putString("avatar", article.getAvatar());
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
