/*
 * Plays reward animations for incoming gift messages, at most three at a time, each as a new
 * LiveRewardAnimLayout added to rewardLayout. The socket handler filters messages and calls
 * enqueueReward, which adds the content to pendingContents and tries showNextReward. runningCount
 * counts the animations in progress. When an animation's completion callback fires, onAnimationEnd
 * removes its view, frees its slot and pulls the next pending item, so the queue drains one finish
 * at a time.
 */
package net.torrilor.csdnplus.module.live.publish.holder.rewardanim;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.holder.common.rewardanim.view.LiveRewardAnimLayout;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils;
import unnamed.BaseEventPresenter;

/**
 * 礼物动画处理 {@link LivePublishRewardAnimHolder}
 */
public class LivePublishRewardAnimHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_detail_reward_anim)
    LinearLayout rewardLayout;

    /**
     * Counts animations started but not yet finished. showNextReward increments it only while it
     * is below 3.
     */
    public int runningCount = 0;

    /**
     * Holds messages waiting for a free slot, re-sorted before each pick.
     */
    public List<LiveMediaContent> pendingContents = new ArrayList<>();

    public LivePublishRewardAnimHolder(BaseActivity activity, View container) {
        super(activity, container);
    }

    /**
     * 动画播放结束
     */
    private void onAnimationEnd(LiveRewardAnimLayout view) {
        // The slot is freed before showNextReward runs, which is what lets the next pending item
        // start.
        runningCount--;
        rewardLayout.removeView(view);
        showNextReward();
    }

    public void onPageChanged(int index) {

    }

    public void onRelease() {

    }

    /**
     * 获取下一个动画消息体,进行显示
     */
    public final void showNextReward() {
        // 最多同时播放3个动画
        if (runningCount >= 3) {
            // For example, with three running and two pending nothing starts here. When one ends,
            // the count drops to two and one pending item starts.
            return;
        }
        if (pendingContents.size() > 0) {
            runningCount++;
            // Sorting uses LiveMediaContent's own ordering, so the smallest element plays next,
            // not necessarily the oldest.
            Collections.sort(pendingContents);
            LiveMediaContent content = pendingContents.get(0);
            pendingContents.remove(0);
            showReward(content);
        }
    }

    /**
     * 实际渲染动画
     */
    public final void showReward(LiveMediaContent content) {
        final LiveRewardAnimLayout view = new LiveRewardAnimLayout(activity);
        rewardLayout.addView(view);
        view.show(content, () -> {
            onAnimationEnd(view);
        });
    }

    /**
     * 入口方法
     */
    public void enqueueReward(LiveMediaContent content) {
        pendingContents.add(content);
        showNextReward();
    }

    /**
     * 监听webSocket礼物事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage message) {
        if ("live.socket.message".equals(message.getType())) {
            if (message.getContent() != null && message.getContent().getBody() != null
                    && StringUtils.isNotEmpty(message.getContent().getCmdId()) && message.getContent().getCmdId().equals("300")
                    && StringUtils.isNotEmpty(message.getContent().getBody().getType())) {
                if ("1".equals(message.getContent().getBody().getType())) {
                    // Only messages whose body has an ext part are animated. The ranking holder
                    // reloads for the same command without this check.
                    if (message.getContent().getBody().getExt() != null) {
                        enqueueReward(message.getContent());
                    }
                }
            }
        }
    }
}
