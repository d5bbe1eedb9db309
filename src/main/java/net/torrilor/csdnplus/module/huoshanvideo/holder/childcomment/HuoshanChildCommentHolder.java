/*
 * Shows a panel of replies under one video comment and lets the user post a reply to it. bind
 * stores the data model and parent comment, rebuilds the header holder, reply adapter and input
 * bar, then shows the replies cached on the parent or fetches them, and finally makes the panel
 * visible. Posting runs from the input listener through sendComment to appendReply, which updates
 * the model's total count, the parent's reply count and lists, the adapter and an event bus
 * notice. The parent comment is the shared state that loading, posting and the reply hint all read
 * and change.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.childcomment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.view.edittext.CSDNEditText;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.adapter.HuoshanChildCommentsAdapter;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.adapter.HuoshanVideoCommentsHolder;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanChildCommentBean;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanChildCommentsResponse;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanSendCommentResponse;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanVideoCommentBean;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.event.HuoshanVideoCommentEvent;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AccountUtils;
import unnamed.BaseHolder;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.CallbackThread;
import unnamed.EventBus;
import okhttp3.MediaType;
import unnamed.OnCommentUpdateListener;
import okhttp3.RequestBody;
import retrofit2.Response;
import unnamed.StatisticsUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.VideoDetailModel;

/**
 * Holds the panel's views, bound from the activity, plus the parent comment and model set by bind;
 * the dismissed flag gates bind, dismiss and the close button.
 */
@NBSInstrumented
public class HuoshanChildCommentHolder extends BaseHolder {

    @BindView(R.id.layout_huoshan_video_detail_child_comment)
    public RelativeLayout rootLayout;
    @BindView(R.id.iv_huoshan_video_detail_child_comment_close)
    public ImageView closeButton;
    @BindView(R.id.list_huoshan_video_detail_comments)
    public RecyclerView commentList;
    @BindView(R.id.layout_huoshan_video_detail_comment)
    public CommentView commentLayout;
    @BindView(R.id.layout_huoshan_video_detail_refresh)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_huoshan_video_comment_root)
    public LinearLayout parentLayout;

    private BaseActivity activity;
    private HuoshanVideoCommentsHolder commentsHolder;
    private HuoshanChildCommentsAdapter childAdapter;

    private OnCommentUpdateListener commentUpdateListener;

    /**
     * Passed unchanged to the header holder and the reply adapter; set it through setActionMap
     * before bind, because bind reads it while building both.
     */
    private Map<String, Object> actionMap;
    private VideoDetailModel repository;
    /**
     * When true, bind returns at once and neither dismiss nor the close button hides the panel.
     */
    private boolean dismissed = false;
    /**
     * Comment whose replies are shown; loading and posting both replace or change its reply lists
     * and reply count.
     */
    private HuoshanVideoCommentBean parentComment;

    public HuoshanChildCommentHolder(BaseActivity activity, OnCommentUpdateListener onCommentUpdate) {
        super(activity);
        this.activity = activity;
        this.commentUpdateListener = onCommentUpdate;
        // Looks up the annotated views in the activity's own view tree, so the panel's layout must
        // already be part of the activity's content.
        ButterKnife.bind(this, activity);
    }

    public void setActionMap(Map<String, Object> mActionMap) {
        this.actionMap = mActionMap;
    }

    /**
     * Order matters: the model and parent must be stored before initViews, which reads the model's
     * video bean, and initViews must run before the header is bound and replies are loaded, since
     * it creates the holder and adapter those steps use. Each call builds a new holder and adapter
     * and attaches the listeners again.
     */
    public void bind(VideoDetailModel repository, HuoshanVideoCommentBean parentComment) {
        if (dismissed) {
            return;
        }

        this.repository = repository;
        this.parentComment = parentComment;
        initViews();
        commentsHolder.bind(parentComment, actionMap);
        loadChildComments();
        showRootLayout();
    }

    public void dismiss() {
        if (!dismissed) {
            hideRootLayout();
        }
    }

    public boolean isRootVisible() {
        return rootLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Requests replies when the parent has no reply list or at most one entry; with two or more
     * cached replies they are shown without a request. The request passes 1 and 9999, the video
     * business key, and the parent's resource id, id and reply count.
     */
    private void loadChildComments() {
        if (parentComment.getAllChild() == null || parentComment.getAllChild().size() <= 1) {
            ApiClient.getService().getChildComments(1, 9999, "volcano_video", parentComment.getResourceId(), parentComment.getId(), parentComment.getChildCount()).enqueue(new Callback<ResponseResult<HuoshanChildCommentsResponse>>() {
                @Override
                @CallbackThread
                public void onResponse(Call<ResponseResult<HuoshanChildCommentsResponse>> call, Response<ResponseResult<HuoshanChildCommentsResponse>> response) {
                    // Only a successful, non-empty list replaces allChild; an empty or missing
                    // list leaves both the replies and the container's visibility as they were.
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getList() != null && response.body().getData().getList().size() != 0) {
                        parentComment.setAllChild(response.body().getData().getList());
                        childAdapter.setItems(parentComment.getAllChild());
                        childAdapter.notifyDataSetChanged();
                        syncRefreshVisibility();
                    }
                }

                @Override
                @CallbackThread
                public void onFailure(Call<ResponseResult<HuoshanChildCommentsResponse>> call, Throwable t) {
                    // On a network failure the container is shown only if replies are already
                    // cached on the parent.
                    syncRefreshVisibility();
                }
            });
        } else {
            childAdapter.setItems(parentComment.getAllChild());
            childAdapter.notifyDataSetChanged();
            // The cached list here has at least two entries, so the container is shown without
            // checking again.
            refreshLayout.setVisibility(View.VISIBLE);
        }

    }

    private void initViews() {
        disableRefreshFeatures();
        initCommentsHolder();
        initAdapter();
        bindCommentLayout();
        initCloseClick();
    }

    private void showRootLayout() {
        rootLayout.setVisibility(View.VISIBLE);
    }

    private void hideRootLayout() {
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * The refresh layout only wraps the list: pull-to-refresh, load-more and over-scroll drag are
     * all turned off.
     */
    private void disableRefreshFeatures() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);
    }

    private void initCommentsHolder() {
        // Builds the compact header for the parent comment; it reads repository, which bind sets
        // before calling initViews.
        commentsHolder = HuoshanVideoCommentsHolder.createCompact(parentLayout, activity, repository.getVideoBean(), commentLayout, repository, commentUpdateListener);
    }

    private void initAdapter() {
        // A new adapter on each bind; it shares commentLayout and actionMap with this holder.
        childAdapter = new HuoshanChildCommentsAdapter(activity, commentLayout, actionMap, repository.getVideoBean());
        commentList.setAdapter(childAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        commentList.setLayoutManager(layoutManager);
    }

    /**
     * Strips the bottom bar down to the reply entry; tapping it runs prepareReply, which aims the
     * reply at the parent.
     */
    private void bindCommentLayout() {
        commentLayout.setVisibility(View.VISIBLE);
        commentLayout.hideUpView();
        commentLayout.hideCollect();
        commentLayout.hideShare();
        commentLayout.hideCommentLayout();
        commentLayout.hideAtIcon();
        commentLayout.setClickable(true);

        commentLayout.setOnCommentClickEventListener(() -> prepareReply());

        setCommentListener();
    }

    private void initCloseClick() {
        closeButton.setOnClickListener(v -> {
            if (!dismissed) {
                hideRootLayout();
            }
            // The click goes to two probes; only the second is wrapped, so an error thrown there
            // cannot escape the handler.
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable e) {
                // the external click probe is optional
            }
        });
    }

    private void setCommentListener() {
        commentLayout.setOnCommentListener(new CommentView.CommentListener() {
            // Annotated as needing login and network; after that, a missing video bean or empty
            // text stops here with a toast and no request is sent.
            @Override
            @NeedLogin
            @NeedNet
            public void onComment(CSDNEditText editText) {
                if (repository.getVideoBean() == null) {
                    ToastUtils.show("数据错误");
                    return;
                }

                //评论不能为空
                if (editText.getText() == null || editText.getText().length() == 0) {
                    Toast.makeText(activity, "评论不能为空", Toast.LENGTH_LONG).show();
                    return;
                }

                sendComment(editText);
            }
        });
    }

    /**
     * Builds a JSON body and posts it; a JSONException is only printed, and the request is still
     * sent with whatever fields were put before it.
     */
    private void sendComment(CSDNEditText editText) {

        JSONObject object = new JSONObject();

        try {
            if (commentLayout != null) {
                String replyUserName = "";

                // The view's tag takes precedence over the cached comment. prepareReply sets the
                // tag to the parent and clears the other field, so a plain reply names the
                // parent's author.
                if (commentLayout.getTag() != null) {
                    Object tag = commentLayout.getTag();
                    if (tag != null) {
                        if (tag instanceof HuoshanChildCommentBean) {
                            replyUserName = ((HuoshanChildCommentBean) tag).getUsername();
                        } else if (tag instanceof HuoshanVideoCommentBean) {
                            replyUserName = ((HuoshanVideoCommentBean) tag).getUsername();
                        }
                    }
                } else if (((HuoshanVideoCommentBean) commentLayout.getCacheObj()) != null) {
                    replyUserName = ((HuoshanVideoCommentBean) commentLayout.getCacheObj()).getUsername();
                }

                // An empty name leaves replyUsername out of the body, for example when the tag is
                // neither comment bean type.
                if (StringUtils2.isNotEmpty(replyUserName)) {
                    object.put("replyUsername", replyUserName);
                }
            }

            // resourceId comes from the video detail's group id, and parentId is always the
            // panel's parent, whichever user replyUsername names.
            object.put("resourceId", repository.getVideoBean().getDetail().group_id);
            object.put("parentId", parentComment.getId());
            object.put("content", editText.getOriginText());
            object.put("username", AccountUtils.getUsername());
            object.put("bizNo", "volcano_video");
            object.put("platform", "APP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the JSON text, sent with a UTF-8 JSON media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), NBSJSONObjectInstrumentation.toString(object));
        ApiClient.getService().postComment(requestBody).enqueue(new Callback<ResponseResult<HuoshanSendCommentResponse>>() {
            @Override
            @CallbackThread
            public void onResponse(Call<ResponseResult<HuoshanSendCommentResponse>> call, Response<ResponseResult<HuoshanSendCommentResponse>> response) {
                // Success needs all three: an HTTP success, a non-null body, and a body code of
                // 200; anything else shows the failure toast.
                if (!response.isSuccessful() || response.body() == null || response.body().code != 200) {
                    ToastUtils.show("评论失败");
                } else {
                    StatisticsUtils.trackVideoAction("详情页", "评论");
                    ToastUtils.show("评论成功");
                    // Closing the input and clearing the text happen only on success, so a failed
                    // post keeps the draft.
                    commentLayout.hideCommentFoot();
                    commentLayout.getEditText().setText("");
                    appendReply(response.body().getData());
                }
            }

            @Override
            @CallbackThread
            public void onFailure(Call<ResponseResult<HuoshanSendCommentResponse>> call, Throwable t) {
                ToastUtils.show("评论失败");
            }
        });
    }

    /**
     * Turns the server's echo of the new reply into a child bean so the list shows it without a
     * new fetch. Both counts rise by one, e.g. a parent with childCount 3 becomes 4, and the
     * listener is told after the model total changes.
     */
    private void appendReply(HuoshanSendCommentResponse response) {
        repository.setCommentCount(repository.getCommentCount() + 1);//更新总评论
        commentUpdateListener.onCommentUpdate();

        parentComment.setChildCount(parentComment.getChildCount() + 1);//单个评论回复增加
        HuoshanChildCommentBean childComment = new HuoshanChildCommentBean();
        childComment.setUserInfo(response.getUserInfo());
        childComment.setUserLike(response.isUserLike());
        childComment.setBizNo(response.getBizNo());
        childComment.setContent(response.getContent());
        childComment.setCreateTime(response.getCreateTime());
        childComment.setId(response.getId());
        childComment.setParentId(response.getParentId());
        childComment.setResourceId(response.getResourceId());
        childComment.setUsername(response.getUsername());
        childComment.setReplyUsername(response.getReplyUsername());
        childComment.setReplyUserInfo(response.getReplyUserInfo());

        // The newest reply goes to index 0 of allChild, and child is reduced to just this reply.
        // allChild is created when missing; child must already be non-null here.
        if (parentComment.getAllChild() == null) {
            parentComment.setAllChild(new ArrayList<>());
        }
        parentComment.getAllChild().add(0, childComment);
        parentComment.getChild().clear();
        parentComment.getChild().add(childComment);
        childAdapter.setItems(parentComment.getAllChild());
        childAdapter.notifyDataSetChanged();
        syncRefreshVisibility();
        // Tells other subscribers that this parent's replies changed, keyed by the parent's id.
        EventBus.getDefault().post(new HuoshanVideoCommentEvent("video.comment.refresh", parentComment.getId()));
    }

    /**
     * Shows the container only when allChild has at least one entry; null or empty hides it.
     */
    private void syncRefreshVisibility() {
        if (parentComment.getAllChild() != null && parentComment.getAllChild().size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    private void prepareReply() {
        // Targets the parent: the tag supplies replyUsername in sendComment, and the cached comment
        // is cleared so only the tag names the target.
        commentLayout.setHint("回复" + parentComment.getUserInfo().getNickName());
        commentLayout.showCommentInput();
        commentLayout.setTag(parentComment);
        commentLayout.setCacheObj(null);
    }
}
