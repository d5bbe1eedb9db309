/*
 * Binds one hot-rank entry into a row with rank, author, title, heat count, avatar, a stats line
 * and a picture, and opens the entry's URL when the row is tapped. setData stores the bean and
 * position for the click listener, then fills each view and substitutes fixed placeholders for
 * empty fields. The position is shown directly as the rank, so callers pass 1-based ranks. Ranks 1
 * to 3 each get their own background and color; all others share a background and a default color.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HotRankBean;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.feed.holder.TemplateViewHolder;
import net.torrilor.roundview.CircleImageView;

import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.LayoutBinding;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;

/**
 * 热榜-内容
 */
@LayoutBinding(layout = R.layout.item_hot_rank, dataClass = HotRankBean.class)
public class HotRankAllHolder extends TemplateViewHolder<HotRankBean> {

    public TextView rankIndexView;
    public TextView rankNameView;
    public TextView bottomView;
    public TextView hotCountView;
    public CSDNTextView titleView;

    public ImageView picView;

    public CircleImageView avatarView;
    public ImageView hotIconView;
    /**
     * Set before setData's null check, so a null bind clears the entry, and later taps are only
     * reported.
     */
    public HotRankBean rankBean;
    public int rankIndex;

    public HotRankAllHolder(@NonNull View itemView) {
        super(itemView);
        rankIndexView = itemView.findViewById(R.id.tv_hot_rank_index);
        rankNameView = itemView.findViewById(R.id.tv_hot_rank_name);
        hotCountView = itemView.findViewById(R.id.tv_hot_count);

        titleView = itemView.findViewById(R.id.tv_hot_rank_title);
        picView = itemView.findViewById(R.id.img_card_pic);

        bottomView = itemView.findViewById(R.id.tv_hot_rank_bottom);
        avatarView = itemView.findViewById(R.id.iv_hot_rank_avatar);
        hotIconView = itemView.findViewById(R.id.iv_hot);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankBean == null) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                AnalysisTrackingUtils.trackHomepageClick("热榜文章", "");
                LogReportUtils.uploadHotRankClick(rankBean, rankIndex);

                // utm_params is added only when the report data has a non-empty URL parameter
                // JSON; otherwise openUrl gets null params.
                Map<String, Object> params = null;
                if (rankBean.getReport_data() != null
                        && StringUtils2.isNotEmpty(rankBean.getReport_data().getUrlParamJson())) {
                    params = new HashMap<>();
                    params.put("utm_params", rankBean.getReport_data().getUrlParamJson());
                }
                // The context is cast to Activity, so the row must be hosted in an Activity.
                DeepLinkRouter.openUrl((Activity) itemView.getContext(), rankBean.getUrl(),params);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    @Override
    public void setData(HotRankBean data, int positionCallBack, Map<String, Object> extraData) {
        rankBean = data;
        rankIndex = positionCallBack;
        if (data == null) {
            return;
        }
        // An empty nickname is cleared to "", like the title.
        if (StringUtils2.isNotEmpty(data.getNick_name())) {
            rankNameView.setText(data.getNick_name().trim());
        } else {
            rankNameView.setText("");
        }
        hotCountView.setText(StringUtils2.isNotEmpty(data.getNum()) ?
                data.getNum() : "0热度");

        if (StringUtils2.isNotEmpty(data.getTitle())) {
            titleView.setText(data.getTitle().trim());
        } else {
            titleView.setText("");
        }
        //头像
        ImageLoader2.getInstance().loadAvatar(avatarView.getContext(), avatarView, data.getAvatarUrl());
        //描述文案
        StringBuilder buffer = new StringBuilder();
        // Joins the view, comment and favorite counts with single spaces, using each count's own
        // zero placeholder when it is empty. For example, "12", empty and "3" give "12", the
        // comment placeholder and "3" with spaces between them.
        buffer.append(StringUtils2.isNotEmpty(data.getViewCount()) ? data.getViewCount() : "0阅读");
        buffer.append(" ");
        buffer.append(StringUtils2.isNotEmpty(data.getCommentCount()) ? data.getCommentCount() : "0评论");
        buffer.append(" ");
        buffer.append(StringUtils2.isNotEmpty(data.getFavorCount()) ? data.getFavorCount() : "0收藏");
        bottomView.setText(buffer);

        // Only the first image URL is loaded. A null or empty list sets the default picture, which
        // also replaces any image left from a recycled row.
        if (data.getImage_url() != null && data.getImage_url().size() > 0) {
            String imgUrl = data.getImage_url().get(0);
            ImageLoader2.getInstance().loadImage(picView.getContext(), imgUrl, picView);
        } else {
            picView.setImageResource(R.drawable.icon_feed_pic_default);
        }

        rankIndexView.setText(String.valueOf(positionCallBack));
        // The fire icon is hot for any position up to 3, including 0 or negative values.
        hotIconView.setImageResource(positionCallBack <= 3 ? R.drawable.ic_hotlist_fire_hot : R.drawable.ic_hotlist_fire_s_n);
        //排名背景
        int textColor = Color.parseColor("#8f8fa6");
        if (positionCallBack == 1) {
            rankIndexView.setBackgroundResource(R.drawable.icon_hot_rank_bg_first_v4);
            textColor = Color.parseColor("#fc1944");
        } else if (positionCallBack == 2) {
            rankIndexView.setBackgroundResource(R.drawable.icon_hot_rank_bg_second_v4);
            textColor = Color.parseColor("#fc5531");
        } else if (positionCallBack == 3) {
            rankIndexView.setBackgroundResource(R.drawable.icon_hot_rank_bg_third_v4);
            textColor = Color.parseColor("#ff9002");
        } else {
            rankIndexView.setBackgroundResource(R.drawable.icon_hot_rank_bg_other4);
        }
        rankIndexView.setTextColor(textColor);
        avatarView.setStrokeColor(textColor);
    }
}
