/*
 * Builds a list of newest posts by inflating one row view per NewState item straight into this
 * LinearLayout, with no recycling. setData replaces the list and rebuilds every row through
 * refresh, while appendData inflates rows only for the new items and keeps the existing ones. Each
 * row is filled as a forum (bbs) post or a blog post depending on whether the item has a blog id.
 * A row click hands ids and forum fields to the shared ActionListener. A null or empty list shows
 * a placeholder layout instead of rows.
 */
package net.torrilor.csdnplus.dataviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sunhapper.x.spedit.view.SpXTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.HisProfileActivity;
import net.torrilor.csdnplus.bean.AllBlogCommentList;
import net.torrilor.csdnplus.bean.NewState;

import org.apache.commons.lang3.StringUtils;

import unnamed.AnalyticsEvents;
import unnamed.AnalyticsRouter;
import unnamed.DensityUtils;
import unnamed.ListEventListener;

public class NewestListView extends LinearLayout implements ListEventListener<AllBlogCommentList> {
    /**
     * setData stores the caller's list reference itself, so appendData later adds into that same
     * list.
     */
    private List<NewState> states = new ArrayList<>();
    private Context context;
    /**
     * The click handlers read this field at click time, so every row, old or new, reports to the
     * listener from the latest setData or appendData call.
     */
    private HisProfileActivity.ActionListener listener;

    public NewestListView(Context context) {
        super(context);
        this.context = context;
    }

    public NewestListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NewestListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Replaces data and listener and redraws everything; null or an empty list ends with the empty
     * placeholder.
     */
    public void setData(List<NewState> data, HisProfileActivity.ActionListener listener) {
        this.states = data;
        this.listener = listener;
        refresh();
    }

    public void appendData(List<NewState> futureData, HisProfileActivity.ActionListener listener) {
        // A null or empty batch leaves the current rows, including any placeholder, untouched.
        if (futureData == null || futureData.size() <= 0) {
            return;
        }
        if (states == null) {
            states = new ArrayList<>();
        }
        // An empty backing list means the placeholder may be showing, and it must go before real
        // rows are added after it.
        if (states.isEmpty()) {
            removeAllViews();
        }
        states.addAll(futureData);
        this.listener = listener;
        // Only the new batch is inflated, so earlier rows keep their views and click handlers.
        addItems(futureData);
    }

    /**
     * Clears all children, then adds one row per item in list order, or the placeholder when the
     * list is null or empty.
     */
    public void refresh() {
        if (states != null) {
            removeAllViews();
            if (states.size() > 0) {
                for (int i = 0; i < states.size(); i++) {
                    addItemView(states.get(i), i);
                }
            } else {
                showEmptyView();
            }
        } else {
            showEmptyView();
        }
    }

    private void addItems(List<NewState> data) {
        if (data == null || data.size() <= 0) {
            return;

        }
        for (int i = 0; i < data.size(); i++) {
            addItemView(data.get(i), i);
        }
    }

    /**
     * Inflates one item_blog_bbs row, fills it and adds it as the last child. A non-null blog id
     * makes a blog row, otherwise a forum row. Forum rows hide the user area and view count and
     * show forum, score and post count. Blog rows hide the user area, forum and score and show the
     * view count.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addItemView(final NewState state,final int position) {
        View itemView = View.inflate(getContext(), R.layout.item_blog_bbs, null);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        SpXTextView tvDescription = (SpXTextView) itemView.findViewById(R.id.tv_des);
        LinearLayout llUserArea = (LinearLayout) itemView.findViewById(R.id.ll_user_area);
        TextView tvBbsFrom = (TextView) itemView.findViewById(R.id.tv_bbs_from);
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        LinearLayout llView= (LinearLayout)itemView.findViewById(R.id.llview);
        TextView tvView = (TextView) itemView.findViewById(R.id.tvview);
        TextView tvComment = (TextView) itemView.findViewById(R.id.tvcomment);
        TextView tvScore = (TextView) itemView.findViewById(R.id.tv_score);
        // For example, an item with blogId set uses desc, postTime and articleId; with blogId null
        // it uses introduction, createdAt and id.
        String type = state.getBlogId() != null ? "blog" : "bbs";
        switch (type) {
            case "bbs":
                if (!state.isTech()) {
                    tvBbsFrom.setTextColor(AnalyticsRouter.getAttrColor(context, R.attr.itemBbsNoTechColor));
                } else {
                    tvBbsFrom.setTextColor(AnalyticsRouter.getAttrColor(context, R.attr.itemBbsTechColor));
                }
                tvBbsFrom.setMaxWidth(DensityUtils.dp2px(100.0F));
                llUserArea.setVisibility(View.GONE);
                llView.setVisibility(View.GONE);
                tvTitle.setText(state.getTitle());
                tvDescription.setText(state.getIntroduction());
                tvTime.setText(AnalyticsRouter.formatTime(state.getCreatedAt()));
                // A null or empty post count is shown as "0"; the score below gets the same
                // fallback.
                String pastCount = StringUtils.isEmpty(state.getPostCount()) ? "0" : state.getPostCount();
                tvComment.setText(context.getString(R.string.bbs_comment, pastCount));
                String score = StringUtils.isEmpty(state.getScore()) ? "0" : state.getScore();
                tvScore.setText(context.getString(R.string.bbs_score, score));
                tvBbsFrom.setText(state.getForum());
                if (!state.isTech()) {
                    tvBbsFrom.setTextColor(context.getResources().getColor(R.color.is_not_tech));
                } else {
                    tvBbsFrom.setTextColor(context.getResources().getColor(R.color.is_tech));
                }
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Forum click passes the post id first and -1 in the article id slot, then
                        // forum name and url name.
                        listener.onAction(Long.valueOf(state.getId()), -1L, state.getForum(), state.getForumUrlname());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case "blog":
                llUserArea.setVisibility(View.GONE);
                tvBbsFrom.setVisibility(View.GONE);
                tvScore.setVisibility(View.GONE);
                tvTitle.setText(state.getTitle());
                tvDescription.setText(state.getDesc());
                tvTime.setText(AnalyticsRouter.formatTime(state.getPostTime()));
                // A zero comment count becomes an empty string inside blog_comment: 0 gives "" and
                // 5 gives "5".
                String commentCount = Integer.valueOf(state.getCommentCount()) == 0 ? "" : state.getCommentCount() + "";
                tvComment.setText(context.getString(R.string.blog_comment, commentCount));
                tvView.setText(state.getViewCount()+"");
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        MobclickAgent.onEvent(context, AnalyticsEvents.BLOG_ITEM_CLICK);
                        // Blog click logs an analytics event, then passes -1 in the post id slot
                        // and the article id second.
                        listener.onAction(-1L, Long.valueOf(state.getArticleId()), state.getForum(), state.getForum_urlname());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
        }
        addView(itemView);
    }




    /**
     * Leaves the empty profile placeholder as the only child; appendData removes it when real
     * items arrive into an empty list.
     */
    public void showEmptyView() {
        removeAllViews();
        invalidate();
        addView(View.inflate(getContext(), R.layout.empty_his_profile_layout, null));
    }

    /**
     * These ListEventListener callbacks have empty bodies here.
     */
    @Override
    public void onLikeClick(int position, AllBlogCommentList data, TextView LikeAction, TextView tv_like_count, ImageView view, ImageView iv_comment, int pos, View v, String userName) {

    }

    @Override
    public void onUserClick(int position, String userName) {

    }

    @Override
    public void onFollowClick(AllBlogCommentList data, TextView btFollow, TextView tvFansCount, ImageView ivAvatar, ImageView ivPrivilege, int pos, View v) {

    }

    @Override
    public void onSupportClick(int position, AllBlogCommentList data, TextView tvAction, TextView tv_like_count, ImageView iv_support, ImageView iv_non_support, int pos, View v, String userName) {

    }

    @Override
    public void onFansCountClick(AllBlogCommentList data, TextView tvFansCount, TextView btFollow, ImageView ivAvatar, ImageView ivPrivilege, int position, View view) {

    }

    @Override
    public void handleEvent(int position, AllBlogCommentList comment, TextView tv_dislike_count, TextView tv_like_count, ImageView iv_comment, ImageView iv_like, int pos, View v, String userName) {

    }
}
