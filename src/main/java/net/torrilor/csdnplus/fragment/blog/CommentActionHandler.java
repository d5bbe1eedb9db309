/*
 * Handles the choices in a comment's long-click menu for BlogCommentFragment. It keeps the
 * fragment and the long-click event from the moment the menu was built. Copy, reply and report
 * read the fragment's current longClickInfo, while delete sends that comment's ids to the server
 * and hands the response, together with the event's list indices, to DeleteCommentCallback.
 */
package net.torrilor.csdnplus.fragment.blog;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.BlogCommentLongClickEvent;
import net.torrilor.csdnplus.module.commentsinteraction.CommentActionDialog;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ApiClient;
import unnamed.ToastUtils;
import unnamed.UserSession;

class CommentActionHandler implements CommentActionDialog.CommentActionListener {

    public final BlogCommentFragment fragment;
    /**
     * The event's indices tell DeleteCommentCallback which list row to remove.
     */
    public final BlogCommentLongClickEvent event;

    public CommentActionHandler(BlogCommentFragment fragment, BlogCommentLongClickEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @SingleClick
    @Override
    public void onCopy() {
        if (fragment.longClickInfo != null) {
            CSDNUtils.copyToClipboard(fragment.getContext(), fragment.longClickInfo.getContent());
        }
    }

    @NeedLogin
    @NeedNet
    @SingleClick
    @Override
    public void onReply() {
        // The reply hint appears 300 ms later on the comment view, and it reads longClickInfo when
        // it runs, not when the menu was tapped.
        fragment.binding().commentView.postDelayed(new DelayedReplyHintTask(this), 300L);
    }

    @NeedLogin
    @NeedNet
    @SingleClick
    @Override
    public void onReport() {
        if (fragment.longClickInfo == null) {
            return;
        }
        // Reporting one's own comment is refused with a toast before any dialog opens.
        if (UserSession.isCurrentUser(fragment.longClickInfo.getUserName())) {
            ToastUtils.show("不能举报自己");
            return;
        }
        // Opens the report dialog on the app's top activity with the comment id as a string, the
        // comment's author and the blog author.
        LivePopDialog.showBlogCommentsReportDialog(CSDNApp.csdnApp.topActivity, "" + fragment.longClickInfo.getCommentId(), fragment.longClickInfo.getUserName(), fragment.blogAuthor);
    }

    @Override
    public void onCancle() {

    }

    @NeedLogin
    @NeedNet
    @SingleClick
    @Override
    public void onDel() {
        // The delete request is keyed by the comment's article id and comment id.
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", fragment.longClickInfo.getArticleId());
        params.put("commentId", fragment.longClickInfo.getCommentId());
        ApiClient.getBlogCommentApi().deleteComment(params).enqueue(new DeleteCommentCallback(this));
    }
}
