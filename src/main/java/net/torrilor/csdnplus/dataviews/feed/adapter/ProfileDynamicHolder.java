/*
 * Fills one activity row as either a blog post or a forum (bbs) post and wires its tap to the
 * adapter's ProfileClickListener. The kind depends only on whether getBlogId() is non-null. Blog
 * rows show the view-count area and hide the forum name and score, while bbs rows do the reverse.
 * The user area is hidden in both cases. Each bind replaces the root's click listener, so a
 * recycled row reports only the item it was most recently bound to.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sunhapper.x.spedit.view.SpXTextView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.NewState;

import org.apache.commons.lang3.StringUtils;

import unnamed.AnalyticsHelper;
import unnamed.DensityUtils;

public class ProfileDynamicHolder extends RecyclerView.ViewHolder {
    /**
     * Row root that receives a new click listener on every bind.
     */
    private View root;
    private TextView title;
    private SpXTextView desc;
    private TextView bbsFrom;  // bbs
    private TextView time;
    private LinearLayout userArea;
    private LinearLayout viewArea;//blog
    private TextView viewCount;//blog
    private TextView commentCount;
    private TextView score;//bbs
    /**
     * Used for theme colors, color resources and format strings.
     */
    private Context context;

    public ProfileDynamicHolder(View itemView, Context context) {
        super(itemView);
        this.root = itemView;
        this.context = context;
        this.title = itemView.findViewById(R.id.tv_title);
        this.desc = itemView.findViewById(R.id.tv_des);
        this.userArea = itemView.findViewById(R.id.ll_user_area);
        this.bbsFrom = itemView.findViewById(R.id.tv_bbs_from);
        this.time = itemView.findViewById(R.id.tv_time);
        this.viewArea =itemView.findViewById(R.id.llview);
        this.viewCount = itemView.findViewById(R.id.tvview);
        this.commentCount = itemView.findViewById(R.id.tvcomment);
        this.score = itemView.findViewById(R.id.tv_score);

    }

    public void bind(NewState state, ProfileDynamicAdapter.ProfileClickListener listener) {
        String type ;
        // Any item with a null blog id is rendered as bbs.
        if (state.getBlogId()!=null){
            type ="blog";
        }else {
            type ="bbs";
        }
        switch (type) {
            case "bbs": {
                // The forum name color is set here from theme attributes and set again below from
                // color resources, so the later resource color is the one shown.
                if(!state.isTech()){
                    int color = AnalyticsHelper.getThemeColor(context,R.attr.itemBbsNoTechColor);
                    bbsFrom.setTextColor(color);
                }else{
                    int color = AnalyticsHelper.getThemeColor(context,R.attr.itemBbsTechColor);
                    bbsFrom.setTextColor(color);
                }
                // Caps the forum name at 100dp, converted to pixels for the current screen
                // density.
                bbsFrom.setMaxWidth(DensityUtils.dpToPx(100f));
                userArea.setVisibility(View.GONE);
                viewArea.setVisibility(View.GONE);
                bbsFrom.setVisibility(View.VISIBLE);
                score.setVisibility(View.VISIBLE);
                title.setText(state.getTitle());
                desc.setText(state.getIntroduction());
                time.setText(AnalyticsHelper.formatTime(state.getCreatedAt()));
                // Empty or null values fall back to "0", so an empty post count formats the
                // comment text with 0; the score works the same way.
                String postCount="0";
                if(!StringUtils.isEmpty(state.getPostCount())){
                    postCount = state.getPostCount();
                }

                commentCount.setText(context.getString(R.string.bbs_comment,postCount));
                String bbsScore="0";
                if(!StringUtils.isEmpty(state.getScore())){
                    bbsScore = state.getScore();
                }
                score.setText(context.getString(R.string.bbs_score,bbsScore));
                bbsFrom.setText(state.getForum());
                if(!state.isTech()){
                    int color= context.getResources().getColor(R.color.is_not_tech);
                    bbsFrom.setTextColor(color);
                }else{
                    int color= context.getResources().getColor(R.color.is_tech);

                    bbsFrom.setTextColor(color);
                }

                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (listener != null) {
                            // The bbs branch passes -1 as the article id and takes the URL name
                            // from getForumUrlname, while the blog branch uses getForum_urlname.
                            listener.onProfileItemClick(Long.valueOf(state.getId()), -1L, state.getForum(),state.getForumUrlname());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    }
                });

                break;
            }
            case "blog": {
                userArea.setVisibility(View.GONE);
                viewArea.setVisibility(View.VISIBLE);
                bbsFrom.setVisibility(View.GONE);
                score.setVisibility(View.GONE);
                title.setText(state.getTitle());
                desc.setText(state.getDesc());
                // Blog rows use postTime and desc, whereas bbs rows use createdAt and
                // introduction.
                time.setText(AnalyticsHelper.formatTime(state.getPostTime()));
                String commentString = "";
                // A zero comment count formats the blog comment string with an empty value and any
                // other count with its digits, so 5 passes "5" and 0 passes "".
                if (Integer.valueOf(state.getCommentCount()) == 0) {
                    commentString = "";
                } else {
                    commentString =commentString+state.getCommentCount();
                }
                commentCount.setText(context.getString(R.string.blog_comment,commentString));
                // Concatenating with "" turns the count into text, so the int is not taken as a
                // string resource id.
                viewCount.setText(state.getViewCount()+"");

                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (listener != null) {
                            // Blog taps report -1 as the bbs id together with the article id as a
                            // Long.
                            listener.onProfileItemClick(-1L, Long.valueOf(state.getArticleId()),state.getForum(), state.getForum_urlname());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    }
                });
                break;
            }
        }
    }
}
