/*
 * Callback contract for comments: a permission check on three strings, and a long-press handler
 * that receives the view, the comment and an index.
 */
package unnamed;

import android.view.View;

import net.torrilor.csdnplus.bean.BlogCommentInfo;

public interface CommentActionListener {
    boolean isCommentAllowed(String str, String str2, String str3);

    void onCommentLongClick(String str, String str2, View view, BlogCommentInfo blogCommentInfo, int i);
}
