package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.blin.BlinkComment;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkCommentAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkCommentHolder;
import net.torrilor.csdnplus.module.commentsinteraction.DelBlinkComment;

/**
 * The comments of one blink, a page of pageSize at a time, in a BlinkCommentAdapter. hot asks for
 * them hot first, otherwise newest first (the two comment lists of ApiClient.getBlinkApi2(), as
 * BlinkCommentViewModel uses them). commentId names a comment the server should start from.
 */
public class CommentListAdapterHolder extends BaseFeedPresenter<BlinkComment, BlinkCommentHolder> {

    public String blinkId;
    public String commentId;
    public boolean hot;
    public CommentView commentView;
    public String sourceTag;
    public String contentType;

    public CommentListAdapterHolder(String blinkId, String commentId, boolean hot, CommentView commentView, String sourceTag, String contentType) {
        this.blinkId = blinkId;
        this.commentId = commentId;
        this.hot = hot;
        this.commentView = commentView;
        this.sourceTag = sourceTag;
        this.contentType = contentType;
    }

    @Override
    public void init(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        BlinkCommentAdapter commentAdapter = new BlinkCommentAdapter(activity, commentView, sourceTag);
        // Without a type the adapter keeps its own default.
        if (StringUtils2.isNotEmpty(contentType)) {
            commentAdapter.setContentType(contentType);
        }
        super.initList(activity, listContext, recyclerView, commentAdapter);
    }

    @Override
    public void loadData(final boolean refresh) {
        ApiCall<ResponseResult<List<BlinkComment>>> call = hot
                ? ApiClient.getBlinkApi2().getHotComments(blinkId, page, pageSize, commentId)
                : ApiClient.getBlinkApi2().getLatestComments(blinkId, page, pageSize, commentId);
        call.enqueue(new ApiCallback<ResponseResult<List<BlinkComment>>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<List<BlinkComment>>> call, ApiResponse<ResponseResult<List<BlinkComment>>> response) {
                // A missing body counts as a failed load.
                if (response.body() == null) {
                    onLoadFinished(false, null, refresh);
                } else {
                    onLoadFinished(true, response.body().getData(), refresh);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<List<BlinkComment>>> call, Throwable t) {
                onLoadFinished(false, null, refresh);
            }
        });
    }

    /**
     * Null until the list is set up.
     */
    public BlinkCommentAdapter getAdapter() {
        return (BlinkCommentAdapter) adapter;
    }

    /**
     * A top-level comment goes first in the list; a reply goes first under its parent.
     */
    public void addComment(BlinkComment comment) {
        if (adapter != null) {
            getAdapter().addComment(comment);
        }
    }

    /**
     * firstIndex is the row of the top-level comment; secondIndex is the reply under it, or
     * negative for the row itself. Positions outside the list change nothing.
     */
    public void removeComment(DelBlinkComment delBlinkComment) {
        List<BlinkComment> comments = adapter == null ? null : adapter.getDatas();
        if (delBlinkComment == null || comments == null
                || delBlinkComment.firstIndex < 0 || delBlinkComment.firstIndex >= comments.size()) {
            return;
        }
        if (delBlinkComment.secondIndex < 0) {
            adapter.removeData(delBlinkComment.firstIndex);
            return;
        }
        BlinkComment parent = comments.get(delBlinkComment.firstIndex);
        if (parent.child != null && delBlinkComment.secondIndex < parent.child.size()) {
            parent.child.remove(delBlinkComment.secondIndex);
            parent.childCount--;
            adapter.notifyItemChanged(delBlinkComment.firstIndex);
        }
    }
}
