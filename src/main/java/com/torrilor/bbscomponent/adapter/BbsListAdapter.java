/*
 * Shows forum topics in a RecyclerView, using the item list kept by BaseListAdapter.
 * onBindViewHolder fills each row with its title, comment count, score, summary, author, forum
 * name and time. It also sets click handlers on the avatar and on the whole row; both open screens
 * by passing app URLs to RouteManager. bbsTitleAddDJFlag builds the title with image marks for
 * pinned and recommended topics, placed over leading spaces.
 */
package com.torrilor.bbscomponent.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.bean.NewGetHotTopics;
import com.torrilor.bbscomponent.dataviews.CenterAlignImageSpan;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import com.torrilor.bbscomponent.http.utils.CSDNUtils;
import com.torrilor.bbscomponent.utils.DensityUtil;
import com.torrilor.bbscomponent.utils.GlideUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.RouteManager;
import unnamed.StringUtils2;

/**
 * 用来显示bbs帖子列表的Adapter对象
 */
public class BbsListAdapter extends BaseListAdapter<NewGetHotTopics, BbsListAdapter.BbsListHolder> {

    public BbsListAdapter(Context mContext) {
        super(mContext);
    }

    @NonNull
    @Override
    public BbsListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int pos) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bbs_item_blog_bbs, viewGroup, false);
        return new BbsListHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BbsListHolder holderView, final int position) {
        // A position past the list end, or a null item, returns early and leaves the holder's old
        // content in place.
        if (position >= mDatas.size()) {
            return;
        }

        final NewGetHotTopics infoContent = mDatas.get(position);

        if (infoContent == null) {
            return;
        }

        // 限制时间、用户名、文章所属版块三个控件的最大宽度
        holderView.tv_pub.setMaxWidth(DensityUtil.dip2px(60));
        holderView.tvBbsFrom.setMaxWidth(DensityUtil.dip2px(80));
        holderView.tv_time.setMaxWidth(DensityUtil.dip2px(60));

        // The llview block is hidden on every row.
        holderView.llView.setVisibility(View.GONE);
        SpannableString spTitle = bbsTitleAddDJFlag(mContext,
                infoContent.getTitle(), infoContent.is_top(), infoContent.is_recommend());
        holderView.tv_title.setText(spTitle);

        // The count is added to the string only when positive, so 12 gives "12" and 0 gives an
        // empty string in the formatted text.
        String commentCount = "";
        if (infoContent.getPost_count() > 0) {
            commentCount += infoContent.getPost_count();
        }

        holderView.tvcomment.setText(mContext.getString(R.string.bbs_bbs_comment, commentCount));

        holderView.tvScore.setText(mContext.getString(R.string.bbs_bbs_score, infoContent.getScore() + ""));

        holderView.tv_des.setContent(StringUtils2.formatContent(infoContent.getIntroduction()));

        holderView.tv_pub.setText(infoContent.getNickname());
        holderView.tvBbsFrom.setText(infoContent.getForum());
        GlideUtils.newInstance().showAvatar(mContext, holderView.civ_head, infoContent.getAvatar());

        // 如果是技术版标记，则改颜色
        if (!infoContent.is_tech) {
            // Both branches set a color, because the holder may be recycled from a row of the
            // other kind.
            int color = mContext.getResources().getColor(R.color.bbs_item_desc);
            holderView.tvBbsFrom.setTextColor(color);

        } else {
            int color = mContext.getResources().getColor(R.color.bbs_is_tech);
            holderView.tvBbsFrom.setTextColor(color);
        }

        // If date parsing throws, tv_time is cleared so it does not keep the text the recycled
        // holder already had.
        try {
            String createdTime = infoContent.getCreated_at();
            String showTime = CSDNUtils.getDateFormat(createdTime);
            holderView.tv_time.setText(showTime);
        } catch (Exception e) {
            e.printStackTrace();
            holderView.tv_time.setText("");
        }

        // Listeners are set again on each bind so they capture this row's infoContent rather than
        // an earlier one.
        holderView.civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    String url = "csdnapp://app.torrilor.net/me?username=" + infoContent.getUsername();
                    // mContext is cast to Activity, so the adapter needs an Activity context. Any
                    // exception here, including a failed cast, is caught and only printed.
                    RouteManager.getInstance().getRouter().jump((Activity) mContext, url, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        holderView.root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                startBbsActivity(infoContent);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * Puts the topic id in the URL query and passes the forum name and urlname as extra
     * parameters. Any exception is caught and only printed.
     */
    private void startBbsActivity(NewGetHotTopics infoContent) {
        try {
            HashMap params = new HashMap<>();
            params.put("forum", infoContent.getForum());
            params.put("urlname", infoContent.getForum_urlname());
            String topicId = infoContent.getId() + "";
            RouteManager.getInstance().getRouter().jump((Activity) mContext, "csdnapp://app.torrilor.net/bbs/detail?topicid=" + topicId, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the row's views. root takes the whole-row click and civ_head the avatar click.
     */
    public class BbsListHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        private TextView tv_title, tv_time, tv_pub, tvcomment, tvScore, tvBbsFrom;
        private CSDNTextView tv_des;
        private LinearLayout llView;
        private CircleImageView civ_head;

        BbsListHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.root);
            civ_head = (CircleImageView) itemView.findViewById(R.id.civ_user_read_news_item);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_pub = (TextView) itemView.findViewById(R.id.tv_read_news_publisher);
            tvcomment = (TextView) itemView.findViewById(R.id.tvcomment);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            tv_des = (CSDNTextView) itemView.findViewById(R.id.tv_des);
            tvBbsFrom = (TextView) itemView.findViewById(R.id.tv_bbs_from);
            llView = (LinearLayout) itemView.findViewById(R.id.llview);
        }
    }

    // 给标题前添加置顶、推荐标记
    public static SpannableString bbsTitleAddDJFlag(Context context, String titleName,
                                                    boolean isTop, boolean isRecommend) {
        // Each mark takes one character plus a separating space: both flags give four spaces, one
        // flag gives two. For title "Hi" with both flags the text is "    Hi"; the recommended
        // image covers index 0 and the pinned image index 2.
        String prefix = "";
        if (isTop && isRecommend) {
            prefix = "    ";
        } else if (isTop || isRecommend) {
            prefix = "  ";
        }
        SpannableString sp = new SpannableString(prefix + titleName);
        if (isRecommend) {
            Drawable b = ContextCompat.getDrawable(context, R.drawable.bbs_img_bbs_jing);
            // Bounds are set to the drawable's own size so the span has a size to measure and draw
            // with.
            b.setBounds(0, 0, b.getIntrinsicWidth(), b.getIntrinsicHeight());
            CenterAlignImageSpan span = new CenterAlignImageSpan(b);
            sp.setSpan(span, 0, 1, 1);
        }

        if (isTop) {
            Drawable b = ContextCompat.getDrawable(context, R.drawable.bbs_img_bbs_jing);
            b.setBounds(0, 0, b.getIntrinsicWidth(), b.getIntrinsicHeight());
            CenterAlignImageSpan span;
            if (isRecommend) {
                span = new CenterAlignImageSpan(b);
                // With both flags the pinned image goes at index 2, after the recommended image at
                // 0 and a space at 1.
                sp.setSpan(span, 2, 3, 1);
            } else {
                span = new CenterAlignImageSpan(b);
                // With only the pinned flag it takes index 0, the first of the two leading spaces.
                sp.setSpan(span, 0, 1, 1);
            }
        }
        return sp;
    }
}
