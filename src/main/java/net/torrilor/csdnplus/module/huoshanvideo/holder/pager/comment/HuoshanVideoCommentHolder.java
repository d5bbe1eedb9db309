/*
 * Drives the comment pane of a video detail page. bindRepository resets paging to page 1, shows
 * the views, wires the comment bar and load-more, requests the first page and creates the adapter.
 * Comments are fetched 20 per page; each successful response advances the model's page, replaces
 * or extends the model's comment list, pushes it to the adapter and switches load-more against the
 * server's total. Sending posts a JSON body; a new top-level comment is inserted at the head of
 * the list, and a reply is handed to the adapter. Each change of the comment count is reported to
 * the CommentCountListener.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.view.edittext.CSDNEditText;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.adapter.HuoshanVideoCommentsAdapter;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.adapter.HuoshanVideoCommentsHolder;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanSendCommentResponse;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanVideoCommentBean;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanVideoCommentsResponse;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.event.HuoshanVideoCommentEvent;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;
import net.torrilor.view.refreshlayout.constant.RefreshState;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import unnamed.ApiClient;
import unnamed.CallbackThread;
import unnamed.VideoDetailModel;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.ToastUtils;
import unnamed.BaseHolder;
import unnamed.StatisticsUtils;
import unnamed.RefreshLayout;
import unnamed.AccountUtils;
import retrofit2.Response;

/**
 * description: 评论相关
 */
@NBSInstrumented
public class HuoshanVideoCommentHolder extends BaseHolder {

    @BindView(R.id.list_huoshan_video_detail_comments)
    public RecyclerView commentList;

    @BindView(R.id.layout_huoshan_video_detail_comment)
    public CommentView commentLayout;

    @BindView(R.id.layout_huoshan_video_detail_refresh)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_huoshan_video_detail_empty)
    public ImageView emptyImage;

    /**
     * Created by initCommentList during bindRepository; the request callbacks, refreshEmptyState
     * and insertSentComment all read it.
     */
    private HuoshanVideoCommentsAdapter adapter;

    private String authorName;

    /**
     * The shared model that holds the page, comment list and comment count. Only bindRepository
     * sets it, so it must be bound before load-more or sending can run.
     */
    private VideoDetailModel repository;

    /**
     * Must be set before bindRepository, because initCommentList passes the value it holds at that
     * time to the adapter.
     */
    private Map<String, Object> actionMap;

    private HuoshanVideoCommentsHolder.ReplysClickListener onShowAllClick;

    private CommentCountListener onCommentUpdate;

    public HuoshanVideoCommentHolder(BaseActivity activity, View itemView, HuoshanVideoCommentsHolder.ReplysClickListener replyClick,CommentCountListener onCommentUpdate) {
        super(activity, itemView);
        this.onShowAllClick = replyClick;
        this.onCommentUpdate = onCommentUpdate;
    }

    /**
     * The model's page holds the next page to fetch. bindRepository sets it to 1 and each
     * successful load adds one, so after pages 1 and 2 load it holds 3.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        int nextPage = repository.getPage();
        loadComments(nextPage);
    }

    private void loadComments(int page) {
        // Without a bean and its detail there is no group_id to query, so no request is made.
        if(null == repository.getVideoBean() || null == repository.getVideoBean().getDetail())
            return;
        // The page size is fixed at 20, and the business key "volcano_video" matches the one sent
        // when posting.
        ApiClient.getService().getHuoshanVideoComments(page, 20,"volcano_video", repository.getVideoBean().getDetail().group_id).enqueue(new Callback<ResponseResult<HuoshanVideoCommentsResponse>>() {
            @CallbackThread
            @Override
            public void onFailure(Call<ResponseResult<HuoshanVideoCommentsResponse>> call, Throwable t) {
                // Only a running load-more is finished; the first-page load started by
                // bindRepository does not put the layout into the Loading state.
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore(0);
                }
                refreshEmptyState();
            }

            @CallbackThread
            @Override
            public void onResponse(Call<ResponseResult<HuoshanVideoCommentsResponse>> call, Response<ResponseResult<HuoshanVideoCommentsResponse>> response) {
                if (refreshLayout.getState() == RefreshState.Loading)
                    refreshLayout.finishLoadMore(0);
                if (response.isSuccessful() && null != response.body() && null != response.body().getData()) {
                    // getTotal feeds the displayed count, while getTotalCount below decides
                    // whether more pages exist.
                    updateCommentCount(response.body().getData().getTotal());
                    // The page advances only on success, so a failed page is requested again on
                    // the next load-more.
                    repository.setPage(repository.getPage()+1);
                    // Page 1 replaces the list of a fresh bind; later pages are appended to it.
                    if(page == 1)
                        repository.setComments(response.body().getData().getList());
                    else
                        repository.getComments().addAll(response.body().getData().getList());
                    adapter.refreshReplies(repository.getComments());
                    // Example: with totalCount 45, two pages leave about 40 items and load-more
                    // stays on; the third page reaches 45 and turns it off.
                    if (adapter.getItemCount() >= response.body().getData().getTotalCount()) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
                // Runs after both success and failure so the empty image always matches the
                // adapter's contents.
                refreshEmptyState();
            }
        });
    }

    //评论回复
    private void sendComment(CSDNEditText editText) {
        JSONObject jsonObject = new JSONObject();
        long parentId = 0;
        try {
            // The comment view's cached object is the comment being replied to. showCommentInput
            // clears it, so a null value means a top-level comment and parentId stays 0.
            if (((HuoshanVideoCommentBean) commentLayout.getCacheObj()) != null) {
                HuoshanVideoCommentBean huoshanComment = ((HuoshanVideoCommentBean) commentLayout.getCacheObj());
                if (huoshanComment != null) {
                    // Replies are kept one level deep. Replying to a reply reuses its parent's id,
                    // and replying to a top-level comment uses its own id. Example: a reply to
                    // comment 7 whose parentId is 3 is sent with parentId 3.
                    if (huoshanComment.getParentId() != 0) {
                        jsonObject.put("parentId", huoshanComment.getParentId());
                        parentId = huoshanComment.getParentId();
                    } else {
                        jsonObject.put("parentId", huoshanComment.getId());
                        parentId = huoshanComment.getId();
                    }
                    jsonObject.put("replyUsername", huoshanComment.getUsername());
                }
            }
            jsonObject.put("resourceId", repository.getVideoBean().getDetail().group_id);
            jsonObject.put("content", editText.getOriginText());
            jsonObject.put("username", AccountUtils.getUsername());
            jsonObject.put("bizNo", "volcano_video");
            jsonObject.put("platform", "APP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Copied into a final local so the anonymous callback can read it.
        final long finalParentId = parentId;
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), NBSJSONObjectInstrumentation.toString(jsonObject));
        ApiClient.getService().sendHuoshanVideoComment(requestBody).enqueue(new Callback<ResponseResult<HuoshanSendCommentResponse>>() {
            @CallbackThread
            @Override
            public void onFailure(Call<ResponseResult<HuoshanSendCommentResponse>> call, Throwable t) {
                ToastUtils.show("评论失败");
            }

            @CallbackThread
            @Override
            public void onResponse(Call<ResponseResult<HuoshanSendCommentResponse>> call, Response<ResponseResult<HuoshanSendCommentResponse>> response) {
                // Success needs both an HTTP success and a body code of 200; anything else shows
                // the failure toast.
                if (response.isSuccessful() && null != response.body() && response.body().code == 200) {
                    StatisticsUtils.trackVideoEvent("详情页", "评论");
                    ToastUtils.show("评论成功");
                    // The input is hidden and cleared only on success, so after a failure the
                    // typed text remains for another try.
                    commentLayout.hideCommentFoot();
                    commentLayout.getEditText().setText("");
                    // A parent id of 0 means a new top-level comment, which is added locally;
                    // replies are passed to the adapter to place under their parent.
                    if (finalParentId == 0) {
                        insertSentComment(response.body().getData());
                    } else {
                        adapter.applySendCommentResponse(response.body().getData());
                    }
                } else {
                    ToastUtils.show("评论失败");
                }
            }
        });
    }

    public void dismissCommentInput() {
        commentLayout.hideCommentFoot();
    }

    /**
     * Updates the model and the listener together so the shown count and the stored count match.
     */
    private void updateCommentCount(int count) {
        repository.setCommentCount(count);
        onCommentUpdate.onCommentCountChanged(count);
    }

    /**
     * Static accessors let the comment listener class reach this holder's private model, activity
     * and send method.
     */
    public static VideoDetailModel getRepository(HuoshanVideoCommentHolder holder) {
        return holder.repository;
    }

    public static BaseActivity getActivity(HuoshanVideoCommentHolder holder) {
        return holder.activity;
    }

    public static void postComment(HuoshanVideoCommentHolder holder, CSDNEditText editText) {
        holder.sendComment(editText);
    }

    /**
     * With no items, the list is replaced by the empty image.
     */
    private void refreshEmptyState() {
        if (adapter.getItemCount() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread. Only events of type "video.comment.refresh" are handled, and
     * they refresh the replies under the event's parent id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HuoshanVideoCommentEvent huoshanVideoCommentEvent) {
        if ("video.comment.refresh".equals(huoshanVideoCommentEvent.getType())) {
            adapter.refreshReplies(huoshanVideoCommentEvent.getParentId());
        }
    }

    public void hideCommentViews() {
        refreshLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
    }

    /**
     * The count is raised before the list changes, so the load-more check below compares against
     * the new total. Example: count 20 becomes 21, and if the adapter then reports 21 items,
     * load-more is turned off.
     */
    private void insertSentComment(HuoshanSendCommentResponse response) {
        updateCommentCount(repository.getCommentCount() + 1);
        HuoshanVideoCommentBean bean = new HuoshanVideoCommentBean();
        bean.setUserInfo(response.getUserInfo());
        bean.setUserLike(response.isUserLike());
        bean.setBizNo(response.getBizNo());
        bean.setContent(response.getContent());
        bean.setCreateTime(response.getCreateTime());
        bean.setId(response.getId());
        bean.setParentId(response.getParentId());
        bean.setResourceId(response.getResourceId());
        bean.setUsername(response.getUsername());
        bean.setReplyUserInfo(response.getReplyUserInfo());
        // The new comment goes to index 0 so it appears at the top.
        repository.getComments().add(0, bean);
        adapter.refreshReplies(repository.getComments());
        if (adapter.getItemCount() >= repository.getCommentCount()) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        refreshEmptyState();
    }

    public interface CommentCountListener {
        void onCommentCountChanged(int count);
    }

    public boolean isCommentInputAvailable() {
        // Input counts as available only while the comment footer is shown and the app-wide
        // keyboard flag is false.
        return commentLayout.isCommentFootShown() && !CSDNApp.isShowKeyboard;
    }

    public void bindRepository(VideoDetailModel repository) {
        // If the user info is missing, the call returns before any state changes and the
        // previously bound model stays in place.
        if(null == repository.getVideoBean() || null == repository.getVideoBean().getDetail() || null == repository.getVideoBean().getDetail().user_info)
            return;
        // The page is reset before the model is stored, so the first load fetches page 1 and
        // load-more continues from page 2.
        repository.setPage(1);
        this.repository = repository;
        authorName = this.repository.getVideoBean().getDetail().user_info.name;
        // Reports zero until the first page's total arrives.
        updateCommentCount(0);
        refreshLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.VISIBLE);
        commentLayout.resetComment();
        initRefreshLayout();
        initCommentLayout();
        // The adapter is created only after this request is enqueued; the callbacks read it, so it
        // must already be set by the time they run.
        loadComments(1);
        initCommentList();
    }

    private void showCommentInput() {
        // Logged-out users get no input box from a tap on the comment bar.
        if(!AccountUtils.isLoggedIn())
            return;
        commentLayout.setHint("写评论……");
        // Clearing the cached reply target makes the next send a top-level comment.
        commentLayout.setCacheObj(null);
        commentLayout.showCommentInput();
    }

    private void setCommentListener(){
        // A new listener is set on each bind and replaces any earlier one.
        commentLayout.setOnCommentListener(new HuoshanVideoCommentHolder$1(this));
    }

    private void initCommentLayout() {
        commentLayout.hideUpView();
        commentLayout.hideCollect();
        commentLayout.hideShare();
        commentLayout.hideAtIcon();
        commentLayout.hideCommentLayout();
        commentLayout.setClickable(true);
        // A tap on the collapsed comment bar opens a fresh top-level input.
        commentLayout.setOnCommentClickEventListener(() -> {
            showCommentInput();
        });
        setCommentListener();
    }

    private void notifyCommentCount(){
        onCommentUpdate.onCommentCountChanged(repository.getCommentCount());
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableLoadMore(true);
        // Only load-more is wired; no pull-to-refresh listener is set here.
        this.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    private void initCommentList() {
        // The adapter receives notifyCommentCount so it can have the model's current count
        // reported to the listener.
        adapter = new HuoshanVideoCommentsAdapter(activity, commentLayout, actionMap, repository.getVideoBean(), repository, onShowAllClick,this::notifyCommentCount);
        commentList.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        commentList.setLayoutManager(linearLayoutManager);
    }

    public void setActionMap(Map<String, Object> actionMap) {
        this.actionMap = actionMap;
    }
}
