/*
 * View holder for the feed's footer row; the annotation pairs FeedFooterData with
 * view_feed_footer, and binding copies only the footer text into the content view.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ViewFeedFooterBinding;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.FeedFooterData;
import unnamed.LayoutBinding;

@LayoutBinding(dataClass = FeedFooterData.class, layout = R.layout.view_feed_footer)
public class FooterHolder extends TemplateViewHolder<FeedFooterData> {

    public ViewFeedFooterBinding binding;

    public FooterHolder(@NonNull View itemView) {
        super(itemView);
        // getBinding only finds a binding the item view already has, so the view must have been
        // inflated through data binding before this holder is built.
        binding = DataBindingUtil.getBinding(itemView);
    }

    @Override
    public void setData(FeedFooterData homeBean, int position, Map<String, Object> pagerParams) {
        binding.contentText.setText(homeBean.text);
    }
}
