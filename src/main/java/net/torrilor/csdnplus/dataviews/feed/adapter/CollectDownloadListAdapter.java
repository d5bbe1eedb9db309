/*
 * Binds saved download entries into the same item_blog_bbs row layout. It reuses CollectBlogList
 * as the item type but reads its title, createtime, username and avatar accessors. Each row shows
 * a title, an optional HTML description and the creation time. The counters group (llview),
 * comment count, source, score and avatar are hidden on every bind. Tapping a row hands the item's
 * URL to AnalyticsHelper.openUrl, and tapping the user area opens PersonalCenterActivity.
 * createHolder builds the holders, ViewUtils.inject fills them, and items and context come from
 * BaseListAdapter.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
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
import com.tencent.smtt.sdk.WebView;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollectBlogList;
import net.torrilor.roundview.CircleImageView;

import org.apache.commons.lang3.StringUtils;

import unnamed.AnalyticsHelper;
import unnamed.NetworkUtils2;
import unnamed.ToastUtils2;

/**
 * 我的收藏--资源下载
 */
public class CollectDownloadListAdapter extends BaseListAdapter{

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds only this adapter's ListHolder.
        bindHolder((ListHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        return createHolder(parent, position);
    }

    public CollectDownloadListAdapter(Context context, List list) {
        super(context, list);
    }

    @NonNull
    public ListHolder createHolder(@NonNull ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row layout is the same one the blog list uses. Views that downloads do not need are
        // hidden in bindHolder, not removed from the layout.
        View itemView = inflater.inflate(R.layout.item_blog_bbs, parent, false);
        ListHolder holder = new ListHolder(itemView);
        return holder;
    }

    public void bindHolder(@NonNull ListHolder holder, int position) {
        // If position is past the end of items, or the entry is null, nothing is bound and a
        // recycled row keeps its old content.
        if(position >= items.size()){
            return;
        }
        final CollectBlogList item = (CollectBlogList)items.get(position);
        if(item == null){
            return;
        }
        // These views are hidden on every bind, and no code path here makes them visible again, so
        // a recycled row never shows them.
        holder.sourceText.setVisibility(View.GONE);
        holder.scoreText.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.GONE);
        holder.commentCountText.setVisibility(View.GONE);

        holder.avatarView.setVisibility(View.GONE);
        holder.titleText.setText(item.getTitle());
        // Visibility is set in both branches so that a recycled row hidden for an empty
        // description becomes visible again. The text is parsed as HTML.
        if (StringUtils.isEmpty(item.getDescription())) {
            holder.descriptionText.setVisibility(View.GONE);
        } else {
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(Html.fromHtml(item.getDescription()));
        }
        // Only the creation time is shown. Download rows have no view or comment counts.
        holder.timeText.setText(AnalyticsHelper.formatTime(item.getCreatetime()));

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // When offline, the click shows network_off_line and returns early, still closing
                // the instrumentation enter with exit and tracking calls.
                if(!NetworkUtils2.isNetworkAvailable(context)){
                    ToastUtils2.show(context.getResources().getString(R.string.network_off_line));
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                // If the URL is null or empty, the click ends without opening anything, but the
                // exit and tracking calls still run.
                if(StringUtils.isEmpty(item.getUrl())){
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                // The adapter's context must be an Activity for this cast to succeed. It is passed
                // with no WebView and no extra map.
                AnalyticsHelper.openUrl((Activity) CollectDownloadListAdapter.this.context, item.getUrl(), (WebView) null, (Map) null);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // The user area has no network check. It logs the same others_from_fav_blog event as the
        // blog list and sends username, nickname and avatar to PersonalCenterActivity.
        holder.userAreaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                AnalyticsHelper.uploadEvent(context, "others_from_fav_blog");
                Bundle bundle = new Bundle();
                bundle.putString("username", item.getUsername());
                bundle.putString("nickname", item.getNickname());
                bundle.putString("avatar", item.getAvatar());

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
     * Has the same fields as the blog list's holder, plus contentLayout for the llview group that
     * this list hides.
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

        @ViewInject(R.id.llview)
        private LinearLayout contentLayout;

        ListHolder(View view) {
            super(view);
            // inject fills every @ViewInject field, including contentLayout, by looking up its id
            // inside the row view.
            ViewUtils.inject(this, view);
        }

    }
}
