/*
 * Checks the typed comment and hands it to BlogCommentFragment.sendComment. The emptiness check
 * uses the displayed text, while the text sent comes from getOriginText.
 */
package net.torrilor.csdnplus.fragment.blog;

import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.view.edittext.CSDNEditText;

import unnamed.ToastUtils;

class CommentInputListener implements CommentView.CommentListener {
    private final BlogCommentFragment fragment;

    public CommentInputListener(BlogCommentFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Override
    public void onComment(CSDNEditText editText) {
        // Null or zero-length text shows a toast and sends nothing.
        if (editText.getText() == null || editText.getText().length() == 0) {
            ToastUtils.show("评论不能为空");
            return;
        }
        String content = editText.getOriginText();
        fragment.sendComment(content);

    }
}
