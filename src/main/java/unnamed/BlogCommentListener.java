/*
 * Callback that receives a BlogCommentInfo when a comment is reported.
 */
package unnamed;

import net.torrilor.csdnplus.bean.BlogCommentInfo;

public interface BlogCommentListener {
    void onComment(BlogCommentInfo blogCommentInfo);
}
