package unnamed;

import net.torrilor.csdnplus.dataviews.CommentView;

/**
 * The blink comment list under the name the blink detail screen uses.
 */
public class BlinkCommentListHelper extends CommentListAdapterHolder {

    public BlinkCommentListHelper(String blinkId, String commentId, boolean hot, CommentView commentView, String sourceTag, String contentType) {
        super(blinkId, commentId, hot, commentView, sourceTag, contentType);
    }
}
