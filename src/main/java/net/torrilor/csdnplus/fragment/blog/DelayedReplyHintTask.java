package net.torrilor.csdnplus.fragment.blog;

/**
 * Shows the reply hint for the long-clicked comment.
 */
public class DelayedReplyHintTask implements Runnable {

    private final CommentActionHandler handler;

    public DelayedReplyHintTask(CommentActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // longClickInfo is read when the task runs, so a long click made during the delay wins.
        handler.fragment.showReplyHint(handler.fragment.longClickInfo);
    }
}
