/*
 * Shows a live room's comments in a RecyclerView, filled from a paged fetch, from the room-entry
 * info, and from socket messages that EventBus delivers on the main thread. Socket items are not
 * shown at once: addCommentEntity queues them in pendingComments, and a Timer tick every second
 * posts appendPendingComments to the UI thread, which moves the batch into commentItems, the list
 * the adapter renders. autoScroll is turned off when the user starts scrolling and back on when
 * they reach the bottom or tap the bubble. It decides whether a new batch scrolls the list to its
 * end or, in portrait, shows the new-comment bubble. startTimer must be called before queued items
 * appear, and onDestroy cancels that timer.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.commentlist;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.EnterLiveRoomBean;
import net.torrilor.csdnplus.bean.InteractionListMsg;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.adapter.LiveCommentAdapter;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.holder.common.commentlist.entity.LiveCommentItemEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.commentlist.utils.OnCommentScrollListener;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.LiveDanmakuEvent;
import unnamed.DensityUtils4;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveSocketMessage;
import unnamed.LiveTypeInfo;
import unnamed.PraiseClickEvent;
import unnamed.RefreshLayout;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

public class LiveCommentListHolder extends BaseEventPresenter {

    /**
     * Wraps the comment list; its load-more gesture drives fetchComments once refreshComments has
     * run, and adjustLayoutWidth sets its width.
     */
    @BindView(R.id.layout_live_detail_comment_refresh)
    SmartRefreshLayout refreshLayout;
    /**
     * 评论区，接口拉取评论
     */
    @BindView(R.id.list_live_detail_comment)
    RecyclerView commentList;

    /**
     * 有新评论过来的气泡
     */
    @BindView(R.id.layout_live_detail_comment_list_new)
    CardView newCommentLayout;

    /**
     * Built in initCommentList over commentItems itself, so every change to that list must be
     * followed by a matching notify call here.
     */
    public LiveCommentAdapter adapter;

    /**
     * Shared with the adapter: positions passed to notifyItemRange calls are indexes in this list.
     */
    public ArrayList<LiveCommentItemEntity> commentItems = new ArrayList<>();

    /**
     * Next page to request, starting at 1; raised only after a page returns at least one item, so
     * a failed or empty fetch leaves it unchanged.
     */
    public int pageNum = 1;

    /**
     * Created by scheduleRefreshTimer; null until startTimer runs.
     */
    public Timer refreshTimer;

    public LiveDetailRepository repository;

    /**
     * True while arriving items should scroll the list to its end; when false, arriving items show
     * the bubble instead (portrait only).
     */
    public boolean autoScroll = true;

    //等待插入的列表
    public List<LiveCommentItemEntity> pendingComments = new ArrayList<>();

    /**
     * initCommentList reads refreshLayout and commentList, so those views must already be set when
     * super returns; newCommentLayout is looked up here directly from rootView.
     */
    public LiveCommentListHolder(OriginActivity activity, View rootView, LiveDetailRepository repository) {
        super(activity, rootView);
        this.repository = repository;
        newCommentLayout = rootView.findViewById(R.id.layout_live_detail_comment_list_new);
        initCommentList();
        adjustLayoutWidth();
    }

    /**
     * 隐藏新消息
     */
    private void hideNewCommentLayout() {
        newCommentLayout.setVisibility(View.GONE);
    }

    /**
     * Feeds each touch to the detector and ignores the view; the detector's result decides whether
     * the touch is consumed.
     */
    public static boolean handleTouch(GestureDetector gestureDetector, View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private void addScrollListener() {
        // Scroll start and reaching the bottom are forwarded to ScrollListener, which flips
        // autoScroll and hides the bubble.
        commentList.addOnScrollListener(new OnCommentScrollListener(new ScrollListener(this)));
    }

    public static void showDanmaku(LiveCommentItemEntity entity) {
        // Called from the socket handler 500 ms after a type "0" chat item is queued; the item
        // itself goes to whoever subscribes to this event.
        EventBus.getDefault().post(new LiveDanmakuEvent("live.danmaku.show", entity));
    }

    /**
     * 刷新评论
     */
    private void loadCommentsOnRefresh(String roomId, RefreshLayout refreshLayout) {
        // The refresh layout argument is unused; fetchComments finishes the load-more through the
        // field in its callbacks.
        fetchComments(roomId);
    }

    private void refreshCommentListLayout() {
        commentList.requestLayout();
    }

    private void scrollToLastItem() {
        try {
            // Runs 100 ms after scrollToBottomIfNeeded checked the count, so any exception from
            // the target position is caught and logged rather than thrown.
            commentList.smoothScrollToPosition(adapter.getItemCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNewCommentLayout() {
        newCommentLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Returns without a listener when the room disallows likes. Callbacks other than the single
     * tap return false, so those touches pass on to the RecyclerView and scrolling still works;
     * only the tap's up event is consumed. A second call replaces the touch listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindLikeGesture(LiveRoomBean dataBean) {
        if (!dataBean.isCanLike()) {
            return;
        }
        GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Posted on every single tap anywhere in the list, whichever item was tapped.
                EventBus.getDefault().post(new PraiseClickEvent("praise.button.click"));
                return true;

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        commentList.setOnTouchListener((v, event) -> handleTouch(gestureDetector, v, event));
    }

    public final void setupNewCommentButton() {
        // autoScroll is set true first, so the check below always passes and a tap on the bubble
        // always scrolls to the last item.
        newCommentLayout.setOnClickListener(v -> {
            //点击后继续自动滚动
            enableAutoScroll();
            //立刻隐藏
            postHideNewComment();
            // 滚动到底部
            if (autoScroll) scrollToBottomIfNeeded();
            // Reports the click through ASMProbeHelp after it has been handled.
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public final void setupScrollListenerDelayed() {
        // The scroll listener is attached 500 ms later; scrolls before then leave autoScroll
        // unchanged.
        commentList.postDelayed(this::addScrollListener, 500L);
    }

    public final void initCommentList() {
        // Both gestures stay off until refreshComments enables load-more; pull-to-refresh is never
        // turned on in this class.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // An IndexOutOfBoundsException during layout is caught and logged, so that layout
                // pass ends early instead of crashing the screen.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        };
        commentList.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        commentList.setItemAnimator(new DefaultItemAnimator());
        // Item changes are declared not to change the list's own size; appendPendingComments
        // requests a layout itself 200 ms after each batch.
        commentList.setHasFixedSize(true);
        //设置上下边缘渐隐
        commentList.setVerticalFadingEdgeEnabled(true);
        // Fades the top and bottom 40 dp of the list.
        commentList.setFadingEdgeLength(DensityUtils4.dp2px(40.0F));

        adapter = new LiveCommentAdapter(activity, commentItems, repository);
        commentList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // 配置并初始化组件
        setupNewCommentButton();
        setupScrollListenerDelayed();
    }

    /**
     * Only enables load-more; the first page is not fetched here, and each later gesture fetches
     * the next page for roomId.
     */
    public void refreshComments(String roomId) {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadCommentsOnRefresh(roomId, refreshLayout));
    }

    /**
     * Runs on the UI thread once per timer tick and returns at once when nothing is queued, so the
     * bubble and scroll react only to new items. A trailing entry message in the shown list is
     * dropped before the batch is appended, so at most one such message sits at the end. Example:
     * shown [a, b, enter] with queued [c, d] becomes [a, b, c, d], notified as one removal at 2
     * and then two insertions at 2.
     */
    public final void appendPendingComments() {
        try {
            if (pendingComments == null || pendingComments.size() <= 0) {
                return;
            }
            // The bubble is considered only in portrait and while the user has scrolled away;
            // showNewCommentIfVisible adds its own height check.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !autoScroll) {
                //有新消息之后手动控制气泡
                showNewCommentIfVisible();
            }
            //自动上线的一条评论先清理，在替换为其他评论
            if (commentItems.size() >= 1 && commentItems.get(commentItems.size() - 1).isEntryMessage()) {
                int position = commentItems.size() - 1;
                commentItems.remove(position);
                try {
                    adapter.notifyItemRangeRemoved(position, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int start = commentItems.size();
            commentItems.addAll(pendingComments);
            // start is read after the possible removal, so the inserted range matches the
            // positions just appended.
            adapter.notifyItemRangeInserted(start, pendingComments.size());
            //延迟200ms重新布局
            commentList.postDelayed(this::refreshCommentListLayout, 200L);
            //滚动到底部
            if (autoScroll) scrollToBottomIfNeeded();
            pendingComments.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests page pageNum of 20 comments in ascending order for the room and appends them to the
     * end of commentItems. On failure or an empty page, load-more is finished as failed and both
     * gestures are disabled, so this list requests no further pages.
     */
    public void fetchComments(String roomId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("liveId", roomId);
        params.put("sort", "asc");
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        ApiCall<ResponseResult<InteractionListMsg>> call = ApiClient.getApi().getInteractionList(params);
        call.enqueue(new ApiCallback<ResponseResult<InteractionListMsg>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<InteractionListMsg>> call, @NonNull Throwable t) {
                refreshLayout.finishLoadMore(false);
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<InteractionListMsg>> call, @NonNull ApiResponse<ResponseResult<InteractionListMsg>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    try {
                        InteractionListMsg data = response.body().getData();
                        List<LiveCommentItemEntity> list = data.getList();
                        // A null list is treated like an empty page.
                        if (list == null || list.size() <= 0) {
                            refreshLayout.finishLoadMore(false);
                            refreshLayout.setEnableRefresh(false);
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            commentItems.addAll(list);
                            // Rebinds every row after appending, rather than notifying only the
                            // added range.
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishLoadMore(true);
                            // Advanced only on a non-empty page; e.g. after page 1 returns 20
                            // items, the next gesture asks for page 2.
                            pageNum++;
                            // Stops paging once the shown count equals the server's totalElements;
                            // e.g. 40 shown of 40 total disables load-more. Statement, notice and
                            // socket items in commentItems count toward this size too.
                            if (commentItems.size() == data.getTotalElements()) {
                                refreshLayout.setEnableRefresh(false);
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public final void scrollToBottomIfNeeded() {
        try {
            // Skips an empty list; otherwise the scroll runs 100 ms later and reads the item count
            // again at that time.
            if (adapter.getItemCount() >= 1) {
                commentList.postDelayed(this::scrollToLastItem, 100L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRefreshVisibility(int visibility) {
        // Any value other than VISIBLE, INVISIBLE included, hides the layout with GONE.
        if (visibility == View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    //显示入场消息和之前的聊天记录
    public void showEnterRoomInfo(EnterLiveRoomBean info) {
        // Appends, in order, the room statement, the room notice when the repository has one, and
        // the last comments from the entry info, then notifies the whole inserted range at once.
        // When a notice is added, only the last two of those comments are kept.
        try {
            int start = commentItems.size();
            String statement = info.getStatement();
            LiveCommentItemEntity statementItem = new LiveCommentItemEntity();
            // The statement item is added whatever getStatement returns, null or empty included.
            statementItem.setStatement(true);
            statementItem.setMessage(statement);
            commentItems.add(statementItem);
            List<EnterLiveRoomBean.LastCommentBean> lastMessages = info.getLastComment();
            //增加notice
            if (repository != null && repository.getLiveRoomBean() != null && StringUtils.isNotEmpty(repository.getLiveRoomBean().getNotice())) {
                LiveCommentItemEntity notice = new LiveCommentItemEntity();
                notice.setMessage(repository.getLiveRoomBean().getNotice());
                notice.setNotice(true);
                commentItems.add(notice);
                //最多两条
                if (lastMessages != null && lastMessages.size() > 2) {
                    // Keeps the last two: for five comments, subList(3, 5) yields those at indexes
                    // 3 and 4. Without a notice every comment is kept.
                    lastMessages = lastMessages.subList(lastMessages.size() - 2, lastMessages.size());
                }
            }
            if (lastMessages != null && lastMessages.size() > 0) {
                List<LiveCommentItemEntity> lastComments = new ArrayList<>();
                for (int i = 0; i < lastMessages.size(); i++) {
                    EnterLiveRoomBean.LastCommentBean lastComment = lastMessages.get(i);
                    LiveCommentItemEntity item = new LiveCommentItemEntity();
                    item.setNickname(lastComment.getNickname());
                    item.setUsername(lastComment.getUsername());
                    item.setMessage(lastComment.getMessage());
                    item.setStyle(lastComment.style);
                    // ext and type are copied only when non-empty, leaving the item's own values
                    // otherwise.
                    if (!TextUtils.isEmpty(lastComment.ext)) {
                        item.setExt(lastComment.ext);
                    }
                    if (!TextUtils.isEmpty(lastComment.type)) {
                        item.setType(lastComment.type);
                    }
                    item.setImage(lastComment.getImage());
                    item.setAdmin(lastComment.isAdmin());
                    lastComments.add(item);
                }
                commentItems.addAll(lastComments);
                //新增后滚动到底部
                enableAutoScroll();
                scrollToBottomIfNeeded();
            }
            // start was read before the statement was added, so the range covers everything added
            // here; e.g. 3 items before plus statement, notice and two comments notifies 4
            // insertions at position 3.
            if (commentItems.size() > start) {
                adapter.notifyItemRangeInserted(start, commentItems.size() - start);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the bubble only when refreshLayout is as tall as its parent, which must be a
     * RelativeLayout; any other parent type throws ClassCastException, which is caught and logged
     * so the bubble stays hidden.
     */
    public final void showNewCommentIfVisible() {
        try {
            RelativeLayout parent = (RelativeLayout) refreshLayout.getParent();
            if (refreshLayout.getHeight() != parent.getHeight()) {
                return;
            }
            newCommentLayout.post(this::showNewCommentLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void enableAutoScroll() {
        autoScroll = true;
    }

    /**
     * First run is immediate, then every 1000 ms; each tick posts the append to the main thread. A
     * second call cancels the earlier timer and replaces refreshTimer, so onDestroy stops the only
     * one running.
     */
    public final void scheduleRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own thread; the field is read once so the null check and
                // the post use the same view, and commentList is null after unbind.
                RecyclerView list = commentList;
                if (list != null && adapter != null) {
                    // The tick itself never touches the lists; appendPendingComments runs on the
                    // view's UI thread.
                    list.post(LiveCommentListHolder.this::appendPendingComments);
                }
            }
        }, 0, 1000L);
    }

    public void startTimer() {
        scheduleRefreshTimer();
    }

    public final void disableAutoScroll() {
        autoScroll = false;
    }

    public final void adjustLayoutWidth() {
        // Skipped when no repository was given. Sets the wrapper's layout width to 70 percent of
        // the screen width, e.g. 756 px on a 1080 px screen; the cast needs RelativeLayout layout
        // params, and any exception is logged.
        if (repository == null) {
            return;
        }
        if (null != refreshLayout) {
            try {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
                lp.width = (int) (DisplayUtils.getScreenWidth(activity) * 0.7);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks, so items still queued in pendingComments are not
        // appended after this.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * Delivered on the main thread, the same thread that runs appendPendingComments, so queueing
     * here and draining there don't interleave.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage event) {
        // Only events of type live.socket.message with a non-empty command id are handled; ids
        // outside the four cases fall through the switch and are ignored.
        if ("live.socket.message".equals(event.getType())) {
            //获得聊天的消息
            LiveMediaContent content = event.getContent();
            if (content == null) {
                return;
            }
            if (!StringUtils.isNotEmpty(content.getCmdId())) {
                return;
            }
            switch (content.getCmdId()) {
                // Builds a chat item from the body; items whose type is exactly "0" are also sent
                // as danmaku 500 ms later.
                case "300":
                    LiveCommentItemEntity item = new LiveCommentItemEntity();
                    item.setNickname(content.getBody().getNickname());
                    item.setMessage(content.getBody().getContent());
                    item.setStyle(content.getBody().getStyle());
                    item.setImage(content.getBody().getImage());
                    item.setUsername(content.getBody().getUsername());
                    if (!TextUtils.isEmpty(content.getBody().getExt())) {
                        item.setExt(content.getBody().getExt());
                    }
                    if (!TextUtils.isEmpty(content.getBody().getType())) {
                        item.setType(content.getBody().getType());
                    }
                    item.setAdmin(content.getBody().isAdmin());
                    item.setEntryMessage(false);
                    addCommentEntity(item);
                    if (!TextUtils.isEmpty(item.getType()) && "0".equals(item.getType())) {
                        //添加一条弹幕
                        commentList.postDelayed(() -> showDanmaku(item), 500L);
                    }

                    break;
                // The notice item carries only the body's notice text, with no nickname or style.
                case "701":
                    LiveCommentItemEntity notice = new LiveCommentItemEntity();
                    notice.setMessage(content.getBody().getNotice());
                    notice.setNotice(true);
                    addCommentEntity(notice);
                    break;
                // Entry items are flagged, so addCommentEntity and appendPendingComments replace a
                // trailing one with the next item; only the latest entry can stay at the end of
                // the list.
                case "600":
                    //进入直播间信息
                    LiveCommentItemEntity entity = new LiveCommentItemEntity();
                    entity.setNickname(content.getBody().getNickname());
                    entity.setUsername(content.getBody().getUser_name());
                    entity.setMessage("进入直播间");
                    entity.setStyle(content.getBody().getStyle());
                    entity.setAdmin(content.getBody().isAdmin());
                    entity.setEntryMessage(true);
                    addCommentEntity(entity);
                    break;
                case "909":
                    //关注消息显示在评论区里面
                    if (!UserSession.isCurrentUser(content.getBody().getUsername())) {
                        repository.setFansCount(repository.getFansCount() + 1);
                        EventBus.getDefault().post(new LiveTypeInfo("live.author.fans"));
                    }
                    LiveCommentItemEntity follow = new LiveCommentItemEntity();
                    follow.setNickname(content.getBody().getNickname());
                    follow.setUsername(content.getBody().getUsername());
                    follow.setMessage("关注了主播");
                    follow.setStyle(content.getBody().getStyle());
                    follow.setFollow(true);
                    follow.setAdmin(content.getBody().isAdmin());
                    follow.setEntryMessage(false);
                    addCommentEntity(follow);
                    break;
            }
        }
    }

    public final void addCommentEntity(LiveCommentItemEntity commentEntity) {
        try {
            // Drops null items and items with neither message nor image; && binds tighter than ||,
            // so both must be empty for an item to be dropped.
            if (commentEntity == null || StringUtils.isEmpty(commentEntity.getMessage()) && StringUtils.isEmpty(commentEntity.getImage())) {
                return;
            }
            //每一次增加一个消息之前去掉入场消息
            if (pendingComments.size() >= 1 && pendingComments.get(pendingComments.size() - 1).isEntryMessage()) {
                pendingComments.remove(pendingComments.size() - 1);
            }
            pendingComments.add(commentEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRefreshStateChanged(int newStatus) {
        //状态为2时隐藏新消息气泡
        if (newStatus == 2) {
            postHideNewComment();
        }
    }

    public final void postHideNewComment() {
        // Posted rather than applied at once, so the hide runs after work already posted to the
        // bubble, such as a show queued by showNewCommentIfVisible.
        newCommentLayout.post(this::hideNewCommentLayout);
    }
}
