/*
 * Turns reward messages from the live socket into animated banners, with at most three on screen
 * at once. onEventMainThread filters socket events and passes the matching ones to enqueueReward,
 * which adds them to pendingContents. showNextReward sorts that list and takes its first item, and
 * showReward adds a new LiveRewardAnimLayout for it to rewardLayout. When a banner's animation
 * ends, onRewardAnimFinished frees its slot, removes the view and shows the next pending reward.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rewardanim;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.holder.common.rewardanim.view.LiveRewardAnimLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class LiveRewardAnimHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_detail_reward_anim)
    LinearLayout rewardLayout;

    /**
     * Counts the banners currently on screen; showNextReward raises it and onRewardAnimFinished
     * lowers it, which keeps it between 0 and 3.
     */
    public int activeCount = 0;

    /**
     * Holds rewards waiting for a free slot; they are added unsorted and ordered by
     * LiveMediaContent's natural ordering just before one is taken.
     */
    public List<LiveMediaContent> pendingContents = new ArrayList<>();

    public LiveRewardAnimHolder(OriginActivity activity, View rootView) {
        super(activity, rootView);
    }

    public LiveRewardAnimHolder(OriginActivity activity) {
        super(activity);
    }

    /**
     * Lowering the count before showNextReward lets the freed slot take the next waiting reward at
     * once.
     */
    private void onRewardAnimFinished(LiveRewardAnimLayout view) {
        this.activeCount--;
        rewardLayout.removeView(view);
        showNextReward();
    }

    public void onRewardQueueEmpty() {

    }

    public void onRewardIndexChanged(int activeCount) {

    }

    public final void showNextReward() {
        // 同时最多展示 3 条打赏动画
        if (activeCount >= 3) {
            return;
        }
        if (pendingContents.size() > 0) {
            activeCount++;
            // Sorting happens on every take, because enqueueReward appends to the end of the list.
            Collections.sort(pendingContents);
            LiveMediaContent liveMediaContent = pendingContents.get(0);
            pendingContents.remove(0);
            showReward(liveMediaContent);
        }
    }

    public final void showReward(LiveMediaContent content) {
        LiveRewardAnimLayout rewardAnimLayout = new LiveRewardAnimLayout(activity);
        rewardLayout.addView(rewardAnimLayout);
        // The completion callback is the only path that lowers activeCount.
        rewardAnimLayout.show(content, () -> { onRewardAnimFinished(rewardAnimLayout); });
    }

    public final void enqueueReward(LiveMediaContent liveMediaContent) {
        pendingContents.add(liveMediaContent);
        showNextReward();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LiveSocketMessage event) {
        // Events of any other type are ignored.
        if (!"live.socket.message".equals(event.getType())) return;
        if (event.getContent() != null && event.getContent().getBody() != null) {
            // A reward is queued only when the cmdId is "300", the body type is "1" and ext is
            // present.
            if (StringUtils.isNotEmpty(event.getContent().getCmdId()) &&
                    event.getContent().getCmdId().equals("300") &&
                    StringUtils.isNotEmpty(event.getContent().getBody().getType()) &&
                    "1".equals(event.getContent().getBody().getType()) &&
                    event.getContent().getBody().getExt() != null) {
                enqueueReward(event.getContent());
            }
        }
    }
}
