/*
 * Feeds the publisher's live comment list. Socket events arrive on the main thread, are turned
 * into LiveCommentItemEntity objects and are queued in pendingComments. A one-second Timer posts
 * flushPendingComments to the list, which moves the queue into comments in batches and notifies
 * the adapter. Entry messages are collapsed, so at most one entry line exists, and only as the
 * last row of the queue or the list. Auto-scroll follows the scroll listener: scrolling away stops
 * it and makes flushes show the new-comment card, while reaching the bottom or tapping the card
 * restores it.
 */
package net.torrilor.csdnplus.module.live.publish.holder.comment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.EnterLiveRoomBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.adapter.LiveCommentAdapter;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.holder.common.commentlist.entity.LiveCommentItemEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.commentlist.utils.OnCommentScrollListener;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import unnamed.LiveCommentType;
import unnamed.DisplayUtils;
import unnamed.LiveEvent;
import unnamed.ApiResponse;
import unnamed.FansEvent;
import unnamed.ApiCall;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiCallback;
import unnamed.ScrollCallback;
import unnamed.BaseEventPresenter;

public class LivePublishCommentHolder extends BaseEventPresenter {
    @BindView(R.id.list_live_publish_comment)
    RecyclerView commentList;
    @BindView(R.id.layout_live_publish_comment)
    LinearLayout commentLayout;
    @BindView(R.id.layout_live_publish_comment_container)
    LinearLayout containerLayout;
    @BindView(R.id.layout_live_publish_comment_list_new)
    CardView newCommentLayout;

    /**
     * The adapter is created in setupCommentList over this same comments list, so every change to
     * comments must be followed by an adapter notify call, as flushPendingComments and
     * loadEnterRoomData do.
     */
    public LiveCommentAdapter adapter;
    public List<LiveCommentItemEntity> comments = new ArrayList<>();
    public Timer refreshTimer;
    /**
     * This flag is true while the user follows the newest comment. It becomes false after
     * scrolling away, which makes flushes try to show the new-comment card instead of scrolling.
     */
    public boolean autoScrollEnabled = true;
    /**
     * This list is the queue filled between timer ticks. The event handler (MAIN thread mode) and
     * the posted flush both run on the main thread, so the Timer thread itself never touches this
     * list.
     */
    public List<LiveCommentItemEntity> pendingComments = new ArrayList<>();
    public LivePublishRepository repository;

    /**
     * repository is assigned before applyContainerWidth because that method skips its work while
     * repository is null.
     */
    public LivePublishCommentHolder(BaseActivity activity, View rootView, LivePublishRepository livePublishRepository) {
        super(activity, rootView);
        this.repository = livePublishRepository;
        applyContainerWidth();
    }

    /**
     * Fires immediately, then every 1000 ms on the Timer's own thread. A second call cancels the
     * earlier timer and replaces refreshTimer, so onDestroy stops the only one running.
     */
    public final void startRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        TimerTask refreshTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread. commentList is null after unbinding and adapter
                // is null until setupCommentList runs; in either case the tick does nothing. Views
                // may only be changed on the UI thread, so the flush is posted to the list rather
                // than run here.
                if (commentList != null && adapter != null) {
                    commentList.post(() -> flushPendingComments());
                }
            }
        };
        refreshTimer.schedule(refreshTask, 0, 1000);
    }

    public void startRefreshing() {
        startRefreshTimer();
    }

    private void hideNewCommentLayout() {
        newCommentLayout.setVisibility(View.GONE);
    }

    private void showNewCommentLayout() {
        newCommentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the container width to 70% of the screen width, for example 1080 px gives 756 px. It
     * edits the existing LayoutParams object in place, and a failed cast or lookup is printed and
     * ignored.
     */
    public final void applyContainerWidth() {
        if (repository != null && containerLayout != null) {
            try {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
                params.width = (int) (DisplayUtils.getScreenWidth(activity) * 0.7);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancelling stops future ticks, but a flush already posted to the list by an earlier tick
     * still runs.
     */
    @Override
    public void onDestroy() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage event) {
        // Only socket messages of this type are handled, and a missing content or empty cmdId is
        // dropped. Each handled cmdId builds one entity and queues it with addPendingComment, so
        // it appears on the next timer tick rather than at once.
        if ("live.socket.message".equals(event.getType())) {
            LiveMediaContent liveMediaContent = event.getContent();
            if (liveMediaContent == null || !StringUtils2.isNotEmpty(liveMediaContent.getCmdId())) {
                return;
            }
            switch (liveMediaContent.getCmdId()) {
                case "300":
                    LiveCommentItemEntity commentEntity = new LiveCommentItemEntity();
                    commentEntity.setNickname(liveMediaContent.getBody().getNickname());
                    commentEntity.setMessage(liveMediaContent.getBody().getContent());
                    commentEntity.setStyle(liveMediaContent.getBody().getStyle());
                    commentEntity.setImage(liveMediaContent.getBody().getImage());
                    commentEntity.setUsername(liveMediaContent.getBody().getUsername());
                    // ext and type are copied only when they are non-empty; otherwise the entity
                    // keeps its own defaults.
                    if (!TextUtils.isEmpty(liveMediaContent.getBody().getExt())) {
                        commentEntity.setExt(liveMediaContent.getBody().getExt());
                    }
                    if (!TextUtils.isEmpty(liveMediaContent.getBody().getType())) {
                        commentEntity.setType(liveMediaContent.getBody().getType());
                    }
                    commentEntity.setAdmin(liveMediaContent.getBody().isAdmin());
                    commentEntity.setEntryMessage(false);
                    addPendingComment(commentEntity);
                    // Comments of type "0" are also sent as a danmaku event half a second later,
                    // using the same entity object queued above.
                    if (!TextUtils.isEmpty(commentEntity.getType()) && "0".equals(commentEntity.getType())) {
                        commentList.postDelayed(() -> postDanmaku(commentEntity), 500);
                    }
                    break;
                case "909":
                    // The fans count in the shared repository is raised by one locally and
                    // announced with the same FansEvent name that LiveAnchorLayout posts after
                    // loading the count.
                    repository.setFansCount(repository.getFansCount() + 1);
                    EventBus.getDefault().post(new FansEvent("live.author.fans"));
                    LiveCommentItemEntity fansCommentEntity = new LiveCommentItemEntity();
                    fansCommentEntity.setNickname(liveMediaContent.getBody().getNickname());
                    fansCommentEntity.setUsername(liveMediaContent.getBody().getUsername());
                    fansCommentEntity.setMessage("关注了主播");
                    fansCommentEntity.setStyle(liveMediaContent.getBody().getStyle());
                    fansCommentEntity.setFollow(true);
                    fansCommentEntity.setAdmin(liveMediaContent.getBody().isAdmin());
                    fansCommentEntity.setEntryMessage(false);
                    addPendingComment(fansCommentEntity);
                    break;
                case "600":
                    LiveCommentItemEntity entryEntity = new LiveCommentItemEntity();
                    entryEntity.setNickname(liveMediaContent.getBody().getNickname());
                    entryEntity.setUsername(liveMediaContent.getBody().getUser_name());
                    entryEntity.setMessage("进入直播间");
                    entryEntity.setStyle(liveMediaContent.getBody().getStyle());
                    entryEntity.setAdmin(liveMediaContent.getBody().isAdmin());
                    // Marking this as an entry message lets the next queued item, or the next
                    // flush, replace it.
                    entryEntity.setEntryMessage(true);
                    addPendingComment(entryEntity);
                    break;
                case "701":
                    LiveCommentItemEntity noticeEntity = new LiveCommentItemEntity();
                    // A notice with empty text is dropped by addPendingComment, because the entity
                    // has no image either.
                    noticeEntity.setMessage(liveMediaContent.getBody().getNotice());
                    noticeEntity.setNotice(true);
                    addPendingComment(noticeEntity);
                    break;
            }
        }
    }

    /**
     * Null items, and items with neither a message nor an image, are dropped. If the queue ends
     * with an entry message, that message is removed before the new item is added. For example,
     * queue [A, enter(X)] plus enter(Y) gives [A, enter(Y)], and then adding B gives [A, B].
     */
    public final void addPendingComment(LiveCommentItemEntity liveCommentItemEntity) {
        if (liveCommentItemEntity != null) {
            if (StringUtils2.isEmpty(liveCommentItemEntity.getMessage()) && StringUtils2.isEmpty(liveCommentItemEntity.getImage())) {
                return;
            }
            if (this.pendingComments.size() >= 1) {
                List<LiveCommentItemEntity> list = this.pendingComments;
                LiveCommentItemEntity lastEntity = list.get(list.size() - 1);
                if (lastEntity.isEntryMessage()) {
                    List<LiveCommentItemEntity> pendingList = this.pendingComments;
                    pendingList.remove(pendingList.size() - 1);
                }
            }
            this.pendingComments.add(liveCommentItemEntity);
        }
    }

    /**
     * This is the timer's work on the main thread. When auto-scroll is off, it first tries to show
     * the new-comment card. An entry message at the end of comments is removed and reported before
     * the batch is appended, so entry lines only ever occupy the last row.
     */
    public final void flushPendingComments() {
        try {
            List<LiveCommentItemEntity> list = this.pendingComments;
            if (list != null && list.size() > 0) {
                if (!autoScrollEnabled) {
                    showNewCommentIfAtBottom();
                }
                if (this.comments.size() >= 1 && this.comments.get(this.comments.size() - 1) != null && this.comments.get(this.comments.size() - 1).isEntryMessage()) {
                    int position = this.comments.size() - 1;
                    this.comments.remove(position);
                    try {
                        this.adapter.notifyItemRangeRemoved(position, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The insert position is read from the adapter after the removal, so the new range
                // starts where the list now ends.
                int start = this.adapter.getItemCount();
                this.comments.addAll(this.pendingComments);
                try {
                    adapter.notifyItemRangeInserted(start, this.pendingComments.size());
                    commentList.postDelayed(() -> relayoutComments(), 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (autoScrollEnabled) {
                    scrollToLatestDelayed();
                }
                // The queue is cleared only after the notify call above has used its size.
                this.pendingComments.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void relayoutComments() {
        commentList.requestLayout();
    }

    public final void scrollToLatestDelayed() {
        commentList.postDelayed(() -> scrollToLatest(), 100);
    }

    private void scrollToLatest() {
        try {
            commentList.smoothScrollToPosition(this.adapter.getItemCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The card is shown only when the list is exactly as tall as its parent, that is, once it has
     * grown to fill the space. A shorter list shows nothing. The parent must be a RelativeLayout;
     * if the cast fails, the exception is printed and no card appears.
     */
    public final void showNewCommentIfAtBottom() {
        try {
            RelativeLayout relativeLayout = (RelativeLayout) commentList.getParent();
            if (commentList.getHeight() != relativeLayout.getHeight()) {
                return;
            }
            newCommentLayout.post(() -> showNewCommentLayout());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void disableAutoScroll() {
        autoScrollEnabled = false;
    }

    public final void enableAutoScroll() {
        autoScrollEnabled = true;
    }

    public final void hideNewCommentDeferred() {
        newCommentLayout.post(() -> hideNewCommentLayout());
    }

    /**
     * A tap on the card returns to following the newest comment. Auto-scroll is switched back on,
     * the card is hidden and the list scrolls to the last row, then the click is reported to the
     * tracking helper.
     */
    public final void setupNewCommentButton() {
        newCommentLayout.setOnClickListener(v -> {
            enableAutoScroll();
            hideNewCommentDeferred();
            if (autoScrollEnabled) {
                scrollToLatestDelayed();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }

    /**
     * Links the user's scrolling to auto-scroll. Leaving the bottom turns it off. Returning to the
     * bottom turns it on, hides the card and posts a LiveCommentType event for other subscribers.
     */
    public final void setupScrollListener() {
        commentList.addOnScrollListener(new OnCommentScrollListener(new ScrollCallback() {
            @Override
            public void onScrolledAway() {
                disableAutoScroll();
            }

            @Override
            public void onScrollToBottom() {
                enableAutoScroll();
                hideNewCommentDeferred();
                EventBus.getDefault().post(new LiveCommentType("live.publish.comment.bottom"));
            }
        }));
    }

    /**
     * When orientation is 1, the container is 318 dp tall and 70% of the screen width. Any other
     * value gives 180 dp and 70% of the screen height and also hides the card; for example, a 1920
     * px screen height gives a width of 1344 px.
     */
    public void applyLayoutMode(int orientation) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
        if (orientation == 1) {
            params.height = DisplayUtils.dp2pxSafe(activity, 318.0F);
            params.width = (int) (DisplayUtils.getScreenWidth(activity) * 0.7);
        } else {
            params.height = DisplayUtils.dp2pxSafe(activity, 180.0F);
            params.width = (int) (DisplayUtils.getScreenHeight(activity) * 0.7);
            hideNewCommentDeferred();
        }
    }

    /**
     * Hands the comment to EventBus subscribers as a LiveEvent; nothing in this class draws it.
     */
    public static void postDanmaku(LiveCommentItemEntity entity) {
        EventBus.getDefault().post(new LiveEvent("live.danmaku.show", entity));
    }

    /**
     * Seeds the list when joining the room, and is skipped when the repository has no live id. On
     * a body with code 200, the rows are added in this order: the statement, then the room notice
     * if the repository's room bean has a non-empty one, then the last comments. When a notice is
     * added, only the last two comments are kept; for example, five comments leave the fourth and
     * fifth. Request failures are ignored.
     */
    public void loadEnterRoomData() {
        if (!StringUtils2.isEmpty(repository.getLiveId())) {
            ApiClient.getLiveApi().enterLiveRoom(repository.getLiveId()).enqueue(new ApiCallback<ResponseResult<EnterLiveRoomBean>>() {

                @Override
                public void onResponse(@NonNull ApiCall<ResponseResult<EnterLiveRoomBean>> call, @NonNull ApiResponse<ResponseResult<EnterLiveRoomBean>> response) {
                    if (response.body() != null && response.body().getCode() == 200) {
                        EnterLiveRoomBean dataResult = response.body().data;
                        LivePublishCommentHolder.this.commentLayout.setVisibility(View.VISIBLE);
                        String statement = dataResult.getStatement();
                        LiveCommentItemEntity commentEntity = new LiveCommentItemEntity();
                        commentEntity.setStatement(true);
                        commentEntity.setMessage(statement);
                        // start marks where this batch begins, so a single range insert covers the
                        // statement, the notice and the comments.
                        int start = LivePublishCommentHolder.this.comments.size();
                        // The statement row goes straight into comments, not through
                        // addPendingComment, so it is kept even when its text is empty.
                        LivePublishCommentHolder.this.comments.add(commentEntity);
                        List<EnterLiveRoomBean.LastCommentBean> lastCommentList = dataResult.getLastComment();
                        if (!(LivePublishCommentHolder.this.repository == null || LivePublishCommentHolder.this.repository.getLiveRoomBean() == null || !StringUtils2.isNotEmpty(LivePublishCommentHolder.this.repository.getLiveRoomBean().getNotice()))) {
                            LiveCommentItemEntity noticeEntity = new LiveCommentItemEntity();
                            noticeEntity.setMessage(LivePublishCommentHolder.this.repository.getLiveRoomBean().getNotice());
                            noticeEntity.setNotice(true);
                            LivePublishCommentHolder.this.comments.add(noticeEntity);
                            if (lastCommentList != null && lastCommentList.size() > 2) {
                                lastCommentList = lastCommentList.subList(lastCommentList.size() - 2, lastCommentList.size());
                            }
                        }
                        try {
                            if (!(lastCommentList == null || lastCommentList.size() <= 0)) {
                                List<LiveCommentItemEntity> commentItemEntityList = new ArrayList<>();
                                for (EnterLiveRoomBean.LastCommentBean entity : lastCommentList) {
                                    LiveCommentItemEntity lastCommentEntity = new LiveCommentItemEntity();
                                    lastCommentEntity.setNickname(entity.getNickname());
                                    lastCommentEntity.setUsername(entity.getUsername());
                                    lastCommentEntity.setMessage(entity.getMessage());
                                    lastCommentEntity.setStyle(entity.style);
                                    if (!TextUtils.isEmpty(entity.ext)) {
                                        lastCommentEntity.setExt(entity.ext);
                                    }
                                    if (!TextUtils.isEmpty(entity.type)) {
                                        lastCommentEntity.setType(entity.type);
                                    }
                                    lastCommentEntity.setImage(entity.getImage());
                                    lastCommentEntity.setAdmin(entity.isAdmin());
                                    commentItemEntityList.add(lastCommentEntity);
                                }
                                LivePublishCommentHolder.this.comments.addAll(commentItemEntityList);
                                LivePublishCommentHolder.this.commentList.smoothScrollToPosition(LivePublishCommentHolder.this.adapter.getItemCount() - 1);
                            }
                            // This notifies every row added in this callback, including the
                            // statement and notice when there are no last comments.
                            LivePublishCommentHolder.this.adapter.notifyItemRangeInserted(start, LivePublishCommentHolder.this.comments.size() - start);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull ApiCall<ResponseResult<EnterLiveRoomBean>> call, @NonNull Throwable t) {
                }
            });
        }
    }

    public void hideCommentLayout() {
        commentLayout.setVisibility(View.GONE);
    }

    /**
     * The list is built before it is shown. This is where the adapter is created, so timer ticks
     * only flush after this call.
     */
    public void showCommentLayout() {
        setupCommentList();
        commentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each call installs a new layout manager and a new adapter over the same comments list. It
     * also sets the card's click listener and registers one more scroll listener.
     */
    @SuppressLint("WrongConstant")
    public final void setupCommentList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity) {

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // An IndexOutOfBoundsException during layout is printed and swallowed. If comments
                // and the adapter's notifications disagree, that layout pass is skipped instead of
                // crashing the app.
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
        this.commentList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        this.commentList.setItemAnimator(new DefaultItemAnimator());
        // With a fixed size, adapter changes do not make the RecyclerView request a new layout of
        // itself; relayoutComments does that after each flush.
        this.commentList.setHasFixedSize(true);
        this.commentList.setVerticalFadingEdgeEnabled(true);
        // Rows fade over 40 dp at the top and bottom edges.
        this.commentList.setFadingEdgeLength(DisplayUtils.dp2px(activity, 40.0F));
        adapter = new LiveCommentAdapter(activity, comments);
        this.commentList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        setupNewCommentButton();
        setupScrollListener();
    }

    /**
     * These static accessors forward to this instance's members for code that holds only a
     * reference to the holder.
     */
    public static List getComments(LivePublishCommentHolder livePublishCommentHolder) {
        return livePublishCommentHolder.comments;
    }

    public static LivePublishRepository getRepository(LivePublishCommentHolder livePublishCommentHolder) {
        return livePublishCommentHolder.repository;
    }

    public static LiveCommentAdapter getAdapter(LivePublishCommentHolder livePublishCommentHolder) {
        return livePublishCommentHolder.adapter;
    }

    public static void triggerHideNewComment(LivePublishCommentHolder livePublishCommentHolder) {
        livePublishCommentHolder.hideNewCommentDeferred();
    }

    public static void triggerEnableAutoScroll(LivePublishCommentHolder livePublishCommentHolder) {
        livePublishCommentHolder.enableAutoScroll();
    }

    public static void triggerDisableAutoScroll(LivePublishCommentHolder livePublishCommentHolder) {
        livePublishCommentHolder.disableAutoScroll();
    }

    public static void triggerFlushPending(LivePublishCommentHolder livePublishCommentHolder) {
        livePublishCommentHolder.flushPendingComments();
    }
}
