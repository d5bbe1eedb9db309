/*
 * Starts the reply for the menu's comment once the delayed post from onReply fires.
 */
package net.torrilor.csdnplus.module.commentsinteraction;

/**
 * 执行回复动作
 */
public class ReplyDelayedRunnable implements Runnable {

    private final CommentMenuListener listener;

    public ReplyDelayedRunnable(CommentMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // onReply posts only after seeing a non-null comment, and bind never sets it back to null.
        listener.holder.commentView.checkAndReply(listener.holder.comment.getUserName(), listener.holder.comment, false);
    }
}
