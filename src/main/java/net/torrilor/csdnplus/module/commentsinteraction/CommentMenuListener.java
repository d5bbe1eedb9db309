/*
 * Carries out the actions picked in a reply row's long-press menu, against the holder that built
 * it. Copy puts the content on the clipboard, and reply closes the dialog and schedules
 * ReplyDelayedRunnable. Delete sends the request whose DeleteCommentCallback reads this listener's
 * holder, and report opens a report dialog unless the comment is the user's own. Each action
 * except cancel returns early while the holder has no comment.
 */
package net.torrilor.csdnplus.module.commentsinteraction;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ApiClient;
import unnamed.ToastUtils;
import unnamed.UserSession;

class CommentMenuListener implements CommentActionDialog.CommentActionListener {

    /**
     * Package-visible so ReplyDelayedRunnable and DeleteCommentCallback can reach the row's
     * comment and positions.
     */
    final BlinkCommentSecondHolder holder;

    CommentMenuListener(BlinkCommentSecondHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCancle() {

    }

    @Override
    @SingleClick
    public void onCopy() {
        if (holder.comment == null) return;
        CSDNUtils.copyToClipboard(holder.activity, holder.comment.content);
    }

    @Override
    @NeedLogin @NeedNet
    @SingleClick
    public void onReply() {
        if (holder.comment == null)return;
        if (holder.popupMenu != null) {
            holder.popupMenu.dismiss();
        }
        // The reply runs 300 ms later on the item view's message queue, after the dismiss has been
        // requested.
        holder.itemView.postDelayed(new ReplyDelayedRunnable(this), 300);
    }

    @Override
    @NeedLogin @NeedNet
    @SingleClick
    public void onDel() {
        if (holder.comment == null) return;
        ApiClient.getInstance()
                .deleteBlinkComment(holder.comment.id + "")
                .enqueue(new DeleteCommentCallback(this));
    }

    @Override
    @NeedLogin @NeedNet
    @SingleClick
    public void onReport() {
        if (holder.comment == null)return;
        if (UserSession.isCurrentUser(holder.comment.username)){
            ToastUtils.show("不能举报自己");
            return;
        }
        // Uses the app's top activity instead of the holder's activity, together with the holder's
        // constructor pageSource.
        LivePopDialog.showBlinkReplyReportDialog(CSDNApp.csdnApp.topActivity, holder.comment.username + "",holder.comment.id + "",
                holder.pageSource);
    }
}
