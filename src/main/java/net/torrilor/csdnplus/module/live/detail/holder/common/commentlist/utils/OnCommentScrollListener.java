/*
 * Turns either of two callback types into one RecyclerView scroll listener for the comment list.
 * Each constructor maps its callback onto the same pair of Runnables, so onScrollStateChanged
 * handles both callback types the same way.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.commentlist.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.CommentScrollCallback;
import unnamed.ScrollCallback;

/**
 * 评论列表滚动：用户开始拖动时回调离开底部，停在底部时回调到达底部
 */
public class OnCommentScrollListener extends RecyclerView.OnScrollListener {

    private final Runnable onScrolledAway;
    private final Runnable onScrollToBottom;

    public OnCommentScrollListener(CommentScrollCallback callback) {
        this.onScrolledAway = callback::onScrollStarted;
        this.onScrollToBottom = callback::onScrollToBottom;
    }

    public OnCommentScrollListener(ScrollCallback callback) {
        this.onScrolledAway = callback::onScrolledAway;
        this.onScrollToBottom = callback::onScrollToBottom;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The start of any drag fires onScrolledAway, wherever the list is. When the list comes to
        // rest, canScrollVertically(1) returns false only if nothing lies below, so an idle stop
        // in the middle of the list fires neither Runnable.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            onScrolledAway.run();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            onScrollToBottom.run();
        }
    }
}
