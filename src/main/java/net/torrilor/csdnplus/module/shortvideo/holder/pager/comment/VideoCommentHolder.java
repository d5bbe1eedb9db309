/*
 * Drives the comment panel of a short video. bindVideo resets the shared VideoCommentState to page
 * 1, sets up the refresh layout and comment input, requests the first page and attaches the
 * adapter. Pages arrive asynchronously in loadComments, which advances the page counter, replaces
 * or extends the state's comment list and switches load-more on or off against the server total.
 * Sending goes from the comment view's listener into sendComment: the bean stored as the view's
 * tag decides the parentId, and on success the code either prepends a new top-level comment or
 * hands a reply to the adapter. The total count is kept in the state's offset and is reported to
 * CountListener whenever it changes.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.comment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.BizBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.adapter.FeedVideoCommentsAdapter;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.adapter.FeedVideoCommentsHolder;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.FeedVideoCommentBean;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.SendCommentResponse;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.VideoCommentsResponse;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.event.VideoCommentEvent;
import net.torrilor.view.edittext.CSDNEditText;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;
import net.torrilor.view.refreshlayout.constant.RefreshState;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.Analytics;
import unnamed.BaseEventPresenter;
import unnamed.KeyboardHeightObserver;
import unnamed.RefreshLayout;
import unnamed.ApiClient;
import unnamed.ThreadAnnotation;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VideoCommentState;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * The BindView fields are filled by VideoCommentHolder_ViewBinding and set back to null by its
 * unbind, so they can only be used between those two calls.
 */
public class VideoCommentHolder extends BaseEventPresenter {
    @BindView(R.id.list_feed_video_detail_comments)
    RecyclerView commentList;
    // 评论布局
    @BindView(R.id.layout_short_video_detail_comment)
    CommentView commentLayout;
    @BindView(R.id.layout_feed_video_detail_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_comment_empty)
    LinearLayout emptyImage;
    // 适配器
    public FeedVideoCommentsAdapter commentAdapter;
    // 评论数对象
    public VideoCommentState commentPaging;
    /**
     * Analytics parameters sent with each successful comment; the adapter receives whatever map
     * reference is set when setupAdapter runs, so set it before bindVideo.
     */
    public Map<String, Object> params;
    /**
     * Taken from the bound video in bindVideo and passed as the analytics author on each
     * successful send.
     */
    public String author;
    public FeedVideoCommentsHolder.ReplyClickListener adapterListener;
    /**
     * Receives the total comment count from setCommentCount and from the adapter's callback.
     */
    public CountListener countListener;

    /**
     * commentPaging stays null until bindVideo runs, and most methods dereference it, so bindVideo
     * must come first.
     */
    public VideoCommentHolder(OriginActivity activity, View itemView, FeedVideoCommentsHolder.ReplyClickListener adapterListener, CountListener countListener) {
        super(activity, itemView);
        this.adapterListener = adapterListener;
        this.countListener = countListener;
    }

    /**
     * Notified with the total comment count, the value kept in the state's offset.
     */
    public interface CountListener {
        void onCountChanged(int count);
    }

    /**
     * Runs when the comment bar is tapped. It shows a toast if the video does not allow comments,
     * returns silently when no user is logged in, and otherwise opens the input with no reply
     * target, so the send becomes a top-level comment.
     */
    private void openCommentEditor() {
        //不能被评论
        if (!commentPaging.getVideo().isComment()) {
            ToastUtils.show(activity.getString(R.string.video_can_comment));
            return;
        }
        //判断用户是否登录
        if (!UserSession.isLoggedIn()) {
            return;
        }
        commentLayout.setHint("写评论……");
        commentLayout.checkAndReply(null, null, false);
    }

    /**
     * Reports the stored offset without changing it; the adapter reaches it through the callback
     * given in setupAdapter.
     */
    private void notifyCountChanged() {
        countListener.onCountChanged(commentPaging.getOffset());
    }

    /**
     * The page counter already points at the next page because each successful load increments it,
     * e.g. it is 2 after the first load.
     */
    private void onLoadMore(RefreshLayout layout) {
        loadComments(commentPaging.getPage());
    }

    /**
     * True only while the comment footer is shown and KeyboardHeightObserver reports the soft
     * keyboard as hidden.
     */
    public boolean canSendComment() {
        return commentLayout.isCommentFootShown() && !KeyboardHeightObserver.keyboardVisible;
    }

    /**
     * Requests one page of 20 comments for the bound video; both handlers run asynchronously and
     * change the shared state and views.
     */
    public final void loadComments(final int page) {
        ApiClient.getService().getVideoComments(page, 20, "video", commentPaging.getVideo().getId())
                .enqueue(new ApiCallback<ResponseResult<VideoCommentsResponse>>() {
                    @Override
                    @ThreadAnnotation
                    public void onFailure(ApiCall<ResponseResult<VideoCommentsResponse>> call, Throwable t) {
                        // The load-more footer is closed on failure too, so its loading state ends
                        // whatever the outcome.
                        if (refreshLayout.getState() == RefreshState.Loading) {
                            refreshLayout.finishLoadMore(0);
                        }
                        updateEmptyView();
                    }

                    @Override
                    @ThreadAnnotation
                    public void onResponse(ApiCall<ResponseResult<VideoCommentsResponse>> call, ApiResponse<ResponseResult<VideoCommentsResponse>> response) {
                        if (refreshLayout.getState() == RefreshState.Loading) {
                            refreshLayout.finishLoadMore(0);
                        }
                        // Only a successful response that carries data changes the state;
                        // otherwise the list stays as it was and only the empty view is checked
                        // again.
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            setCommentCount(response.body().getData().getTotal());
                            // Incremented on page 1 as well, so the next load-more asks for page
                            // 2.
                            commentPaging.setPage(commentPaging.getPage() + 1);
                            // Page 1 replaces the list, since bindVideo starts from page 1; later
                            // pages append to the existing list.
                            if (page == 1) {
                                commentPaging.setComments(response.body().getData().getList());
                            } else {
                                commentPaging.getComments().addAll(response.body().getData().getList());
                            }
                            commentAdapter.setDatas(commentPaging.getComments());
                            // Load-more is turned off once the adapter holds at least totalCount
                            // items, e.g. 40 shown of 40.
                            if (commentAdapter.getItemCount() >= response.body().getData().getTotalCount()) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }
                        updateEmptyView();
                    }
                });
    }

    /**
     * 发送评论
     *
     * @param editText 输入框控件，用于评论文字
     */
    public final void sendComment(final CSDNEditText editText) {
        JSONObject object = new JSONObject();
        // Stays 0 for a top-level comment; the response handler uses it to choose between
        // prepending and inserting a reply.
        long parentId = 0L;
        try {
            // The comment view's tag holds the comment being replied to, or null for a comment on
            // the video itself.
            if (commentLayout.getTag() != null) {
                FeedVideoCommentBean bean = (FeedVideoCommentBean) commentLayout.getTag();
                // A comment with a nonzero parentId is itself a reply, so the new reply attaches
                // to that same parent and names the replied user rather than nesting one level
                // deeper.
                if (bean.getParentId() != 0) {
                    // 点击的是引用类型的评论，则取恢复的评论id作为恢复对象。
                    object.put("parentId", bean.getParentId());
                    parentId = bean.getParentId();
                    object.put("replyUsername", bean.getUsername());
                } else {
                    // 点击的是普通评论，取自身的评论id，作为另一条评论的父类
                    object.put("parentId", bean.getId());
                    parentId = bean.getId();
                }
            }
            object.put("resourceId", commentPaging.getVideo().getId());
            object.put("content", editText.getOriginText());
            object.put("username", UserSession.getUsername());
            object.put("bizNo", "video");
            object.put("platform", "APP");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), object.toString());

        // parentId is reassigned above, so it is copied to a final local that the anonymous
        // callback can capture.
        final long finalParentId = parentId;
        ApiClient.getService().sendComment(requestBody).enqueue(new ApiCallback<ResponseResult<SendCommentResponse>>() {
            @Override
            @ThreadAnnotation
            public void onFailure(ApiCall<ResponseResult<SendCommentResponse>> call, Throwable t) {
                ToastUtils.show("评论失败");
            }

            @Override
            @ThreadAnnotation
            public void onResponse(ApiCall<ResponseResult<SendCommentResponse>> call, ApiResponse<ResponseResult<SendCommentResponse>> response) {
                // Success requires both an HTTP success and a body code of 200.
                if (response.isSuccessful() && response.body() != null && response.body().code == 200) {
                    // The tag is read again when the response arrives to pick the analytics event,
                    // so the choice depends on the view's state at that moment.
                    if (commentLayout.getTag() != null) {
                        Analytics.uploadEvent("live_video_detail_reply_comment", author, params);
                    } else {
                        Analytics.uploadEvent("live_video_detail_comment_video", author, params);
                    }
                    ToastUtils.show("评论成功");
                    commentLayout.hideCommentFoot();
                    commentLayout.getEditText().setText("");
                    //更新视频的评论数
                    if (finalParentId == 0) {
                        //新增评论
                        addSentComment(response.body().getData());
                    } else {
                        //添加评论到指定的位置
                        commentAdapter.addReply(response.body().getData());
                    }
                } else {
                    ToastUtils.show("评论失败");
                }
            }
        });
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * Shows either the list or the empty placeholder according to the adapter's item count, e.g.
     * zero items hides the refresh layout.
     */
    public final void updateEmptyView() {
        if (commentAdapter.getItemCount() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The offset doubles as the total comment count, and every change is passed on to the
     * listener.
     */
    public final void setCommentCount(int count) {
        commentPaging.setOffset(count);
        countListener.onCountChanged(count);
    }

    /**
     * Runs on the main thread; only events of type video.comment.refresh reload the replies under
     * the event's parent id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoCommentEvent event) {
        if ("video.comment.refresh".equals(event.getType())) {
            commentAdapter.refreshReplies(event.getParentId());
        }
    }

    public void clearCommentInput() {
        commentLayout.hideCommentFoot();
    }

    /**
     * Hides both the list and the input; bindVideo makes both visible again.
     */
    public void hideComments() {
        refreshLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
    }

    /**
     * Whether the comment bar responds to taps follows the video's comment permission.
     */
    public final void setupCommentLayout() {
        if (commentPaging.getVideo().isComment()) {
            commentLayout.setClickable(true);
        } else {
            commentLayout.setClickable(false);
        }
        commentLayout.setBizBean(new BizBean("comment", "video_comment"));
        // Taps go through openCommentEditor, which checks the permission and the login state
        // again.
        commentLayout.setOnCommentClickEventListener(() -> {
            openCommentEditor();
        });
        setupCommentListener();
    }

    /**
     * The callback carries the NeedLogin and NeedNet annotations from the aspect package; its body
     * rejects a missing video or empty input before sending.
     */
    public final void setupCommentListener() {
        commentLayout.setOnCommentListener(new CommentView.CommentListener() {
            @NeedLogin
            @NeedNet
            @Override
            public void onComment(CSDNEditText editText) {
                if (commentPaging.getVideo() == null) {
                    ToastUtils.show("数据错误");
                    return;
                }
                // Emptiness is checked on getText, while sendComment sends getOriginText.
                if (editText.getText() == null || editText.getText().length() == 0) {
                    Toast.makeText(activity, "评论不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                //发布评论
                sendComment(editText);
            }
        });
    }

    public final void setupAdapter() {
        // A new adapter is built on each bind and shares the same state object, so both see the
        // same comment list and offset.
        commentAdapter = new FeedVideoCommentsAdapter(activity, commentLayout, params, commentPaging.getVideo(), commentPaging, adapterListener, () -> {
            notifyCountChanged();
        });
        commentList.setAdapter(commentAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        commentList.setLayoutManager(layoutManager);
    }

    /**
     * commentPaging is assigned before setCommentCount and the setup calls because they all
     * dereference it. Resetting the page to 1 makes loadComments replace the list instead of
     * appending to it.
     */
    public void bindVideo(VideoCommentState state) {
        state.setPage(1);
        this.commentPaging = state;
        author = state.getVideo().getAuthor();
        setCommentCount(0);
        refreshLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.VISIBLE);
        setupRefreshLayout();
        setupCommentLayout();
        //加载评论
        loadComments(1);
        setupAdapter();
    }

    public final void setupRefreshLayout() {
        // Pull-to-refresh and automatic load-more are off, so further pages load only through an
        // explicit load-more gesture.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            onLoadMore(refreshLayout);
        });
    }

    /****
     * 增加评论
     * @param commentBean 返回后构建的评论数据。
     */
    public final void addSentComment(final SendCommentResponse commentBean) {
        // The new comment is counted first, then the response fields are copied into a list bean.
        setCommentCount(commentPaging.getOffset() + 1);
        FeedVideoCommentBean bean = new FeedVideoCommentBean();
        bean.setUserInfo(commentBean.getUserInfo());
        bean.setUserLike(commentBean.isUserLike());
        bean.setBizNo(commentBean.getBizNo());
        bean.setContent(commentBean.getContent());
        bean.setCreateTime(commentBean.getCreateTime());
        bean.setId(commentBean.getId());
        bean.setParentId(commentBean.getParentId());
        bean.setResourceId(commentBean.getResourceId());
        bean.setUsername(commentBean.getUsername());
        bean.setReplyUserInfo(commentBean.getReplyUserInfo());
        bean.setRegion(commentBean.getRegion());

        // Inserted at index 0 so the newest comment appears at the top.
        commentPaging.getComments().add(0, bean);
        commentAdapter.setDatas(commentPaging.getComments());
        // Compared against the offset, which already includes this comment, e.g. 21 items held of
        // 21 total turns load-more off.
        if (commentAdapter.getItemCount() >= commentPaging.getOffset()) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        updateEmptyView();
    }

}
