/*
 * Runs the delayed reply from the menu: it opens the reply input for the holder's comment, which
 * is read when the runnable runs rather than when it was posted.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

public class ReplyRefreshRunnable implements Runnable {
    private final MenuActionHandler handler;

    public ReplyRefreshRunnable(MenuActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.holder.getCommentView().checkAndReply(handler.holder.getComment().getUserName(), handler.holder.getComment(), false);
    }
}
