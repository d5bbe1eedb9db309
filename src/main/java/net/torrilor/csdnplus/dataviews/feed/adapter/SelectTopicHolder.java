/*
 * Shows one topic row: title, blink count, follower count and head image, with the status label
 * hidden. bind stores the position and topic in fields and sets a click listener that reads those
 * fields when clicked. It passes them to the listener the adapter set with
 * setOnTopicItemClickListener, which the adapter sets before each bind.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import make.more.r2d2.round_corner.RoundLinear;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.TopicBean;
import net.torrilor.csdnplus.bean.gw.TopicFollowRequest;

import unnamed.ImageLoader;

public class SelectTopicHolder extends RecyclerView.ViewHolder {
    /**
     * Updated on each bind. The click listener reads it, so a click reports the position of the
     * latest bind.
     */
    private int position;
    private TextView titleView;
    private TextView blinkNumView;
    private TextView followNumView;
    private TextView statusView;
    private ImageView topicHeadView;
    private RoundLinear topicHeadLayout;
    private TopicBean topic;
    private TopicFollowRequest followRequest;
    private SelectTopicAdapter.OnTopicItemClickListener itemClickListener;

    public SelectTopicHolder(View itemView) {
        super(itemView);

        topicHeadView = itemView.findViewById(R.id.img_topic_head);
        topicHeadLayout = itemView.findViewById(R.id.rl_topic_head);

        titleView = itemView.findViewById(R.id.tv_topic_title);
        blinkNumView = itemView.findViewById(R.id.tv_topic_blink_num);
        followNumView = itemView.findViewById(R.id.tv_topic_follow_num);
        statusView = itemView.findViewById(R.id.tv_status);
    }

    public void bind(int position, TopicBean item) {
        this.position = position;
        topic = item;
        // A null item still overwrites position and topic, but returns before the views and
        // listener change. A click on the old listener would then report the new position with a
        // null topic.
        if (topic == null) {
            return;
        }
        // A follow request is built for the topic's id on every bind.
        followRequest = new TopicFollowRequest(topic.getId());
        statusView.setVisibility(View.GONE);
        // The counts are joined to fixed suffix text by string concatenation, so a follow count of
        // 12 shows as "12人关注".
        followNumView.setText(topic.getFollow_count() + "人关注");
        ImageLoader.getInstance().loadImage(topicHeadView.getContext(), topicHeadView, item.getPic());
        titleView.setText(item.getTitle());
        blinkNumView.setText(item.getCount() + "条blink");

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener stays null until the adapter sets one; with it null, a click does
                // nothing besides the probes.
                if (SelectTopicHolder.this.itemClickListener != null) {
                    SelectTopicHolder.this.itemClickListener.onItemClick(SelectTopicHolder.this.position, topic);
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public void setOnTopicItemClickListener(SelectTopicAdapter.OnTopicItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
