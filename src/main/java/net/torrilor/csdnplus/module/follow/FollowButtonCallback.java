/*
 * Receives a FollowStatusView click as follow or unfollow depending on its state, plus a notice
 * after each status refresh.
 */
package net.torrilor.csdnplus.module.follow;

/**
 * 关注按钮状态回调：未关注时点击回调 onFollow，已关注时点击回调 onUnFollow，状态刷新后回调 onLoad
 */
public interface FollowButtonCallback {

    void onFollow(FollowStatusView view);

    void onUnFollow(FollowStatusView view);

    void onLoad(FollowStatusView view);
}
