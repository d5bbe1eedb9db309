/*
 * Holds one topic card in a RecyclerView list. The constructor looks up the card's views, sizes
 * the cover image and registers the holder as the card's click listener. bind() copies a topic's
 * title, description, heat count and cover picture into those views and keeps the topic. A later
 * tap uses the kept topic's url to open a deep link, then reports the click to the tracking
 * helper.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ActiveInfoBean;
import net.torrilor.roundview.RoundImageView;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.ImageLoader2;
import unnamed.StringUtils2;

public class BlinkTopicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView titleView, hotView, descView;

    public RoundImageView coverView;

    public ImageView arrowView;

    public ActiveInfoBean activeInfo;

    public BlinkTopicHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_blink_topic_title);
        hotView = itemView.findViewById(R.id.tv_hot);
        arrowView = itemView.findViewById(R.id.img_arrow);
        descView = itemView.findViewById(R.id.tv_blink_topic_desc);

        // The cover is assumed to fill the screen width less 32dp of side margin. Its height is
        // then set to 9/21 of that width.
        coverView = itemView.findViewById(R.id.img_blink_topic_cover);
        // 封面高度按 21:9 比例计算
        ViewGroup.LayoutParams params = coverView.getLayoutParams();
        int width = DensityUtils4.getScreenWidth(itemView.getContext()) - DensityUtils4.dp2px(32.0F);
        // width * 9 is integer maths before the float division, and the cast truncates; for
        // example a width of 984 px gives 8856 / 21.0 = 421.7, so the height is 421 px.
        int height = (int) (width * 9 / 21.0F);
        params.height = height;

        // Taps anywhere on the card reach onClick below, which does nothing until bind() has
        // stored a topic.
        itemView.setOnClickListener(this);
    }

    public void bind(ActiveInfoBean bean){
        // A null bean leaves the views and activeInfo as they were, so a recycled card keeps
        // showing its earlier topic.
        if(bean == null){
            return;
        }
        activeInfo = bean;
        // Empty fields are set explicitly to "" so a reused holder does not keep text from a topic
        // it showed before.
        if(StringUtils2.isNotEmpty(bean.title)){
            titleView.setText(bean.title);
        } else {
            titleView.setText("");
        }
        if(StringUtils2.isNotEmpty(bean.description)){
            descView.setText(bean.description);
        } else {
            descView.setText("");
        }
        // Missing heat is shown as "0" rather than left blank.
        hotView.setText(StringUtils2.isNotEmpty(bean.heat) ? bean.heat : "0");
        if(StringUtils2.isNotEmpty(bean.pictureUrl)){
            ImageLoader2.getInstance().displayImage(itemView.getContext(), bean.pictureUrl, coverView);
        } else {
            // Clearing the drawable stops a recycled card from showing the previous topic's cover.
            coverView.setImageDrawable(null);
        }
    }


    @Override
    public void onClick(View v) {
        //跳转
        if(activeInfo != null){
            // The item view's context must be an Activity, or this cast throws ClassCastException.
            DeepLinkRouter.openUrl((Activity) itemView.getContext(), activeInfo.url, null);
        }
        // The click is tracked even when no topic has been bound.
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }
}
