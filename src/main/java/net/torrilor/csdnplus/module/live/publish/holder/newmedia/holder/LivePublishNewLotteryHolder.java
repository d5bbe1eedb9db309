/*
 * Shows a lottery badge on the publishing screen for live media whose command id is "902". Content
 * arrives in two ways. A batch map goes through updateMedia, which starts countdowns, picks the
 * entry with the latest start timestamp and redraws. Single socket messages are delivered on the
 * main thread and bind, clear or auto-open a lottery. currentContent is the state everything
 * shares: refreshView hides the layout when it is null, and otherwise loads the icon and
 * configures the close button. A countdown-finished event for the current media message id forces
 * a redraw, and onDestroy cancels every countdown.
 */
package net.torrilor.csdnplus.module.live.publish.holder.newmedia.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaEntity;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.CountdownStatus;
import unnamed.EventBus;
import unnamed.ImageLoader;
import unnamed.LiveCloseEvent;
import unnamed.LiveCommandHandler;
import unnamed.LiveMediaChecker;
import unnamed.LiveSocketMessage;
import unnamed.LogManager;
import unnamed.LotteryCountdown;
import unnamed.ReportUtil;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;

public class LivePublishNewLotteryHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_publish_new_media_lottery)
    FrameLayout lotteryLayout;
    @BindView(R.id.iv_live_publish_new_media_lottery)
    ImageView lotteryImage;
    @BindView(R.id.iv_live_publish_new_media_lottery_close)
    ImageView closeButton;
    public LivePublishRepository repository;
    /**
     * The lottery being displayed, where null means the layout is hidden; click listeners read
     * this field when clicked, not when they were attached.
     */
    public LiveMediaContent currentContent;

    public LivePublishNewLotteryHolder(OriginActivity activity, View root, LivePublishRepository repository) {
        super(activity, root);
        this.repository = repository;
    }

    /**
     * Only used by the delayed auto-open in the socket handler, and it dispatches the message's
     * own content rather than currentContent.
     */
    private void openLottery(LiveMediaContent entity) {
        LiveCommandHandler.dispatchCommand(activity, repository, entity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdowns started through cacheContent so none keep running after the screen
        // is destroyed.
        LotteryCountdown.cancelAllCountdowns();
    }

    public final void bindContent(LiveMediaContent entity) {
        // The countdown is started and the show reported before the entity becomes current, then
        // refreshView draws it.
        cacheContent(entity);
        ReportUtil.reportShow(false,entity,activity,repository);
        currentContent = entity;
        refreshView();
    }

    public final void clearContent() {
        currentContent = null;
        refreshView();
    }

    public final void updateCloseButton() {
        if (currentContent == null)
            return;
        // Assumes the body is non-null; refreshView only calls this after currentContent passed
        // its null check.
        if (currentContent.getBody().isCanClose()) {
            closeButton.setVisibility(View.VISIBLE);
            // The listener reads currentContent at click time, reports the close for it, then
            // clears it, which hides the whole layout.
            closeButton.setOnClickListener(v -> {
                ReportUtil.reportClose(false,currentContent,activity,repository);
                clearContent();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the "902" entry with the greatest start timestamp across all lists, for example
     * timestamps 100 and 250 in different lists select 250. A timestamp of -1 is skipped, and ties
     * keep the first entry seen. Reports use the activity argument rather than the holder's field.
     */
    public final void findLatestLottery(OriginActivity activity, Map<String, List<LiveMediaEntity>> map) {
        LiveMediaContent content = null;
        long lastTimestamp = 0;
        if (map == null || map.size() == 0)
            return;
        for (List<LiveMediaEntity> value : map.values()) {
            if (value == null || value.size() == 0)
                continue;
            for (LiveMediaEntity entity : value) {
                // The running maximum starts at 0 and the comparison is strict, so timestamps of 0
                // or below are never selected.
                if (entity.getCmdId().equals("902") && entity.getContentEntity() != null && entity.getContentEntity().getBody() != null
                        && entity.getContentEntity().getBody().getStartTimeStamp() != -1
                        && entity.getContentEntity().getBody().getStartTimeStamp() > lastTimestamp) {
                    lastTimestamp = entity.getContentEntity().getBody().getStartTimeStamp();
                    content = entity.getContentEntity();
                    if (content != null && content.getBody() != null) {
                        if (!StringUtils.isEmpty(entity.getLotteryId())) {
                            content.getBody().setLotteryId(entity.getLotteryId());
                        }
                    }
                    // Runs for every entry that beats the running maximum when it is reached, so
                    // one pass may report several entries, not only the final choice.
                    ReportUtil.reportShow(false,entity.getContentEntity(),activity,repository);
                }
            }
        }
        // When nothing qualifies, the previously displayed lottery stays current.
        if (content != null)
            currentContent = content;
    }

    public final void loadLotteryImage() {
        if (currentContent == null) {
            return;
        }
        String icon = currentContent.getBody().getFinalIcon();
        // With a blank final icon, neither the image nor its click listener is touched; a finished
        // lottery loads the finish icon instead of the final icon.
        if (StringUtils2.isNotBlank(icon)) {
            if (currentContent.getBody().isFinished()) {
                Glide.with(activity).load(ImageLoader.getInstance().buildGlideUrl(currentContent.getBody().getFinishIcon())).into(lotteryImage);
            } else {
                Glide.with(activity).load(ImageLoader.getInstance().buildGlideUrl(icon)).into(lotteryImage);
            }
            lotteryImage.setOnClickListener(v -> {
                ReportUtil.uploadMediaClick(false,currentContent,activity,repository);
                // The click is always reported, but the command is only dispatched when a web URL
                // is present.
                if (!StringUtils.isEmpty(currentContent.getBody().getWebUrl())) {
                    LiveCommandHandler.dispatchCommand(activity, repository, currentContent);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }

    }

    public void updateMedia(Map<String, List<LiveMediaEntity>> map) {
        // Countdowns are started before selection, and the redraw comes last so it sees the newly
        // chosen content.
        preprocessContents(map);
        findLatestLottery(activity, map);
        refreshView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage event) {
        if ("live.socket.message".equals(event.getType())) {
            LiveMediaContent entity = event.getContent();
            // Ignores null content, an empty command id and any command other than "902".
            if (entity == null || !StringUtils.isNotEmpty(entity.getCmdId()) || !"902".equals(entity.getCmdId())) {
                return;
            }
            // An end message is only logged and leaves the display unchanged, but the auto-open
            // check below still runs for it.
            if (entity.getBody().isEnd()) {
                LogManager.getInstance().warn("socket", "收到提前结束消息，暂时丢弃");
            } else {
                if (entity.getBody().isDeleted()) {
                    // Posts a close event carrying the deleted media message id, then hides the
                    // layout.
                    EventBus.getDefault().post(new LiveCloseEvent("remoe.media", entity.getBody().getMediaMessageId()));
                    clearContent();
                } else {
                    bindContent(entity);
                }
            }
            if (LiveMediaChecker.isAutoOpen(entity)) {
                // Waits 200 ms on the layout's message queue before opening.
                lotteryLayout.postDelayed(() -> openLottery(entity), 200);
            }
        }
    }

    public final void refreshView() {
        if (currentContent == null) {
            lotteryLayout.setVisibility(View.GONE);
        } else {
            lotteryLayout.setVisibility(View.VISIBLE);
            loadLotteryImage();
            updateCloseButton();
        }
    }

    public final void preprocessContents(Map<String, List<LiveMediaEntity>> map) {
        if (map == null || map.size() == 0)
            return;
        for (List<LiveMediaEntity> value : map.values()) {
            if (value == null || value.size() == 0)
                continue;
            for (LiveMediaEntity v : value) {
                // Unlike findLatestLottery, this skips null entities and entries without a body
                // before starting countdowns.
                if (v != null && v.getContentEntity() != null && v.getContentEntity().getBody() != null) {
                    LiveMediaContent entity = v.getContentEntity();
                    cacheContent(entity);
                }
            }
        }
    }

    /**
     * 添加倒计时
     */
    public final void cacheContent(LiveMediaContent entity) {
        // getCmdId must be non-null here, since equals is called on it directly.
        if (entity.getCmdId().equals("902"))
            LotteryCountdown.startCountdown(entity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountdownStatus status) {
        if ("lottery.countdown.finished".equals(status.getType())) {
            // The redraw re-reads isFinished, so loadLotteryImage can switch to the finish icon
            // for the lottery whose countdown ended.
            if (currentContent != null && currentContent.getBody().getMediaMessageId().equals(status.getValue()))
                refreshView();
        }
    }
}
