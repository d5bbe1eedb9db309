/*
 * Feed card for a topic, showing a cover image and a title, with the whole card clickable. Both
 * setters run the base version first and then update this card's own views. A tap reports the
 * holder position to cardClickListener and is then recorded by the tracking helper.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemV2;

import unnamed.StringUtils2;
import unnamed.LayoutBinding;

@LayoutBinding(layout = R.layout.item_card_topic, customViewType = "BLINK_TOPIC_LIST_1", dataClass = HomeItemV2.class)
public class TopicCardHolder extends BaseFeedCardHolder implements View.OnClickListener {

    public ImageView coverImage;

    public TextView titleText;

    public TopicCardHolder(@NonNull View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.img_topic_bg);
        titleText = itemView.findViewById(R.id.tv_topic_title);
        itemView.setOnClickListener(this);
    }

    @Override
    public void setCover(String cover) {
        // The base implementation runs first. An empty cover skips loading and clears the
        // image view.
        super.setCover(cover);
        if (StringUtils2.isNotEmpty(cover)) {
            Glide.with(context).load(cover).into(coverImage);
        } else {
            // Clearing cancels any pending load, so a recycled holder does not keep showing the
            // previous topic's cover.
            Glide.with(context).clear(coverImage);
        }
    }

    @Override
    public void setTitleAndTag(String title, String tag) {
        // After the base handling, the title is shown in this card's own text view; the tag is not
        // shown anywhere in this card.
        super.setTitleAndTag(title,tag);
        titleText.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (cardClickListener != null) {
            cardClickListener.onCardClick(v, position);
        }
        // Recorded on every click, whether or not a listener is set.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
