/*
 * Loads the comments of one Blink, 20 per page, and exposes them as LiveData together with a list
 * state and a loading flag. The id, comment id and type must be set before loadComments, which
 * picks the latest or hot endpoint and hands the reply to CommentCallback. The callback appends
 * later pages to the list already held and sets the state. When a later page fails, it steps page
 * back so that loadNextPage can request it again.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.blin.BlinkComment;
import net.torrilor.mvvm.viewmodel.BaseViewModel;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.OnLoadMoreListener;
import unnamed.RefreshLayout;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class BlinkCommentViewModel extends BaseViewModel {

    public static final int TYPE_LATEST = 0;
    public static final int TYPE_HOT = 1;

    public String commentId;
    public String id;
    public int type = TYPE_LATEST;

    /**
     * Pages count from 1 and grow in this class; a failed load-more steps the page back.
     */
    public int page = 1;
    /**
     * Holds every loaded page in order; each successful reply publishes a fresh list.
     */
    public MutableLiveData<List<BlinkComment>> comments = new MutableLiveData<>();
    /**
     * Set to 3 when a reply brings comments, and to 4 when the first page fails or comes back
     * empty.
     */
    public MutableLiveData<Integer> listState = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public BlinkCommentViewModel() {

    }


    public void loadComments() {
        // A missing id sends no request, so no callback runs and neither the state nor the loading
        // flag changes.
        if (StringUtils2.isEmpty(id)) return;
        if (type == TYPE_LATEST) {
            // 20 comments per page. Only TYPE_LATEST uses getLatestComments; every other type goes through getHotComments.
            ApiClient.getBlinkApi2().getLatestComments(id, page, 20, commentId).enqueue(new CommentCallback());
        } else {
            ApiClient.getBlinkApi2().getHotComments(id, page, 20, commentId).enqueue(new CommentCallback());
        }
    }

    public class CommentCallback implements ApiCallback<ResponseResult<List<BlinkComment>>> {

        @Override
        public void onFailure(ApiCall<ResponseResult<List<BlinkComment>>> call, Throwable t) {
            // Both callbacks set loading to true before anything else.
            BlinkCommentViewModel.this.loading.setValue(true);
            if (BlinkCommentViewModel.this.page == 1) {
                BlinkCommentViewModel.this.listState.setValue(4);
            } else {
                BlinkCommentViewModel.this.page--;
                ToastUtils.show("没有更多了");
            }
        }

        @Override
        public void onResponse(ApiCall<ResponseResult<List<BlinkComment>>> call, ApiResponse<ResponseResult<List<BlinkComment>>> response) {
            BlinkCommentViewModel.this.loading.setValue(true);
            if (response.body() != null) {
                // A non-empty list sets state 3. An empty or missing list gives state 4 on page 1,
                // otherwise a toast.
                if (response.body().data != null && response.body().data.size() > 0) {
                    List<BlinkComment> list = new ArrayList<>();
                    // On page 1 the old list is dropped; on page 2, with 20 comments held and 20
                    // received, the new list holds 40.
                    if (BlinkCommentViewModel.this.page > 1 && BlinkCommentViewModel.this.comments.getValue() != null) {
                        list.addAll(BlinkCommentViewModel.this.comments.getValue());
                    }
                    list.addAll(response.body().data);
                    BlinkCommentViewModel.this.comments.setValue(list);
                    BlinkCommentViewModel.this.listState.setValue(3);
                } else {
                    if (BlinkCommentViewModel.this.page == 1) {
                        BlinkCommentViewModel.this.listState.setValue(4);
                    } else {
                        ToastUtils.show("没有更多了");
                    }
                }
            } else {
                // No body: the request failed, as in onFailure.
                if (BlinkCommentViewModel.this.page == 1) {
                    BlinkCommentViewModel.this.listState.setValue(4);
                } else {
                    // For example, a load-more that moved page to 3 and got no body returns page
                    // to 2.
                    BlinkCommentViewModel.this.page--;
                    ToastUtils.show("没有更多了");
                }
            }
        }
    }

    public OnLoadMoreListener loadMoreListener = refreshLayout -> loadNextPage(refreshLayout);

    private void loadNextPage(RefreshLayout refreshLayout) {
        // The page grows before the request; the failure callback steps it back.
        page++;
        loadComments();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
