package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Follow guide shown after liking an article whose author the reader does not follow. The
 * confirm button runs the follow action and closes the dialog.
 */
public class FollowPopupDialog extends AffirmDialog2 {

    public FollowPopupDialog(@NonNull Context context, Runnable followAction) {
        super(context);
        setMessage("喜欢这篇文章？关注作者，不错过更多内容");
        setConfirmButton("关注", followAction::run);
    }
}
