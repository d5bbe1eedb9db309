/*
 * Relays list scroll callbacks to the holder: starting a scroll turns its auto-scroll off, while
 * reaching the bottom turns it back on, hides the new-comment bubble and posts a bottom-of-list
 * event on EventBus.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.commentlist;

import unnamed.CommentBottomEvent;
import unnamed.CommentScrollCallback;
import org.greenrobot.eventbus.EventBus;

public class ScrollListener implements CommentScrollCallback {
    private final LiveCommentListHolder holder;

    public ScrollListener(LiveCommentListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onScrollStarted() {
        holder.disableAutoScroll();
    }

    @Override
    public void onScrollToBottom() {
        holder.enableAutoScroll();
        holder.postHideNewComment();
        EventBus.getDefault().post(new CommentBottomEvent("live.comment.list.bottom"));
    }
}
