/*
 * Row holder for VIP feed blog entries, showing title, description, author and read, comment and
 * like counts. In ranking mode the title also gets a colored rank badge. bind stores the feed,
 * rank and type. The click listener later uses the stored feed to record the click, unless
 * skipTrack is set, and to route to the feed's url. The setters configure tracking, the divider
 * and page labels.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.VipFeedBean;
import net.torrilor.csdnplus.dataviews.TagTextView;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.RoundTextView;

import unnamed.DeepLinkRouter;
import unnamed.StringUtils2;

public class VipBlogHolder extends RecyclerView.ViewHolder {

    public TagTextView titleView;
    public TextView descView;

    public TextView authorView;
    public TextView readView;
    public TextView commentView;
    public TextView likeView;
    public View lineView;

    /**
     * Badge colors for the first three ranks; any later rank uses a grey color.
     */
    public String[] rankColors = {"#FF4D4D", "#FFAA00", "#F1BB97"};
    /**
     * Zero-based index; the badge shows rank + 1.
     */
    public int rank;
    public String fromType;

    public VipFeedBean feed;
    public boolean skipTrack;

    public String fromPage;
    public String pageTag;

    public VipBlogHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_vip_feed_blog_title);
        descView = itemView.findViewById(R.id.tv_vip_feed_blog_desc);

        authorView = itemView.findViewById(R.id.tv_vip_feed_blog_author);
        readView = itemView.findViewById(R.id.tv_vip_feed_blog_read);
        commentView = itemView.findViewById(R.id.tv_vip_feed_blog_comment);
        likeView = itemView.findViewById(R.id.tv_vip_feed_blog_like);
        lineView = itemView.findViewById(R.id.view_vip_blog_line);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before any successful bind does nothing except click tracking. The click
                // is recorded before routing, and routing casts the view's context to Activity.
                if (feed != null) {
                    if (!skipTrack) {
                        AnalysisTrackingUtils.trackVipBlogClick(feed.title);
                    }
                    DeepLinkRouter.route((Activity) itemView.getContext(), feed.url, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void bind(VipFeedBean feed, int index, String type) {
        // A null feed leaves the previous feed, rank and type in place, so clicks still open the
        // earlier entry.
        if (feed == null) {
            return;
        }
        this.rank = index;
        this.fromType = type;
        this.feed = feed;
        // Example: in ranking mode, index 0 shows badge "1" on the first color, and index 3 shows
        // "4" on the grey fallback.
        if ("vip_feed_from_rank".equals(this.fromType)) {
            // Ranking list: prefix the title with a colored rank badge
            View tagView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_tag, null);
            RoundTextView roundTextView = tagView.findViewById(R.id.tv_tag);
            roundTextView.setText(String.valueOf(rank + 1));
            if (rank < rankColors.length) {
                roundTextView.setBackgroundColor(Color.parseColor(rankColors[rank]));
            }else {
                roundTextView.setBackgroundColor(Color.parseColor("#9999AA"));
            }
            titleView.setTextWithTag(feed.title, tagView);
        }else {
            titleView.setText(feed.title);
        }

        // An empty description clears the previous text in a recycled row.
        if (StringUtils2.isNotEmpty(feed.description)) {
            descView.setText(feed.description);
        } else {
            descView.setText("");
        }

        // When ext is null, the author and counts keep the values from an earlier bind. An empty
        // count becomes 0, e.g. an empty viewCount shows "0阅读".
        if (feed.ext != null) {
            authorView.setText(feed.ext.bloger);
            readView.setText((StringUtils2.isNotEmpty(feed.ext.viewCount) ? feed.ext.viewCount : 0) + "阅读");
            commentView.setText((StringUtils2.isNotEmpty(feed.ext.commentCount) ? feed.ext.commentCount : 0) + "评论");
            likeView.setText((StringUtils2.isNotEmpty(feed.ext.likeCount) ? feed.ext.likeCount : 0) + "点赞");
        }
    }

    public void setSkipTrack(boolean skipTrack) {
        this.skipTrack = skipTrack;
    }

    // true hides the divider line
    public void setLineVisible(boolean visibility) {
        lineView.setVisibility(visibility ? View.GONE : View.VISIBLE);
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }
}
