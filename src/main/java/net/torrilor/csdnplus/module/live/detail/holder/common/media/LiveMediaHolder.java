/*
 * Keeps the media panel of a live detail screen in step with socket messages. It holds four media
 * layouts at positions 1, 2, 4 and 5 and fills them once from a snapshot map through bindMedias.
 * EventBus handlers on the main thread then route add, update, remove and delete messages to the
 * layout matching each message's position string. The fields lotteryActive and panelShown are
 * shared state that updateScrollHeight reads to size the scroll container. scrollHeightDp is the
 * limit the scroll button logic compares the content height against, and the button toggles
 * between jumping to the top and to the bottom.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LivePlayerShowControl;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.media.view.LiveMediaLayout;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseHolder;
import unnamed.DensityUtils;
import unnamed.EventBusHelper;
import unnamed.LiveHelper;
import unnamed.LiveSocketEvent;
import unnamed.LotteryCountdownEvent;
import unnamed.Logger;
import unnamed.MediaEvent;
import unnamed.MediaOpener;
import unnamed.MediaRemovedEvent;
import unnamed.MediaStartHandler;
import unnamed.MediaStopHandler;
import unnamed.MediaUtils;
import unnamed.ScreenUtils;
import unnamed.TextUtils;
import unnamed.VoteCountEvent;

public class LiveMediaHolder extends BaseHolder {

    @BindView(R.id.layout_live_detail_medias_root)
    RelativeLayout rootLayout; //主布局显示隐藏控制
    @BindView(R.id.layout_live_detail_medias_content)
    LinearLayout contentLayout; //主内容布局，控制整体的Y轴位置
    @BindView(R.id.iv_live_detail_medias_scroll)
    ImageView scrollButton;
    @BindView(R.id.layout_live_detail_medias_scroll_container)
    FrameLayout scrollContainerLayout;
    @BindView(R.id.view_live_detail_medias_scroll)
    NestedScrollView scrollView; //滚动布局
    @BindView(R.id.layout_live_detail_medias_scroll_content)
    LinearLayout scrollContentLayout; //滚动内容布局
    //具体布局
    @BindView(R.id.layout_live_detail_media_1)
    LiveMediaLayout mediaLayout1;
    @BindView(R.id.layout_live_detail_media_2)
    LiveMediaLayout mediaLayout2;
    @BindView(R.id.layout_live_detail_media_4)
    LiveMediaLayout mediaLayout4;
    @BindView(R.id.layout_live_detail_media_5)
    LiveMediaLayout mediaLayout5;

    /**
     * Set when a 906 message is present, either in the snapshot's position "6" list or live.
     * Cleared by a deleted 906 or by the "media.close.goods" event.
     */
    private boolean lotteryActive = false;
    /**
     * True only after updateLayoutForState(1); any other state sets it false.
     */
    private boolean panelShown = true;
    /**
     * Passed to every media layout in init and to MediaOpener when content is opened.
     */
    private LiveDetailRepository repository;

    //控制scrollView内容的长度
    private int scrollHeightDp = 210;

    /**
     * The order of steps matters: the layouts are initialised before any listener can fire, and
     * both constructors run the same three init steps.
     */
    public LiveMediaHolder(BaseActivity activity, View itemView, LiveDetailRepository repository) {
        super(activity, itemView);
        this.repository = repository;
        initMediaLayouts();
        initScrollListeners();
        initLayoutChangeListener();
    }

    /***
     *
     * 构造函数
     */
    public LiveMediaHolder(BaseActivity activity, LiveDetailRepository repository) {
        // Same setup as the itemView constructor; only the BaseHolder constructor used differs.
        super(activity);
        this.repository = repository;
        initMediaLayouts();
        initScrollListeners();
        initLayoutChangeListener();
    }

    public void updateMargins() {
        // Each media layout gets a right gap of 16 dp, and the whole content block sits 80 dp
        // above the bottom. Both values are converted to pixels for the current density.
        int horizontal = DensityUtils.dpToPx(activity, 16);
        int vertical = DensityUtils.dpToPx(activity, 80);
        ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).setMargins(0, 0, 0, vertical);
        ((LinearLayout.LayoutParams) mediaLayout4.getLayoutParams()).setMargins(0, 0, horizontal, 0);
        ((LinearLayout.LayoutParams) mediaLayout5.getLayoutParams()).setMargins(0, 0, horizontal, 0);
        ((LinearLayout.LayoutParams) mediaLayout1.getLayoutParams()).setMargins(0, 0, horizontal, 0);
        ((LinearLayout.LayoutParams) mediaLayout2.getLayoutParams()).setMargins(0, 0, horizontal, 0);
    }

    public void updateLayoutForState(int layoutState) {
        // Layouts are reset before the margins change, so state from the previous layout mode does
        // not carry over.
        resetAllLayouts();
        int dp54 = DensityUtils.dpToPx(activity, 54);
        int dp80 = DensityUtils.dpToPx(activity, 80);
        // State 1 gives an 80 dp bottom margin; any other value gives 54 dp. The root is made
        // visible in both cases.
        if (layoutState == 1) {
            panelShown = true;
            rootLayout.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).setMargins(0, 0, 0, dp80);
        } else {
            panelShown = false;
            rootLayout.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).setMargins(0, 0, 0, dp54);
        }
        updateScrollHeight();
    }

    public void bindMedias(Map<String, List<LiveMediaEntity>> medias) {
        // The lottery flag is computed from position "6" before the height update, which reads it.
        // medias must not be null.
        updateLotteryFlag(medias);
        updateScrollHeight();
        // A position missing from the map yields null, and bindLayoutMedias skips it, so that
        // layout keeps its current content.
        bindLayoutMedias(mediaLayout1, medias.get("1"));
        bindLayoutMedias(mediaLayout2, medias.get("2"));
        bindLayoutMedias(mediaLayout4, medias.get("4"));
        bindLayoutMedias(mediaLayout5, medias.get("5"));
    }

    private void initMediaLayouts() {
        // All four layouts share one no-op callback.
        LiveMediaLayout.Callback callback = LiveMediaHolder::emptyCallback;
        mediaLayout1.init(activity, repository, callback);
        mediaLayout2.init(activity, repository, callback);
        mediaLayout4.init(activity, repository, callback);
        mediaLayout5.init(activity, repository, callback);
    }

    /**
     * 初始化滚动监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initScrollListeners() {
        // Any scroll movement re-evaluates the button's icon and click action, so they follow the
        // user's position.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        // The touch listener only observes moves and does not consume them, so the scroll view
        // still scrolls.
        scrollView.setOnTouchListener((v, event) -> handleScrollTouch(v, event));
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        updateScrollButtonAction();
    }

    /**
     * Posts "media.scrolled" once for each ACTION_MOVE event. Returning false leaves the event to
     * NestedScrollView.
     */
    private static boolean handleScrollTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            EventBusHelper.getInstance().post(new MediaEvent("media.scrolled"));
        }
        return false;
    }

    /**
     * 初始化布局位置变化回调
     */
    private void initLayoutChangeListener() {
        // Every relayout of the scroll content, including when medias are added or removed,
        // re-runs the overflow check.
        scrollContentLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onScrollContentLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

    private void onScrollContentLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //在绘制完之后，再进行高度对比，给右侧图片加入事件
        scheduleScrollCheck();
    }


    /**
     * 绑定布局内容
     */
    private void bindLayoutMedias(LiveMediaLayout layout, List<LiveMediaEntity> medias) {
        // A null list is ignored. Otherwise the layout receives the list first, then 902 entries
        // are passed to the start handler and 903 entries to the stop handler; entries with a null
        // entity, content or body are skipped.
        if (medias != null) {
            layout.setMedias(medias);
            prepareMedias(medias);
            prepareMediaList(medias);

        }
    }

    private void addMedia(LiveMediaContent content) {
        // A null content or body is dropped before anything runs. A 902 message reaches
        // MediaStartHandler even when its position matches no layout (for example "6"), since the
        // handler runs before the lookup.
        if (content == null || content.getBody() == null) {
            return;
        }
        handleMediaStart(content);
        LiveMediaLayout layout = selectLayout(content);
        if (layout != null) {
            layout.addMedia(content);
        }
    }

    private void removeMedia(LiveMediaContent content) {
        // No null check here: content and its body must be non-null, because selectLayout reads
        // the body's position.
        LiveMediaLayout layout = selectLayout(content);
        if (layout != null) {
            layout.removeMedia(content);
        }
    }

    private void updateMedia(LiveMediaContent content) {
        // A 903 message reaches MediaStopHandler before the layout is updated. An unknown position
        // still runs the handler but changes no layout.
        if (content == null || content.getBody() == null) {
            return;
        }
        handleMediaStop(content);
        LiveMediaLayout layout = selectLayout(content);
        if (layout != null) {
            layout.updateMedia(content);
        }
    }

    private void deleteMedia(LiveMediaContent content) {
        // Same preconditions as removeMedia: body must be non-null for selectLayout.
        LiveMediaLayout layout = selectLayout(content);
        if (layout != null) {
            layout.deleteMedia(content);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketEvent event) {
        // Only "live.socket.message" events are handled. A missing or empty cmdId ends handling,
        // so the later equals calls never see null.
        if (!"live.socket.message".equals(event.getAction())) {
            return;
        }
        LiveMediaContent content = event.getContent();
        if (content == null || !TextUtils.isNotEmpty(content.getCmdId())) {
            return;
        }
        // 900, 902 and 911 add or remove an item, 903 updates or deletes one, and 906 toggles the
        // lottery flag. Any other cmdId is ignored.
        switch (content.getCmdId()) {
            case "900":
            case "902":
            case "911":
                // A null body skips the whole case, including the delayed open below.
                if (content.getBody() == null) {
                    break;
                }
                // A 902 marked as ended is only logged and not shown. It still reaches the
                // delayed-open check after this block.
                if (content.getCmdId().equals("902")
                        && content.getBody().isEnd()) {
                    Logger.getInstance().log("socket", new Object[]{"收到提前结束消息，暂时丢弃"});
                } else {
                    // For each of positions 1, 2, 4 and 5, a deleted item first announces its
                    // message id through MediaRemovedEvent and is then removed from its layout;
                    // otherwise it is added. Other positions change nothing.
                    switch (content.getBody().getPosition()) {
                        case "1":
                            if (content.getBody().isDeleted()) {
                                EventBusHelper.getInstance().post(new MediaRemovedEvent("remoe.media", content.getBody().getMediaMessageId()));
                                removeMedia(content);
                            } else {
                                addMedia(content);
                            }
                            break;
                        case "2":
                            if (content.getBody().isDeleted()) {
                                EventBusHelper.getInstance().post(new MediaRemovedEvent("remoe.media", content.getBody().getMediaMessageId()));
                                removeMedia(content);
                            } else {
                                addMedia(content);
                            }
                            break;
                        case "4":
                            if (content.getBody().isDeleted()) {
                                EventBusHelper.getInstance().post(new MediaRemovedEvent("remoe.media", content.getBody().getMediaMessageId()));
                                removeMedia(content);
                            } else {
                                addMedia(content);
                            }
                            break;
                        case "5":
                            if (content.getBody().isDeleted()) {
                                EventBusHelper.getInstance().post(new MediaRemovedEvent("remoe.media", content.getBody().getMediaMessageId()));
                                removeMedia(content);
                            } else {
                                addMedia(content);
                            }
                            break;
                    }
                }
                // The open is posted 200 ms later on mediaLayout1's queue, so it runs after this
                // handler returns and after the add or remove above has taken effect.
                if (MediaUtils.shouldDelayOpen(content)) {
                    mediaLayout1.postDelayed(() -> openMediaContent(content), 200L);
                }
                break;
            case "903":
                // Unlike the add path, the body is used here without a null check. Deleted items
                // are announced and then deleted; others are updated in place.
                switch (content.getBody().getPosition()) {
                    case "1":
                        if (content.getBody().isDeleted()) {
                            EventBusHelper.getInstance().post(new MediaRemovedEvent("remoe.media", content.getBody().getMediaMessageId()));
                            deleteMedia(content);
                        } else {
                            updateMedia(content);
                        }
                        break;
                    case "2":
                        if (content.getBody().isDeleted()) {
                            EventBusHelper.getInstance().post(new MediaRemovedEvent("remoe.media", content.getBody().getMediaMessageId()));
                            deleteMedia(content);
                        } else {
                            updateMedia(content);
                        }
                        break;
                    case "4":
                        if (content.getBody().isDeleted()) {
                            EventBusHelper.getInstance().post(new MediaRemovedEvent("remoe.media", content.getBody().getMediaMessageId()));
                            deleteMedia(content);
                        } else {
                            updateMedia(content);
                        }
                        break;
                    case "5":
                        if (content.getBody().isDeleted()) {
                            EventBusHelper.getInstance().post(new MediaRemovedEvent("remoe.media", content.getBody().getMediaMessageId()));
                            deleteMedia(content);
                        } else {
                            updateMedia(content);
                        }
                        break;
                }
                break;
            case "906":
                // A deleted 906 clears the lottery flag and a live one sets it. The container
                // height is recomputed in both cases.
                if (event.getContent().getBody().isDeleted()) {
                    lotteryActive = false;
                    updateScrollHeight();
                } else {
                    lotteryActive = true;
                    updateScrollHeight();
                }
                break;
        }
    }

    private void openMediaContent(LiveMediaContent content) {
        // Opens the content with this holder's activity and repository.
        MediaOpener.open(this.activity, this.repository, content);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LotteryCountdownEvent event) {
        // Only "lottery.countdown.finished" is handled. The lottery id goes to all four layouts,
        // and each one decides whether it holds that lottery.
        if (!"lottery.countdown.finished".equals(event.getAction())) {
            return;
        }
        mediaLayout1.onLotteryCountdownFinished(event.getLotteryId());
        mediaLayout2.onLotteryCountdownFinished(event.getLotteryId());
        mediaLayout4.onLotteryCountdownFinished(event.getLotteryId());
        mediaLayout5.onLotteryCountdownFinished(event.getLotteryId());
    }

    /**
     * 关闭预提交商品
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MediaEvent event) {
        // Only "media.close.goods" clears the lottery flag and resizes. Other MediaEvent actions,
        // including the "media.scrolled" events this class posts, are ignored here.
        if ("media.close.goods".equals(event.getAction())) {
            lotteryActive = false;
            updateScrollHeight();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VoteCountEvent event) {
        // The vote count goes only to the layout matching the body's position; positions other
        // than 1, 2, 4 and 5 are dropped.
        if ("live.vote.count.update".equals(event.getAction())) {
            switch (event.getContent().getBody().getPosition()) {
                case "1":
                    mediaLayout1.updateVoteCount(event.getContent().getBody().getLotteryId(), event.getCount());
                    break;
                case "2":
                    mediaLayout2.updateVoteCount(event.getContent().getBody().getLotteryId(), event.getCount());
                    break;
                case "4":
                    mediaLayout4.updateVoteCount(event.getContent().getBody().getLotteryId(), event.getCount());
                    break;
                case "5":
                    mediaLayout5.updateVoteCount(event.getContent().getBody().getLotteryId(), event.getCount());
                    break;
            }
        }
    }

    /**
     * 显示播放器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePlayerShowControl event) {
        // While the player is locked, show and hide requests are ignored and the panel keeps its
        // current visibility.
        if (LiveHelper.isPlayerLocked(activity)) return;
        if (event.isShow) {
            rootLayout.setVisibility(View.VISIBLE);
        } else {
            rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the start handler for each usable entry; handleMediaStart acts only on cmdId 902.
     */
    private void prepareMedias(List<LiveMediaEntity> mediaList) {
        for (LiveMediaEntity entity : mediaList) {
            if (entity != null && entity.getContentEntity() != null && entity.getContentEntity().getBody() != null) {
                handleMediaStart(entity.getContentEntity());
            }
        }
    }

    /**
     * Runs the stop handler for each usable entry; handleMediaStop acts only on cmdId 903.
     */
    private void prepareMediaList(List<LiveMediaEntity> mediaList) {
        for (LiveMediaEntity entity : mediaList) {
            if (entity != null && entity.getContentEntity() != null && entity.getContentEntity().getBody() != null) {
                handleMediaStop(entity.getContentEntity());
            }
        }
    }

    /**
     * cmdId must be non-null, because equals is called on it.
     */
    private void handleMediaStart(LiveMediaContent content) {
        if (content.getCmdId().equals("902")) {
            MediaStartHandler.handle(content);
        }
    }

    /**
     * Same precondition as handleMediaStart: cmdId must be non-null.
     */
    private void handleMediaStop(LiveMediaContent content) {
        if (content.getCmdId().equals("903")) {
            MediaStopHandler.handle(content);
        }
    }

    /**
     * 查找位置6中是否有906消息
     */
    private void updateLotteryFlag(Map<String, List<LiveMediaEntity>> medias) {
        // The flag is reset first, so a snapshot with no 906 in position "6" clears any earlier
        // lottery state. The first 906 found sets it and stops the loop; entries and their cmdId
        // must be non-null.
        lotteryActive = false;
        List<LiveMediaEntity> activityMedias = medias.get("6");
        if (activityMedias != null && activityMedias.size() > 0) {
            for (LiveMediaEntity mediaEntity : activityMedias) {
                if (mediaEntity.getCmdId().equals("906")) {
                    lotteryActive = true;
                    break;
                }
            }
        }
    }

    /**
     * 控制scrollView的高度
     */
    private void updateScrollHeight() {
        // scrollHeightDp becomes 210 in either branch, and the container's LayoutParams height is
        // set in place to 210 dp in pixels. The same scrollHeightDp value is the threshold in
        // updateScrollButton.
        if (this.panelShown && this.lotteryActive) {
            this.scrollHeightDp = 210;
            ((LinearLayout.LayoutParams) scrollContainerLayout.getLayoutParams()).height = ScreenUtils.dpToPx(activity, 210);
        } else {
            this.scrollHeightDp = 210;
            ((LinearLayout.LayoutParams) scrollContainerLayout.getLayoutParams()).height = ScreenUtils.dpToPx(activity, scrollHeightDp);
        }
    }

    /**
     * 重置所有LiveMediaLayout
     */
    private void resetAllLayouts() {
        // Clears all four layouts before a layout-state change.
        mediaLayout1.resetLayout();
        mediaLayout2.resetLayout();
        mediaLayout4.resetLayout();
        mediaLayout5.resetLayout();
    }

    /**
     * 根据位置选择对应LiveMediaLayout
     */
    private LiveMediaLayout selectLayout(LiveMediaContent content) {
        // Maps the position string to its layout and returns null for anything else, such as "6".
        // Callers must check for null, and content must have a body.
        switch (content.getBody().getPosition()) {
            case "1":
                return mediaLayout1;
            case "2":
                return mediaLayout2;
            case "4":
                return mediaLayout4;
            case "5":
                return mediaLayout5;
            default:
                return null;
        }
    }

    /**
     * 对比内容长度和scrollView显示长度，超过则显示滚动按钮
     */
    private void scheduleScrollCheck() {
        // Posting defers the check until after the current layout pass, when getHeight reflects
        // the new content.
        scrollButton.post(() -> updateScrollButton());
    }

    private void updateScrollButton() {
        // Example: at density 3, the 210 dp limit is 630 px. Content 700 px tall shows the button;
        // content 600 px tall hides it. The click action is refreshed either way.
        int scrollViewHeight = scrollContentLayout.getHeight();
        if (scrollViewHeight > ScreenUtils.dpToPx((Context) activity, (float) scrollHeightDp)) {
            scrollButton.setVisibility(View.VISIBLE);
        } else {
            scrollButton.setVisibility(View.GONE);
        }
        updateScrollButtonAction();
    }

    /**
     * 控制按钮变化和点击
     */
    private void updateScrollButtonAction() {
        // neededScrollY is the largest scroll offset, the child height minus the viewport height.
        // Example: 900 - 630 = 270.
        int currentScrollY = scrollView.getScrollY();
        int neededScrollY = scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight();
        // At the bottom (scrollY 270 in the example), the button shows the up icon, and a click
        // jumps to the top and swaps the icon to down.
        if (currentScrollY == neededScrollY) {
            scrollButton.setImageResource(R.drawable.icon_live_detail_media_scroll_up);
            scrollButton.setOnClickListener(v -> {
                scrollView.fullScroll(View.FOCUS_UP);
                scrollButton.setImageResource(R.drawable.icon_live_detail_media_scroll_down);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            });
        }
        // At the top, the button shows the down icon, and a click jumps to the bottom. When
        // content exactly fits (neededScrollY 0), both checks match and this later one wins. At
        // any scroll position in between, the icon and listener stay as they were last set.
        if (currentScrollY == 0) {
            scrollButton.setImageResource(R.drawable.icon_live_detail_media_scroll_down);
            scrollButton.setOnClickListener(v -> {
                scrollView.fullScroll(View.FOCUS_DOWN);
                scrollButton.setImageResource(R.drawable.icon_live_detail_media_scroll_up);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            });
        }
    }

    /**
     * Nothing is released when the holder detaches.
     */
    @Override
    public void onDetach() {

    }

    /**
     * No-op passed to every media layout as its callback.
     */
    private static void emptyCallback() {

    }

}
