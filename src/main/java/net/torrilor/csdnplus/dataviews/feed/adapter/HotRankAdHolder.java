/*
 * Shows one ad image in the hot-rank list and opens its click URL when tapped. The image starts
 * hidden. setData makes it visible and loads the image URL only when the status flag is set and
 * the image URL is non-empty; any other data hides it again. The click handler reads adContent,
 * which setData assigns only in the visible case.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.AdContentBean;
import net.torrilor.feed.holder.TemplateViewHolder;
import net.torrilor.roundview.RoundImageView;

import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.LayoutBinding;
import unnamed.StringUtils2;

/**
 * 热榜-广告
 */
@LayoutBinding(layout = R.layout.item_hot_rank_ads, dataClass = AdContentBean.class)
public class HotRankAdHolder extends TemplateViewHolder<AdContentBean> {
    /**
     * Keeps the last ad that passed the check; a later failing setData hides the image but leaves
     * this value in place.
     */
    public AdContentBean adContent;
    public LinearLayout contentLayout;
    public RoundImageView adImage;

    public HotRankAdHolder(@NonNull View itemView) {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.ll_rank_ad_content);
        adImage = itemView.findViewById(R.id.iv_hot_ad);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no ad or an empty click URL, the tap is only reported.
                if (adContent != null && StringUtils2.isNotEmpty(adContent.getClickUrl())) {
                    DeepLinkRouter.openUrl((Activity) adImage.getContext(), adContent.getClickUrl(),null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        adImage.setVisibility(View.GONE);
    }

    @Override
    public void setData(AdContentBean data, int positionCallBack, Map<String, Object> extraData) {
        if (data != null && data.isStatus() && StringUtils2.isNotEmpty(data.getImgUrl())) {
            adContent = data;
            adImage.setVisibility(View.VISIBLE);
            if (StringUtils2.isNotEmpty(adContent.getImgUrl())) {
                ImageLoader2.getInstance().loadImage(itemView.getContext(), data.getImgUrl(), adImage);
            }
        } else {
            adImage.setVisibility(View.GONE);
        }
    }

}
