/*
 * Owns one article's comment adapter and a load listener. bind attaches the adapter to the
 * RecyclerView and starts the first load. refresh fetches page 1 with 20 comments and reports the
 * outcome to the listener. bind must run before refresh, because refresh's callbacks use
 * loadListener, which stays null until bind sets it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.bean.BlogCommentBean;
import net.torrilor.csdnplus.bean.BlogCommentInfo;
import net.torrilor.csdnplus.bean.BlogCommentResult;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlogCommentListInBlogAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the first page (20) of an article's comments in a list under the article: binds the list,
 * loads the comments, and reloads them on refresh. Replies and long presses on a comment go to
 * the item listener.
 */
public class CommentListLoader {

    private final String articleId;
    private final BlogCommentListInBlogAdapter adapter;
    private CommentLoadListener loadListener;

    public CommentListLoader(String articleId, String blogUsername, boolean foldLongList, final CommentItemListener itemListener) {
        this.articleId = articleId;
        // The adapter's action listener forwards to the item listener. Whether a reply is allowed
        // is onReplyClick's answer, and a long press passes on only the comment's id and content.
        this.adapter = new BlogCommentListInBlogAdapter(blogUsername, articleId, foldLongList, new CommentActionListener() {
            @Override
            public boolean isCommentAllowed(String nickname, String commentId, String username) {
                return itemListener.onReplyClick(nickname, commentId, username);
            }

            @Override
            public void onCommentLongClick(String type, String from, View view, BlogCommentInfo info, int position) {
                itemListener.onCommentLongClick(info.getCommentId(), info.getContent());
            }
        });
    }

    public void bind(Activity activity, CommentLoadListener loadListener, RecyclerView recyclerView) {
        this.loadListener = loadListener;
        recyclerView.setAdapter(adapter);
        refresh();
    }

    public void refresh() {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("page", "1");
        params.put("size", "20");
        ApiClient.blogApi().getComments(params).enqueue(new ApiCallback<ResponseResult<BlogCommentResult>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<BlogCommentResult>> call, ApiResponse<ResponseResult<BlogCommentResult>> response) {
                // A missing body or missing data counts as a failure. Every report passes true
                // because only the first page is ever requested.
                if (response.body() == null || response.body().getData() == null) {
                    loadListener.onLoadFailed(true);
                    return;
                }
                BlogCommentResult result = response.body().getData();
                List<BlogCommentBean> comments = result.list;
                // When the list is null or empty, onLoadEmpty is called and the adapter keeps
                // whatever rows it already had.
                if (comments == null || comments.isEmpty()) {
                    loadListener.onLoadEmpty(true);
                    return;
                }
                adapter.setDatas(comments);
                // hasMore compares the server's total with the rows received: a count of 35 with
                // 20 loaded gives true, and a count of 20 gives false.
                loadListener.onLoadSuccess(true, result.count > comments.size());
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<BlogCommentResult>> call, Throwable t) {
                loadListener.onLoadFailed(true);
            }
        });
    }
}
