/*
 * Drives four media slots on the live publishing screen, keyed by the position strings "1", "2",
 * "4" and "5", and sizes the scrollable area that holds them. Initial data arrives through
 * showMedias as a map from position to entities. Live changes arrive as socket events: command 902
 * adds or removes a media item, 903 adds or removes a red packet, and 906 toggles the goods flag.
 * The fields expanded, goodsShown and scrollHeight are shared by setLayoutMode, the event handlers
 * and updateHeight, which sets the container height and posts a check that shows or hides the
 * scroll button.
 */
package net.torrilor.csdnplus.module.live.publish.holder.media;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LivePlayerShowControl;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaEntity;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.csdnplus.module.live.publish.holder.media.view.LivePublishMediaLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Logger;
import unnamed.LiveMediaRemoveEvent;
import unnamed.LiveSocketEvent;
import unnamed.LotteryCountdownEvent;
import unnamed.LiveMediaPopupChecker;
import unnamed.LiveScreenUtils;
import unnamed.LiveMediaCountdown;
import unnamed.LiveRedPacketCountdown;
import unnamed.LiveMediaEvent;
import unnamed.LiveVoteEvent;
import unnamed.LiveMediaPopupHelper;
import unnamed.DisplayUtils;
import unnamed.ScreenUtils;
import unnamed.StringUtils2;
import unnamed.BaseLiveHolder;
import unnamed.EventBusHelper;

public class LivePublishMediaHolder extends BaseLiveHolder {
    /**
     * setLayoutMode treats only this value as the expanded mode; any other value collapses the
     * area.
     */
    private static final int LAYOUT_MIXED_MODE = 1;
    
    private LivePublishRepository repository;
    /**
     * True while a goods item (command 906) is present; together with expanded it picks the scroll
     * area height.
     */
    private boolean goodsShown = false;
    private boolean expanded = true;
    /**
     * Current scroll area height in dp, kept in step with the container by updateHeight and
     * converted to pixels in updateScrollButton.
     */
    private int scrollHeight = 210;
    
    @BindView(R.id.layout_live_detail_medias_root)
    RelativeLayout rootLayout;
    
    @BindView(R.id.layout_live_detail_media_1)
    LivePublishMediaLayout mediaLayout1;
    
    @BindView(R.id.layout_live_detail_media_2)
    LivePublishMediaLayout mediaLayout2;
    
    @BindView(R.id.layout_live_detail_media_4)
    LivePublishMediaLayout mediaLayout4;
    
    @BindView(R.id.layout_live_detail_media_5)
    LivePublishMediaLayout mediaLayout5;
    
    @BindView(R.id.iv_live_detail_medias_scroll)
    ImageView scrollButton;
    
    @BindView(R.id.layout_live_detail_medias_scroll_container)
    FrameLayout scrollContainerLayout;
    
    @BindView(R.id.layout_live_detail_medias_scroll_content)
    LinearLayout scrollContentLayout;
    
    @BindView(R.id.view_live_detail_medias_scroll)
    NestedScrollView scrollView;
    
    @BindView(R.id.layout_live_detail_medias_content)
    LinearLayout contentLayout;
    
    /**
     * The setup calls below use the bound slot and scroll views, so those fields must already be
     * set when this constructor body runs.
     */
    public LivePublishMediaHolder(BaseActivity baseActivity, View rootView, LivePublishRepository repository) {
        super(baseActivity, rootView);
        this.repository = repository;
        initLayouts();
        initScrollListeners();
        initContentListener();
    }
    
    public void applyMargins() {
        // Applies a fixed 80dp bottom margin to the content and a 16dp right margin to each slot,
        // both converted to pixels for the current density.
        int dp16 = DisplayUtils.dp2px(activity, 16f);
        int dp80 = DisplayUtils.dp2px(activity, 80f);
        ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).setMargins(0, 0, 0, dp80);
        ((LinearLayout.LayoutParams) mediaLayout4.getLayoutParams()).setMargins(0, 0, dp16, 0);
        ((LinearLayout.LayoutParams) mediaLayout5.getLayoutParams()).setMargins(0, 0, dp16, 0);
        ((LinearLayout.LayoutParams) mediaLayout1.getLayoutParams()).setMargins(0, 0, dp16, 0);
        ((LinearLayout.LayoutParams) mediaLayout2.getLayoutParams()).setMargins(0, 0, dp16, 0);
    }
    
    public void setLayoutMode(int mode) {
        // Slots go back to their first page before the mode changes. Mode 1 expands with an 80dp
        // bottom margin and any other mode collapses with 54dp; the root is shown either way, and
        // updateHeight then applies the height implied by the new expanded value.
        refreshLayouts();
        int dp54 = DisplayUtils.dp2px(activity, 54f);
        int dp80 = DisplayUtils.dp2px(activity, 80f);
        
        if (mode == LAYOUT_MIXED_MODE) {
            expanded = true;
            rootLayout.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).setMargins(0, 0, 0, dp80);
        } else {
            expanded = false;
            rootLayout.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).setMargins(0, 0, 0, dp54);
        }
        updateHeight();
    }
    
    public void showMedias(Map<String, List<LiveMediaEntity>> map) {
        // The goods flag is recomputed from the map before the height update so the height matches
        // the new data. Missing position keys give null lists, which bindLayout skips.
        updateGoodsFlag(map);
        updateHeight();
        bindLayout(mediaLayout1, map.get("1"));
        bindLayout(mediaLayout2, map.get("2"));
        bindLayout(mediaLayout4, map.get("4"));
        bindLayout(mediaLayout5, map.get("5"));
    }
    
    private void initLayouts() {
        // The same callback goes to all four slots, and its body is empty, so slot refreshes
        // trigger nothing in this holder.
        LivePublishMediaLayout.RefreshListener callback = LivePublishMediaHolder::onLayoutCallback;
        mediaLayout1.setup(activity, repository, callback);
        mediaLayout2.setup(activity, repository, callback);
        mediaLayout4.setup(activity, repository, callback);
        mediaLayout5.setup(activity, repository, callback);
    }
    
    @SuppressLint("ClickableViewAccessibility")
    private void initScrollListeners() {
        scrollView.setOnScrollChangeListener(this::onScrollChanged);
        scrollView.setOnTouchListener(LivePublishMediaHolder::onScrollTouch);
    }
    
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        updateScrollIcon();
    }
    
    private static boolean onScrollTouch(View v, MotionEvent event) {
        // Each move event posts a scrolled notice; returning false leaves the touch for the scroll
        // view to handle normally.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            EventBusHelper.getDefault().post(new LiveMediaEvent("media.scrolled"));
        }
        return false;
    }
    
    private void initContentListener() {
        scrollContentLayout.addOnLayoutChangeListener(this::onContentLayoutChange);
    }
    
    private void onContentLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Any change to the content's layout re-checks whether the scroll button is needed, since
        // the content height decides that.
        scheduleScrollCheck();
    }
    
    private void bindLayout(LivePublishMediaLayout layout, List<LiveMediaEntity> data) {
        if (data != null) {
            // After the slot gets its entities, countdowns start for entities with command 902 and
            // for those with command 903; entities lacking content or a body are skipped.
            layout.setEntities(data);
            handleCreatedEntries(data);
            handleDeletedEntries(data);
        }
    }
    
    private void addMedia(LiveMediaContent content) {
        if (content == null || content.getBody() == null) {
            return;
        }
        // Starts the media countdown before the item is added; content whose position matches no
        // slot is dropped after that.
        handleCmd902(content);
        LivePublishMediaLayout selectedLayout = findLayout(content);
        if (selectedLayout != null) {
            selectedLayout.addMediaContent(content);
        }
    }
    
    private void removeMedia(LiveMediaContent content) {
        // The content and its body must be non-null because findLayout reads the position; the
        // socket handler already reads both before calling here.
        LivePublishMediaLayout selectedLayout = findLayout(content);
        if (selectedLayout != null) {
            selectedLayout.removeMediaContent(content);
        }
    }
    
    private void updateMedia(LiveMediaContent content) {
        if (content == null || content.getBody() == null) {
            return;
        }
        // Starts the red-packet countdown, then adds the packet to the slot named by its position.
        handleCmd903(content);
        LivePublishMediaLayout selectedLayout = findLayout(content);
        if (selectedLayout != null) {
            selectedLayout.addRedPacket(content);
        }
    }
    
    private void deleteMedia(LiveMediaContent content) {
        LivePublishMediaLayout selectedLayout = findLayout(content);
        if (selectedLayout != null) {
            selectedLayout.removeRedPacket(content);
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketEvent event) {
        // Only socket messages with a non-empty command id are handled; ids other than 902, 903
        // and 906 are ignored.
        if (!"live.socket.message".equals(event.getType())) {
            return;
        }
        LiveMediaContent content = event.getContent();
        if (content != null && StringUtils2.isNotEmpty(content.getCmdId())) {
            switch (content.getCmdId()) {
                case "902":
                    // Within this case the command id is 902, so the check reduces to the body not
                    // being ended; ended messages are logged and dropped.
                    if (!content.getCmdId().equals("902") || !content.getBody().isEnd()) {
                        switch (content.getBody().getPosition()) {
                            case "1":
                            case "2":
                            case "4":
                            case "5":
                                // A deleted item first posts a removal notice with its message id
                                // and then leaves its slot; otherwise it is added. Positions other
                                // than the four slots are skipped.
                                if (content.getBody().isDeleted()) {
                                    EventBusHelper.getDefault().post(new LiveMediaRemoveEvent("remoe.media", content.getBody().getMediaMessageId()));
                                    removeMedia(content);
                                } else {
                                    addMedia(content);
                                }
                                break;
                        }
                    } else {
                        Logger.getInstance().log("socket", new Object[]{"收到提前结束消息，暂时丢弃"});
                    }
                    
                    // The popup check runs whether or not the item was ended or placed, and the
                    // popup is posted 200ms later through mediaLayout1's handler.
                    if (LiveMediaPopupChecker.needsPopup(content)) {
                        mediaLayout1.postDelayed(() -> dispatchMedia(content), 200);
                    }
                    break;
                
                case "903":
                    switch (content.getBody().getPosition()) {
                        case "1":
                        case "2":
                        case "4":
                        case "5":
                            // Same routing as for 902, but for red packets and without the ended
                            // check or popup.
                            if (content.getBody().isDeleted()) {
                                EventBusHelper.getDefault().post(new LiveMediaRemoveEvent("remoe.media", content.getBody().getMediaMessageId()));
                                deleteMedia(content);
                            } else {
                                updateMedia(content);
                            }
                            break;
                    }
                    break;
                
                case "906":
                    // Both branches set goodsShown and re-size the scroll area; no break follows
                    // because this is the last case.
                    if (event.getContent().getBody().isDeleted()) {
                        goodsShown = false;
                        updateHeight();
                    } else {
                        goodsShown = true;
                        updateHeight();
                    }
            }
        }
    }
    
    private void dispatchMedia(LiveMediaContent content) {
        LiveMediaPopupHelper.showPopup(activity, repository, content);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LotteryCountdownEvent event) {
        // The event carries no position, so every slot is asked to mark the target as ended.
        if ("lottery.countdown.finished".equals(event.getType())) {
            mediaLayout1.markMediaEnded(event.getTargetId());
            mediaLayout2.markMediaEnded(event.getTargetId());
            mediaLayout4.markMediaEnded(event.getTargetId());
            mediaLayout5.markMediaEnded(event.getTargetId());
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveMediaEvent event) {
        // Closing the goods panel clears the flag, which brings back the 210dp height.
        if ("media.close.goods".equals(event.getType())) {
            goodsShown = false;
            updateHeight();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveVoteEvent event) {
        if (!"live.vote.count.update".equals(event.getType())) {
            return;
        }
        // Vote counts go only to the slot named by the content's position; other positions are
        // ignored.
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
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePlayerShowControl event) {
        // Show and hide commands are ignored in landscape; in portrait the root follows isShow.
        if (LiveScreenUtils.isLandscape(activity)) {
            return;
        }
        
        if (event.isShow) {
            rootLayout.setVisibility(View.VISIBLE);
        } else {
            rootLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onRelease() {
    }
    
    private void handleCreatedEntries(List<LiveMediaEntity> dataList) {
        for (LiveMediaEntity entity : dataList) {
            if (entity != null && entity.getContentEntity() != null && entity.getContentEntity().getBody() != null) {
                handleCmd902(entity.getContentEntity());
            }
        }
    }
    
    private void handleDeletedEntries(List<LiveMediaEntity> dataList) {
        for (LiveMediaEntity entity : dataList) {
            if (entity != null && entity.getContentEntity() != null && entity.getContentEntity().getBody() != null) {
                handleCmd903(entity.getContentEntity());
            }
        }
    }
    
    private void handleCmd902(LiveMediaContent content) {
        // Commands other than 902 are ignored, so callers can pass any content that has a body and
        // a command id.
        if (content.getCmdId().equals("902")) {
            LiveMediaCountdown.start(content);
        }
    }
    
    private void handleCmd903(LiveMediaContent content) {
        // Commands other than 903 are ignored, mirroring handleCmd902 for red-packet countdowns.
        if (content.getCmdId().equals("903")) {
            LiveRedPacketCountdown.start(content);
        }
    }
    
    private void updateGoodsFlag(Map<String, List<LiveMediaEntity>> map) {
        // Resets first, then sets the flag if any entity under key "6" has command 906. For
        // example, a list holding 901 and 906 sets it true, while an absent or empty list leaves
        // it false.
        goodsShown = false;
        List<LiveMediaEntity> list = map.get("6");
        if (list != null && list.size() > 0) {
            for (LiveMediaEntity item : list) {
                if (item.getCmdId().equals("906")) {
                    goodsShown = true;
                    break;
                }
            }
        }
    }
    
    // The scroll area is shorter while goods are shown in expanded mode
    private void updateHeight() {
        // scrollHeight keeps the dp value so updateScrollButton compares against the same limit:
        // expanded with goods gives 140dp, and collapsed or without goods gives 210dp.
        // requestLayout applies the changed height before the posted check measures it.
        if (expanded && goodsShown) {
            scrollHeight = 140;
            ((LinearLayout.LayoutParams) scrollContainerLayout.getLayoutParams()).height = ScreenUtils.dp2px(activity, 140f);
        } else {
            scrollHeight = 210;
            ((LinearLayout.LayoutParams) scrollContainerLayout.getLayoutParams()).height = ScreenUtils.dp2px(activity, 210f);
        }
        scrollContainerLayout.requestLayout();
        scheduleScrollCheck();
    }
    
    private void refreshLayouts() {
        mediaLayout1.resetToFirstPage();
        mediaLayout2.resetToFirstPage();
        mediaLayout4.resetToFirstPage();
        mediaLayout5.resetToFirstPage();
    }
    
    private LivePublishMediaLayout findLayout(LiveMediaContent content) {
        int position = -1;
        // Maps the position string to a slot index and then the index to a slot: "4" gives index 2
        // and mediaLayout4, while any other string leaves -1 and returns null.
        switch (content.getBody().getPosition()) {
            case "1":
                position = 0;
                break;
            case "2":
                position = 1;
                break;
            case "4":
                position = 2;
                break;
            case "5":
                position = 3;
                break;
        }
        switch (position) {
            case 0:
                return mediaLayout1;
            case 1:
                return mediaLayout2;
            case 2:
                return mediaLayout4;
            case 3:
                return mediaLayout5;
        }
        return null;
    }
    
    private void scheduleScrollCheck() {
        // Posting lets the check run after pending layout, so it reads the content height from the
        // newest pass.
        scrollButton.post(this::updateScrollButton);
    }
    
    private void updateScrollButton() {
        // The content height in pixels is compared with scrollHeight converted from dp: at 140dp
        // and a density of 2 the limit is 280px, so content 300px tall shows the button.
        if (scrollContentLayout.getHeight() > ScreenUtils.dp2px(activity, (float) scrollHeight)) {
            scrollButton.setVisibility(View.VISIBLE);
        } else {
            scrollButton.setVisibility(View.GONE);
        }
        updateScrollIcon();
    }
    
    private void updateScrollIcon() {
        int scrollY = scrollView.getScrollY();
        // The bottom is reached when scrollY equals the child's height minus the viewport height.
        // There the icon points up and a click scrolls to the top (33 is View.FOCUS_UP); between
        // the two ends the icon and listener are left as they were.
        if (scrollY == scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()) {
            scrollButton.setImageResource(R.drawable.icon_live_detail_media_scroll_up);
            scrollButton.setOnClickListener(view -> {
                scrollView.fullScroll(33);
                scrollButton.setImageResource(R.drawable.icon_live_detail_media_scroll_down);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            });
        }
        // At the top the icon points down and a click scrolls to the bottom (130 is
        // View.FOCUS_DOWN). When the content exactly fills the viewport both checks match, and
        // this one, applied last, wins.
        if (scrollY == 0) {
            scrollButton.setImageResource(R.drawable.icon_live_detail_media_scroll_down);
            scrollButton.setOnClickListener(view -> {
                scrollView.fullScroll(130);
                scrollButton.setImageResource(R.drawable.icon_live_detail_media_scroll_up);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            });
        }
    }
    
    private static void onLayoutCallback() {
    }
}
