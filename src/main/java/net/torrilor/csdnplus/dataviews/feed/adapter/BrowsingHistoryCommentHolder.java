/*
 * Shows a history row for a comment: the comment's time and text, the author's nickname and
 * avatar, an optional cover, the title and a bottom description, all read from the bean's extend.
 * bind stores that extend so the click listener, set once in the constructor, opens its URL
 * through DeepLinkRouter after recording a click.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BrowsingHistoryBean;
import net.torrilor.csdnplus.bean.BrowsingHistoryExtend;
import net.torrilor.csdnplus.dataviews.CardBottomV2View;
import net.torrilor.csdnplus.dataviews.CardTopV2View;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.RoundFrameLayout;

import unnamed.DeepLinkRouter;
import unnamed.StringUtils2;

public class BrowsingHistoryCommentHolder extends RecyclerView.ViewHolder{

    public TextView timeView;
    public CSDNTextView contentView;
    public CardTopV2View cardTopView;
    public CSDNTextView titleView;
    public CardBottomV2View cardBottomView;
    public RoundFrameLayout coverFrame;
    public ImageView coverImage;
    /**
     * Set by bind and read at tap time, so a recycled row always opens the item it last showed.
     */
    public BrowsingHistoryExtend extend;

    public Context context;

    public BrowsingHistoryCommentHolder(@NonNull View itemView) {
        super(itemView);

        // Taken from the item view; it is cast to Activity when a row is tapped.
        context = itemView.getContext();
        timeView = (TextView) itemView.findViewById(R.id.tv_foot_comment_time);
        contentView = (CSDNTextView) itemView.findViewById(R.id.tv_foot_comment_content);

        cardTopView = itemView.findViewById(R.id.view_card_top_v2);
        titleView = itemView.findViewById(R.id.tv_card_title);
        cardBottomView = itemView.findViewById(R.id.view_card_bottom_v2);
        coverFrame = itemView.findViewById(R.id.frag_cover);

        coverImage = itemView.findViewById(R.id.img_card_pic);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extend != null) {
                    AnalysisTrackingUtils.trackFootprintClick("评论",extend.title);
                    // Fails with a ClassCastException if the item view's context is not an
                    // Activity.
                    DeepLinkRouter.openUrl((Activity) context,extend.url,null);
                }
                // The view click is tracked even when no extend is bound.
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    /**
     * Clears the row and returns early when there is no bean or no extend.
     */
    public void bind(BrowsingHistoryBean bean) {
        if (bean == null || bean.extend == null) {
            this.extend = null;
            timeView.setText("");
            contentView.setContent("");
            cardTopView.setNickname("");
            // Clearing the Glide request keeps a recycled row from showing the avatar of the item
            // it showed before.
            Glide.with(context).clear(cardTopView.avatarView);
            coverFrame.setVisibility(View.GONE);
            titleView.setContent("");
            cardBottomView.setDesc("");
            return;
        }
        this.extend = bean.extend;
        timeView.setText(extend.createdAt);
        // The comment text is set when it is not empty; otherwise it is cleared.
        if (StringUtils2.isNotEmpty(extend.comment)) {
            contentView.setContent(extend.comment);
        } else {
            contentView.setContent("");
        }
        cardTopView.setNickname(extend.nickname);
        cardTopView.setAvatar(extend.avatarurl);

        // The cover frame is shown and the image loaded with Glide only when a cover string is
        // present; otherwise the frame is hidden.
        if (StringUtils2.isNotEmpty(extend.cover)) {
            coverFrame.setVisibility(View.VISIBLE);
            Glide.with(context).load(extend.cover).into(coverImage);
        } else {
            coverFrame.setVisibility(View.GONE);
        }

        titleView.setContent(extend.title);

        cardBottomView.setDesc(extend.getBottomDesc());
    }
}
