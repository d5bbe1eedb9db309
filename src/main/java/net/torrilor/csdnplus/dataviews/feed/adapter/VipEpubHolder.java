/*
 * Shows one e-book as a cover and title, with a two-digit rank badge when bound for the rank page.
 * bindFeed stores the bean that the click listener reads. A click records the title unless
 * tracking is skipped, then opens bean.url. setSkipTracking also switches the layout: passing true
 * resizes the cover frame to a three-per-row grid cell.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.VipFeedBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.RoundFrameLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.StringUtils2;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils;

public class VipEpubHolder extends RecyclerView.ViewHolder {
    private ImageView cover;
    private TextView title;
    private RoundTextView rankTag;
    private VipFeedBean bean;
    private RoundFrameLayout frame;
    private int position;
    /**
     * Badge colours for positions 0 to 2; later positions use a fixed colour.
     */
    private String[] rankColors = new String[]{"#FF4D4D","#FFAA00","#F1BB97"};
    private String listTag;
    private String fromPage;
    private String pageTag;
    private boolean skipTracking;
    public VipEpubHolder(@NonNull View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.img_vip_feed_epub_custom_cover);
        title = itemView.findViewById(R.id.tv_vip_feed_epub_custom_title);
        rankTag = itemView.findViewById(R.id.tv_vip_epub_tag);
        frame = itemView.findViewById(R.id.frag_vip_feed_epub);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean!=null){
                    if(!skipTracking){
                        AnalysisTrackingUtils.trackVipCenterPageClick(bean.title);
                    }
                    DeepLinkRouter.openUrl((Activity) itemView.getContext(),bean.url,null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    public void setListTag(String listTag) {
        this.listTag = listTag;
    }

    public void bindFeed(VipFeedBean bean,int position,String fromPage){
        if (null == bean) {
            return;
        }
        this.fromPage = fromPage;
        this.position = position;
        this.bean = bean;

        // Outside the rank page the badge's text and colours are not set here.
        if("vip_feed_from_rank".equals(fromPage)){
            rankTag.setTextColor(Color.parseColor("#ffffff"));
            // Ranks below 10 get a leading zero: position 0 shows "01", position 8 shows "09", and
            // position 9 shows "10".
            String text = position + 1 < 10 ? "0" + String.valueOf(position + 1) : String.valueOf(position + 1);
            rankTag.setText(text);
            if(position<rankColors.length){
                rankTag.setBackgroundColor(Color.parseColor(rankColors[position]));
            }else{
                rankTag.setBackgroundColor(Color.parseColor("#CCCCD8"));
            }
        }
        // Without a usable image, no load starts and the cover keeps its current drawable.
        if (bean.images != null && bean.images.size() > 0 && StringUtils2.isNotEmpty(bean.images.get(0))) {
            Glide.with(itemView.getContext()).load(bean.images.get(0)).into(cover);
        }
        title.setText(bean.title);
    }

    public void setSkipTracking(boolean skipTracking) {
        this.skipTracking = skipTracking;
        // Only true changes the layout; false leaves the frame's size and margins as they are.
        if(skipTracking){
            // three covers per row
            int padding = DensityUtils.dp2px(64);
            // Example: on a 1080 px screen where 64 dp is 192 px, width = (1080 − 192) / 3 = 296
            // px and height = (int) (296 × 1.3203883) = 390 px.
            int width = (int) ((DensityUtils.getScreenWidth(frame.getContext()) - padding)/3f);
            int hight = (int) (width * 1.3203883f);
            int margin = DensityUtils.dp2px(16);

            // The cast requires the frame's parent to be a RelativeLayout. The existing params
            // object is changed in place.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frame.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = hight;
            layoutParams.leftMargin = margin;
            layoutParams.topMargin = margin;
        }
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }
}
