/*
 * Carries out the action chosen in a comment's long-press menu for the BlinkCommentHolder it was
 * created with. Reply is handed to ReplyRefreshRunnable, copy puts the content on the clipboard,
 * and delete sends a request whose result goes to DeleteCallback. Report opens a report dialog
 * unless the user wrote the comment. Every action except cancel reads the holder's current comment
 * and returns early while it is null.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.module.commentsinteraction.CommentActionDialog;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ApiClient;
import unnamed.ToastUtils;
import unnamed.UserSession;

class MenuActionHandler implements CommentActionDialog.CommentActionListener {

    final BlinkCommentHolder holder;

    public MenuActionHandler(BlinkCommentHolder holder) {
        this.holder = holder;
    }

    @NeedLogin
    @NeedNet
    @SingleClick
    @Override
    public void onReply() {
        if (holder.getComment() == null) {
            return;
        }
        // The reply is posted to run 300 ms later on the item view rather than at once.
        holder.itemView.postDelayed(new ReplyRefreshRunnable(this), 300L);
    }

    @Override
    public void onCancle() {

    }

    @SingleClick
    @Override
    public void onCopy() {
        if (holder.getComment() != null) {
            CSDNUtils.copyToClipboard(holder.getActivity(), holder.getComment().content);
        }
    }

    @NeedLogin
    @NeedNet
    @SingleClick
    @Override
    public void onDel() {
        if (holder.getComment() == null) {
            return;
        }
        ApiClient.getService().deleteComment(holder.getComment().id + "").enqueue(new DeleteCallback(this));
    }

    @NeedLogin
    @NeedNet
    @SingleClick
    @Override
    public void onReport() {
        if (holder.getComment() == null) {
            return;
        }
        // This uses the same own-comment test that showMenu uses for the menu's report/delete
        // visibility.
        if (UserSession.isCurrentUser(holder.getComment().username)) {
            ToastUtils.show("不能举报自己");
            return;
        }
        // The dialog is shown on the app's top activity rather than on the holder's activity.
        LivePopDialog.showBlinkReplyReportDialog(CSDNApp.csdnApp.topActivity, holder.getComment().username + "", holder.getComment().id + "", holder.getResId());
    }
}
