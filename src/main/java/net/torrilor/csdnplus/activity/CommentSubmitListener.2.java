package net.torrilor.csdnplus.activity;

import android.widget.Toast;

import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.blin.BlinComment;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEditText;

import unnamed.BlinkPublisher;
import unnamed.LoginHelper;
import unnamed.ToastUtils2;

// 回复主评论
class CommentSubmitListener implements CommentView.OnCommentListener {
    final BlinCommentActivity activity;

    CommentSubmitListener(BlinCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    @NeedLogin
    @NeedNet
    public void onComment(CSDNEditText editText) {
        // A reply needs the main comment's item_id and id, so nothing is sent without it.
        if (activity.comment == null) {
            ToastUtils2.show("数据错误");
            return;
        }
        if (!LoginHelper.checkAccount(activity)) return;
        // Only zero-length text is rejected. Whitespace-only text is sent.
        if (editText.getText() == null || editText.getText().length() == 0) {
            Toast.makeText(activity.getBaseContext(), "评论不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        CommentSubmitCallback callback = new CommentSubmitCallback(this);


        // A BlinComment in the tag means a specific reply is being answered. Otherwise the reply
        // is addressed to the main comment's author. Both use the main comment's id.
        Object hintName = activity.commentView.getTag();
        String replyName = hintName instanceof BlinComment ? ((BlinComment) hintName).username : activity.comment.username;
        if (activity.teamTransData == null) {
            BlinkPublisher.replyComment(activity.comment.item_id, activity.comment.id, replyName, editText.getOriginText(), callback);
        } else {
            BlinkPublisher.replyTeamComment(activity.teamTransData.groupId, activity.comment.item_id, activity.comment.id, replyName, editText.getOriginText(), callback);
        }

    }
}
