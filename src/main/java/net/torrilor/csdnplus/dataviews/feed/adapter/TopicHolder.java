/*
 * Binds one topic row: title, avatar, blink count and follow count. It also sets a status view
 * whose role depends on pageType and mode. With pageType 1052 and "topic_follow", the status view
 * shows the unread count. With "topic_all" it becomes a follow toggle handled by TopicHolder$1,
 * and in every other case it is hidden. A row tap opens the topic detail screen on 1052 and
 * otherwise posts a SelectTopicEvent. The package-private fields topic, followRequest,
 * followNumView and statusView are shared with the follow listener and its callbacks.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import make.more.r2d2.round_corner.RoundLinear;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.TopicDetailActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.SelectTopicEvent;
import net.torrilor.csdnplus.bean.TopicBean;
import net.torrilor.csdnplus.bean.gw.TopicFollowRequest;

import unnamed.EventBusHelper;
import unnamed.ImageLoader;

public class TopicHolder extends RecyclerView.ViewHolder {

    private ImageView headImage;
    private RoundLinear headLayout;

    /**
     * The topic currently shown; follow callbacks compare it with their captured topic before they
     * touch the views.
     */
    TopicBean topic;

    // 关注请求数据
    TopicFollowRequest followRequest;

    private TextView titleView;
    private TextView blinkNumView;
    TextView followNumView;
    TextView statusView;

    private int position;

    public TopicHolder(@NonNull View itemView) {
        super(itemView);
        headImage = itemView.findViewById(R.id.img_topic_head);
        headLayout = itemView.findViewById(R.id.rl_topic_head);
        titleView = itemView.findViewById(R.id.tv_topic_title);
        blinkNumView = itemView.findViewById(R.id.tv_topic_blink_num);
        followNumView = itemView.findViewById(R.id.tv_topic_follow_num);
        statusView = itemView.findViewById(R.id.tv_status);
    }

    public void bind(int position, TopicBean topic, String mode, int pageType) {
        this.position = position;
        this.topic = topic;
        // A null topic returns before any view or listener is set, so the row keeps what an
        // earlier bind left, including the earlier followRequest.
        if (this.topic == null) {
            return;
        }

        // Rebuilt on every bind so the follow listener always targets this topic's id.
        followRequest = new TopicFollowRequest(this.topic.getId());

        // 话题页才展示状态
        if (pageType == 1052) {
            if ("topic_follow".equals(mode)) {
                // 我的关注
                if (topic.getUnRead() > 0) {
                    statusView.setVisibility(View.VISIBLE);
                    // Example: 5 unread shows "5", 150 shows "99+".
                    statusView.setText(topic.getUnRead() > 99 ? "99+" : ("" + topic.getUnRead()));
                } else {
                    statusView.setVisibility(View.GONE);
                }
            } else if ("topic_all".equals(mode)) {
                // 全部订阅
                statusView.setVisibility(View.VISIBLE);
                // Selected state and text come from the same flag, so the button's look and label
                // stay consistent.
                statusView.setSelected(topic.isFollow());
                statusView.setText(topic.isFollow() ? "已关注" : "关注");
            } else {
                statusView.setVisibility(View.GONE);
            }
        } else {
            statusView.setVisibility(View.GONE);
        }

        // 关注文字
        followNumView.setText(this.topic.getFollow_count() + "人关注");

        // 展示图片
        ImageLoader.getInstance().loadAvatar(headImage.getContext(), headImage, topic.getPic());

        // 展示title
        titleView.setText(topic.getTitle());

        // 展示blink数量
        blinkNumView.setText(topic.getCount() + "条blink");

        // 需要设置点击事件
        if (pageType == 1052 && "topic_all".equals(mode)) {
            // Only this page and mode attach a follow listener; other combinations attach none
            // here.
            statusView.setOnClickListener(new TopicHolder$1(this, mode, topic));
        }

        // A new listener on each bind. It reads TopicHolder.this.topic when tapped, so it uses the
        // topic bound at that moment, with pageType and mode from this bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (pageType == 1052) {
                    // 点击话题
                    if ("topic_follow".equals(mode)) {
                        // 点击的是我订阅的 隐藏红点
                        statusView.setVisibility(View.GONE);
                    }
                    // 跳转到话题页
                    Intent intent = new Intent(itemView.getContext(), TopicDetailActivity.class);
                    intent.putExtra("topicId", TopicHolder.this.topic.getId());
                    itemView.getContext().startActivity(intent);
                } else {
                    // 话题选择点击
                    EventBusHelper.getInstance().post(new SelectTopicEvent(TopicHolder.this.topic));
                }
                NBSActionInstrumentation.onClickEventExit();
                // Tracking runs after navigation or the event post.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }
}
