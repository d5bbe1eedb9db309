/*
 * Rejects empty comment text with a long toast; otherwise it hands the input to the activity's
 * submitComment, which sends the request.
 */
package net.torrilor.csdnplus.module.blinkVideo;

import android.widget.Toast;

import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.view.edittext.CSDNEditText;

/**
 * 监听提交事件
 */
class BlinkVideoCommentListener implements CommentView.CommentListener {
    private final BlinkVideoActivity activity;

    BlinkVideoCommentListener(BlinkVideoActivity activity) {
        this.activity = activity;
    }

    @SingleClick
    @Override
    public void onComment(CSDNEditText editText) {
        if (editText.getText() == null || editText.getText().length() == 0) {
            Toast.makeText(activity, "评论不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        activity.submitComment(editText);
    }
}
