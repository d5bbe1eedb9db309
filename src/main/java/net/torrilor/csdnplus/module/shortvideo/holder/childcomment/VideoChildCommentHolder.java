/*
 * Drives the panel that lists the replies under one top-level video comment and lets the user post
 * a new reply. The constructor binds the views. bindData stores the video state and the parent
 * comment, rebuilds the header, list and input bar, fills the list and shows the panel. The list
 * comes from the parent's cached allChild when it holds more than one reply, and from the API
 * otherwise. A sent reply goes through the VideoChildCommentHolder$2 listener to postComment, and
 * addSentComment inserts a successful response locally, raises the counters and posts a refresh
 * event.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.childcomment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.adapter.FeedVideoCommentsHolder;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.adapter.VideoChildCommentsAdapter;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.FeedVideoCommentBean;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.SendCommentResponse;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.VideoChildCommentBean;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.VideoChildCommentsResponse;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.event.VideoCommentEvent;
import net.torrilor.view.edittext.CSDNEditText;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BaseEventPresenter;
import unnamed.CallbackMarker;
import unnamed.CommentCallback;
import org.greenrobot.eventbus.EventBus;
import unnamed.LogReportUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.VideoCommentState;

public class VideoChildCommentHolder extends BaseEventPresenter {
    @BindView(R.id.layout_short_video_detail_child_comment)
    RelativeLayout rootLayout;
    @BindView(R.id.iv_short_video_detail_child_comment_close)
    ImageView closeButton;
    @BindView(R.id.list_feed_video_detail_comments)
    RecyclerView commentList;
    @BindView(R.id.layout_short_video_detail_comment)
    CommentView commentLayout;
    @BindView(R.id.layout_feed_video_detail_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_feed_video_comment_root)
    LinearLayout parentLayout;

    /**
     * Read by initChildList and by feedCommentsHolder.bind inside bindData, so setTrackParams has
     * to be called first or null is passed on.
     */
    public Map<String, Object> trackParams;
    public VideoChildCommentsAdapter childAdapter;
    public CommentCallback commentCallback;
    public VideoCommentState videoDetail;
    public FeedVideoCommentBean parentComment;
    public FeedVideoCommentsHolder feedCommentsHolder;

    /**
     * Checked by bindData, closeIfActive and the close button; while it is true they leave the
     * panel unchanged.
     */
    public boolean destroyed = false;
    public BaseActivity activity2;

    public VideoChildCommentHolder(BaseActivity activity, CommentCallback commentCallback) {
        super(activity);
        this.activity2 = activity;
        this.commentCallback = commentCallback;
        ButterKnife.bind(this, activity);
    }

    /**
     * These static accessors, together with sendCommentFrom, are how the VideoChildCommentHolder$2
     * listener reaches this holder's state.
     */
    public static BaseActivity getActivity(VideoChildCommentHolder holder) {
        return holder.activity2;
    }

    public static VideoCommentState getVideoDetail(VideoChildCommentHolder holder) {
        return holder.videoDetail;
    }

    public static void sendCommentFrom(VideoChildCommentHolder holder, CSDNEditText editText) {
        holder.postComment(editText);
    }

    /**
     * Both fields are set before initViews because every init step reads videoDetail.getVideo().
     * initViews also creates feedCommentsHolder and childAdapter, which the next two calls need.
     * Each call rebuilds the adapter and the listeners for the new parent comment.
     */
    public void bindData(VideoCommentState videoDetail, FeedVideoCommentBean bean) {
        if (destroyed) {
            return;
        }
        this.videoDetail =videoDetail;
        this.parentComment = bean;
        initViews();
        feedCommentsHolder.bind(bean, trackParams);
        this.loadChildComments();
        this.showRootLayout();
    }

    public void setTrackParams(Map<String, Object> trackParams) {
        this.trackParams = trackParams;
    }

    public void closeIfActive() {
        if (destroyed) {
            return;
        }
        hideRootLayout();
    }

    public boolean isRootVisible() {
        return rootLayout.getVisibility() == View.VISIBLE;
    }

    public final void showRootLayout() {
        rootLayout.setVisibility(View.VISIBLE);
    }

    public final void hideRootLayout() {
        rootLayout.setVisibility(View.GONE);
    }

    public final void initViews() {
        initRefreshLayout();
        initFeedHolder();
        initChildList();
        initCommentLayout();
        initCloseClick();
    }

    public final void initFeedHolder() {
        this.feedCommentsHolder = FeedVideoCommentsHolder.createWithoutReply(parentLayout, activity2, videoDetail.getVideo(), commentLayout, videoDetail, commentCallback);
    }

    public final void initChildList() {
        childAdapter = new VideoChildCommentsAdapter(activity2, commentLayout, trackParams, videoDetail.getVideo());
        commentList.setAdapter(childAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity2);
        commentList.setLayoutManager(linearLayoutManager);
    }

    /**
     * All three switches are off, so the refresh layout serves only as a container whose
     * visibility marks whether any reply exists.
     */
    public final void initRefreshLayout() {
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    private void initCloseClick() {
        // The click is reported to the tracking helper even when destroyed is set and the panel
        // stays open.
        closeButton.setOnClickListener(v -> {
            if (!destroyed) {
                hideRootLayout();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public final void initCommentLayout() {
        commentLayout.setVisibility(View.VISIBLE);
        commentLayout.hideAtIcon();
        commentLayout.hideCommentLayout();
        commentLayout.hideCollect();
        commentLayout.hideUpView();
        commentLayout.hideShare();
        // The bar is clickable only when the video allows comments. The click handler below checks
        // the flag again and shows a toast instead of opening the input.
        if (videoDetail.getVideo().isComment()) {
            commentLayout.setClickable(true);
        } else {
            commentLayout.setClickable(false);
        }
        commentLayout.setOnCommentClickEventListener(() -> {
            if (!videoDetail.getVideo().isComment()) {
                ToastUtils.show(activity2.getString(R.string.video_can_comment));
                return;
            }
            // The tag set here is read by postComment and its success handler: it decides whether
            // replyUsername is sent and which event name is reported.
            commentLayout.setHint("\u56de\u590d" + parentComment.getUserInfo().getNickName());
            commentLayout.checkAndReply(parentComment.getUserInfo().getNickName(), parentComment, false);
            commentLayout.setTag(parentComment);
        });
        initCommentListener();
    }

    public final void initCommentListener() {
        commentLayout.setOnCommentListener(new VideoChildCommentHolder$2(this));
    }

    /**
     * With two or more cached replies the cache is shown and no request is made; with a null list
     * or one of zero or one entries, the full list is fetched. Example: a cached list of one reply
     * still triggers the request, while a list of two is shown directly.
     */
    public final void loadChildComments() {
        if (parentComment.getAllChild() != null && parentComment.getAllChild().size() > 1) {
            childAdapter.setDatas(parentComment.getAllChild());
            childAdapter.notifyDataSetChanged();
            refreshLayout.setVisibility(View.VISIBLE);
            return;
        }
        ApiClient.getInstance().getChildComments(1, 9999, "video", parentComment.getResourceId(), parentComment.getId(), parentComment.getChildCount()).enqueue(new ApiCallback<ResponseResult<VideoChildCommentsResponse>>() {

            @Override
            @CallbackMarker
            public void onResponse(ApiCall<ResponseResult<VideoChildCommentsResponse>> apiCall, ApiResponse<ResponseResult<VideoChildCommentsResponse>> apiResponse) {
                // Only a successful, non-empty list replaces the cache; an empty or failed body
                // leaves the list and the refresh layout as they were.
                if (apiResponse.isSuccessful() && apiResponse.body() != null && apiResponse.body().getData() != null && apiResponse.body().getData().getList() != null && apiResponse.body().getData().getList().size() != 0) {
                    parentComment.setAllChild(apiResponse.body().getData().getList());
                    childAdapter.setDatas(parentComment.getAllChild());
                    childAdapter.notifyDataSetChanged();
                    updateRefreshVisibility();
                }
            }

            @Override
            @CallbackMarker
            public void onFailure(ApiCall<ResponseResult<VideoChildCommentsResponse>> apiCall, Throwable throwable) {
                // On a network failure the cache stays as it is, and the container shows only if
                // that cache holds a reply.
                updateRefreshVisibility();
            }
        });
    }

    public final void updateRefreshVisibility() {
        // The container is visible when there is at least one reply, and gone for a null or empty
        // list.
        if (parentComment.getAllChild() != null && parentComment.getAllChild().size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the JSON reply body. A JSONException is printed, and the request is still sent with
     * whatever fields were put before it.
     */
    public final void postComment(CSDNEditText inputEditView) {
        JSONObject requestJson = new JSONObject();
        try {
            // replyUsername is added only when the tagged comment has a nonzero parentId.
            if (commentLayout.getTag() != null) {
                FeedVideoCommentBean feedVideoCommentBean = (FeedVideoCommentBean) commentLayout.getTag();
                if (feedVideoCommentBean.getParentId() != 0) {
                    requestJson.put("replyUsername", feedVideoCommentBean.getUsername());
                }
            }
            // resourceId and parentId always come from the video and the panel's parent comment,
            // whatever the tag holds.
            requestJson.put("resourceId", videoDetail.getVideo().getId());
            requestJson.put("parentId", parentComment.getId());
            requestJson.put("content", inputEditView.getOriginText());
            requestJson.put("username", UserSession.getUsername());
            requestJson.put("bizNo", "video");
            requestJson.put("platform", "APP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), requestJson.toString());
        ApiClient.getInstance().sendComment(body).enqueue(new ApiCallback<ResponseResult<SendCommentResponse>>() {

            @Override
            @CallbackMarker
            public void onResponse(ApiCall<ResponseResult<SendCommentResponse>> apiCall, ApiResponse<ResponseResult<SendCommentResponse>> apiResponse) {
                // There are three outcomes. A failed or missing body shows a failure toast, body
                // code 200 runs the success path, and any other code shows the same failure toast.
                if (!apiResponse.isSuccessful() || apiResponse.body() == null) {
                    ToastUtils.show("\u8bc4\u8bba\u5931\u8d25");
                    return;
                } else if (apiResponse.body().code == 200) {
                    // A non-null tag reports the reply event name, and a null tag reports the
                    // video-comment event name.
                    if (commentLayout.getTag() != null) {
                        LogReportUtils.uploadEvent("live_video_detail_reply_comment", videoDetail.getVideo().getAuthor(), trackParams);
                    } else {
                        LogReportUtils.uploadEvent("live_video_detail_comment_video", videoDetail.getVideo().getAuthor(), trackParams);
                    }
                    ToastUtils.show("\u8bc4\u8bba\u6210\u529f");
                    // The input footer is hidden, the bar's counter raised and the text cleared
                    // before the new reply is inserted into the list.
                    commentLayout.hideCommentFoot();
                    commentLayout.incrementCommentCount();
                    commentLayout.getEditText().setText("");
                    addSentComment(apiResponse.body().getData());
                    return;
                } else {
                    ToastUtils.show("\u8bc4\u8bba\u5931\u8d25");
                    return;
                }
            }

            @Override
            @CallbackMarker
            public void onFailure(ApiCall<ResponseResult<SendCommentResponse>> apiCall, Throwable throwable) {
                ToastUtils.show("\u8bc4\u8bba\u5931\u8d25");
            }
        });
    }

    /**
     * Keeps the local data in step with the server without reloading: the video's offset and the
     * parent's childCount each go up by one and the callback is told. Example: childCount 3
     * becomes 4, allChild [a, b] becomes [new, a, b], and child becomes just [new].
     */
    public final void addSentComment(SendCommentResponse sendCommentResponse) {
        videoDetail.setOffset(videoDetail.getOffset() + 1);
        this.commentCallback.onCommentAdded();
        this.parentComment.setChildCount(parentComment.getChildCount() + 1);
        // Copies the response's fields one by one into a new list item of the type the adapter
        // holds.
        VideoChildCommentBean videoChildCommentBean = new VideoChildCommentBean();
        videoChildCommentBean.setUserInfo(sendCommentResponse.getUserInfo());
        videoChildCommentBean.setUserLike(sendCommentResponse.isUserLike());
        videoChildCommentBean.setBizNo(sendCommentResponse.getBizNo());
        videoChildCommentBean.setContent(sendCommentResponse.getContent());
        videoChildCommentBean.setCreateTime(sendCommentResponse.getCreateTime());
        videoChildCommentBean.setId(sendCommentResponse.getId());
        videoChildCommentBean.setParentId(sendCommentResponse.getParentId());
        videoChildCommentBean.setResourceId(sendCommentResponse.getResourceId());
        videoChildCommentBean.setUsername(sendCommentResponse.getUsername());
        videoChildCommentBean.setReplyUsername(sendCommentResponse.getReplyUsername());
        videoChildCommentBean.setReplyUserInfo(sendCommentResponse.getReplyUserInfo());
        videoChildCommentBean.setRegion(sendCommentResponse.getRegion());
        // allChild is null when no fetch or cache ever filled it, so an empty list is created
        // before inserting at index 0. getChild() has no such check and must already return a
        // list.
        if (this.parentComment.getAllChild() == null) {
            this.parentComment.setAllChild(new ArrayList<>());
        }
        this.parentComment.getAllChild().add(0, videoChildCommentBean);
        this.parentComment.getChild().clear();
        this.parentComment.getChild().add( videoChildCommentBean);
        childAdapter.setDatas(this.parentComment.getAllChild());
        childAdapter.notifyDataSetChanged();
        updateRefreshVisibility();
        // Posted with the parent comment's id for EventBus subscribers of VideoCommentEvent.
        EventBus.getDefault().post(new VideoCommentEvent("video.comment.refresh", this.parentComment.getId()));
    }
}
