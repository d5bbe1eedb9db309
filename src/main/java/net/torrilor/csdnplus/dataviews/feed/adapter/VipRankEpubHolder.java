/*
 * Renders one ranked e-book entry in a RecyclerView row and opens its link on tap. The constructor
 * finds the cover, rank tag, title and author views once. It also installs a click listener that
 * reads whatever bean the latest bind stored, so a tap before bind reaches only the click probe.
 * bind fills the views, and only for the rank source tag does it number the row and colour it by
 * position.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.VipFeedBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.RoundTextView;

import unnamed.DeepLinkRouter;
import unnamed.StringUtils2;

public class VipRankEpubHolder extends RecyclerView.ViewHolder {
    //只负责处理RankEpub类型数据
    private ImageView coverView;
    private RoundTextView tagView;
    private TextView titleView , authorView;
    private VipFeedBean feedBean;
    private int position;
    private String fromTag , trackSource , trackPage;
    private boolean skipTracking = false;
    /**
     * Backgrounds for the first three ranks, indexed by zero-based position; every later row uses
     * a fixed grey in bind.
     */
    String[] position_bg = {"#FF4D4D", "#FFAA00",  "#F1BB97"};

    public VipRankEpubHolder(@NonNull View itemView) {
        super(itemView);
        coverView = itemView.findViewById(R.id.img_vip_feed_epub_cover);
        tagView = itemView.findViewById(R.id.tv_vip_epub_tag);
        titleView = itemView.findViewById(R.id.tv_vip_feed_epub_title);
        authorView = itemView.findViewById(R.id.tv_vip_feed_epub_author);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before any successful bind find no bean and fall through to the probe call
                // below.
                if (feedBean != null) {
                    if (!skipTracking) {
                        AnalysisTrackingUtils.trackVipRankPageClick(feedBean.title);
                    }
                    // The cast requires the row's context to be an Activity.
                    DeepLinkRouter.openUrl((Activity) itemView.getContext(), feedBean.url, null);

                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);

            }
        });
    }

    public void setTrackPage(String trackPage) {
        this.trackPage = trackPage;
    }

    public void setTrackSource(String trackSource) {
        this.trackSource = trackSource;
    }

    public void bind(VipFeedBean feedBean, int position, String fromTag) {
        // A null bean returns before any field or view changes, so the row keeps whatever the
        // previous bind showed.
        if (feedBean == null) {
            return;
        }
        this.fromTag = fromTag;
        this.position = position;
        this.feedBean = feedBean;
        if ("vip_feed_from_rank".equals(fromTag)) {
            tagView.setTextColor(Color.parseColor("#ffffff"));
            int pos = position + 1;
            // Two-digit rank label: position 0 gives pos 1 and "01", position 9 gives pos 10 and
            // "10".
            String rank = (pos < 10? "0" + pos:String.valueOf(pos));
                tagView.setText(rank);
            // Position 2 takes the third colour; position 3 and above fall through to grey.
            if (position < position_bg.length) {
                tagView.setBackgroundColor(Color.parseColor(position_bg[position]));
            } else {
                tagView.setBackgroundColor(Color.parseColor("#CCCCD8"));
            }
        }
        // The cover loads only from a non-empty first image URL; otherwise the cover view is not
        // touched.
        if (feedBean.images != null && feedBean.images.size() > 0 && StringUtils2.isNotEmpty(feedBean.images.get(0))) {
            Glide.with(itemView.getContext()).load(feedBean.images.get(0)).into(coverView);
        }
        titleView.setText(feedBean.title);
        if (feedBean.ext != null) {
            authorView.setText(feedBean.ext.author);
        }

    }
}
