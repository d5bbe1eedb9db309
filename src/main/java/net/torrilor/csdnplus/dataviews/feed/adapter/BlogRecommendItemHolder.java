/*
 * Binds an article-recommendation item to a data-binding layout: a cover image, a title with an
 * optional tag label, the author and an interaction line. setData also installs the card's click
 * listener. On a tap, the listener takes the page traces from extras, reports the click, and opens
 * the article URL.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlogRecommendData;
import net.torrilor.csdnplus.databinding.ItemBlogRecommendNewBinding;
import net.torrilor.feed.holder.TemplateViewHolder;
import net.torrilor.roundview.RoundTextView;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.ImageLoader2;
import unnamed.LayoutBinding;
import unnamed.LogReportUtils;

/**
 * @desc: 文章类型的数据
 */

@LayoutBinding(dataClass = BlogRecommendData.class, layout = R.layout.item_blog_recommend_new)
public class BlogRecommendItemHolder extends TemplateViewHolder<BlogRecommendData> {


    /**
     * Taken from the view the layout was inflated into, so the layout must have been inflated
     * through data binding.
     */
    public ItemBlogRecommendNewBinding binding;
    public int minHeight;

    //不需要请求，直接传过来了，用于打点上传
    public PageTrace refererTrace;
    public PageTrace currentTrace;

    public BlogRecommendItemHolder(@NonNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.getBinding(itemView);
        // 44 dp converted to pixels once, then reused on every bind that has a picture.
        minHeight = DensityUtils4.dp2px(44.0F);
    }

    @Override
    public void setData(BlogRecommendData data, int position, Map<String, Object> extras) {
        List<String> items = data.picList;
        // Both min-height setters get the same value, and the else branch resets them to 0, so a
        // recycled view that lost its picture doesn't keep the taller title.
        if (items != null && items.size() > 0) {
            binding.title.setMinHeight(minHeight);
            binding.title.setMinimumHeight(minHeight);
            binding.coverLayout.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(itemView.getContext(), data.picList.get(0), binding.picture);
        } else {
            binding.title.setMinHeight(0);
            binding.title.setMinimumHeight(0);
            binding.coverLayout.setVisibility(View.GONE);
        }
        String content = data.title;

        if (!TextUtils.isEmpty(data.tag)) {
            // The title is wrapped in tag markers before the text. For example, tag "Hot" and
            // title "Intro" give "[tag]Hot[/tag]Intro", and a freshly inflated label view is
            // handed to the title view.
            content = "[tag]" + data.tag + "[/tag]" + content;
            View tagView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_blog_recommend_card_tag, null);
            RoundTextView roundTextView = tagView.findViewById(R.id.tv_card_tag);
            roundTextView.setText(data.tag);
            binding.title.setTagLayout(tagView);
        }

        binding.title.setContent(content);
        binding.user.setText(data.username);
        binding.desc.setText(data.interactionDescription);

        // Replaced on every bind, so the lambda captures this bind's data and position.
        itemView.setOnClickListener(view -> {
            if (extras != null) {
                // The trace fields persist across binds. Only the first tap that finds them null
                // reads them from extras.
                if (currentTrace == null) {
                    currentTrace = (PageTrace) extras.get("current");
                }
                if (refererTrace == null) {
                    refererTrace = (PageTrace) extras.get("referer");
                }
            }
            LogReportUtils.uploadBlogRecommendClick(data, position, currentTrace, refererTrace);
            DeepLinkRouter.openUrl((Activity) itemView.getContext(), data.url, null);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }
}
