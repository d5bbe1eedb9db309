/*
 * Shows a single lottery card, kept in lotteryContent, and keeps it in step with two sources. The
 * first is the room's full media map: updateLottery starts countdowns for every lottery entry,
 * picks the one with the latest start time, and then redraws. The second is live socket messages,
 * which either show a new lottery or clear the card. A null lotteryContent hides the card;
 * refreshLotteryView draws everything else from that one field. Countdown-finished events redraw
 * the card when they match it, and onDestroy cancels every countdown.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.newmedia.holder;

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
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.CountdownStatus;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader2;
import unnamed.LiveCloseEvent;
import unnamed.LiveContentPolicy;
import unnamed.LiveMediaNavigator;
import unnamed.LiveSocketMessage;
import unnamed.LogManager;
import unnamed.LotteryCountdown;
import unnamed.ReportUtil;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新版抽奖卡片
 */
public class LiveNewLotteryHolder extends BaseEventPresenter {

    /**
     * The card's container; it is visible exactly when lotteryContent is non-null after a refresh.
     */
    @BindView(R.id.layout_live_detail_new_media_lottery)
    FrameLayout lotteryLayout;

    @BindView(R.id.iv_live_detail_new_media_lottery)
    ImageView lotteryImage;

    @BindView(R.id.iv_live_detail_new_media_lottery_close)
    ImageView closeButton;

    /**
     * The one lottery on screen. It is set by showLottery and findLatestLottery and set to null by
     * clearLottery.
     */
    public LiveMediaContent lotteryContent;

    public LiveDetailRepository repository;

    public LiveNewLotteryHolder(OriginActivity activity, View rootView, LiveDetailRepository repository) {
        super(activity, rootView);
        this.repository = repository;
    }

    private void openLottery(LiveMediaContent mediaContent) {
        LiveMediaNavigator.openContent(activity, repository, mediaContent);
    }

    @Override
    public void onDestroy() {
        // This cancels every lottery countdown, including ones started for entries that were never
        // shown.
        super.onDestroy();
        //清除抽奖的倒计时
        LotteryCountdown.cancelAllCountdowns();
    }

    /**
     * Order matters: the countdown starts and exposure is reported before lotteryContent is
     * replaced and the card is redrawn. content and its cmdId must be non-null, because
     * cacheLotteryContent calls equals on the cmdId.
     */
    public final void showLottery(LiveMediaContent mediaContent) {
        cacheLotteryContent(mediaContent);
        ReportUtil.uploadMediaExposure(false, mediaContent, activity, repository);
        lotteryContent = mediaContent;
        refreshLotteryView();
    }

    /**
     * Hides the card without stopping that lottery's countdown.
     */
    public final void clearLottery(){
        lotteryContent = null;
        refreshLotteryView();
    }

    /**
     * Requires a non-null body. The click listener reads lotteryContent when it is clicked, so it
     * reports and clears whatever lottery is shown at that moment.
     */
    public final void updateCloseButton() {
        if (lotteryContent == null) return;
        if (lotteryContent.getBody().isCanClose()) {
            closeButton.setVisibility(View.VISIBLE);
            // A new listener replaces the old one on every refresh, so only one is ever attached.
            closeButton.setOnClickListener(v -> {
                ReportUtil.uploadMediaClose(false, lotteryContent, activity, repository);
                clearLottery(); // 清除当前抽奖数据
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            });
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * 找到最近开始的抽奖，并更新
     * @param mediasMap 遍历整个直播间的流媒体内容
     */
    public final void findLatestLottery(Map<String, List<LiveMediaEntity>> mediasMap) {
        // An empty or null map returns early and leaves the current card as it is.
        if (mediasMap == null || mediasMap.size() == 0) return;
        LiveMediaContent tmpContent = null;
        // Starting from 0 means only positive start times can be picked. Example: start times 100,
        // 300 and 200 in that order. 100 beats 0 and is picked, then 300 replaces it, and 200 is
        // skipped. Exposure is reported at 100 and again at 300, once for each new maximum. On
        // equal start times the first one seen wins.
        long maxStartTimeStamp = 0L;
        for (List<LiveMediaEntity> tmpMedia : mediasMap.values()) {
            if (tmpMedia == null || tmpMedia.size() == 0) continue;
            for (LiveMediaEntity mediaEntity : tmpMedia) {
                // getCmdId is called before any null check, so each entity and its cmdId must be
                // non-null here.
                if (mediaEntity.getCmdId().equals("902") && mediaEntity.getContentEntity() != null
                && mediaEntity.getContentEntity().getBody() != null
                && mediaEntity.getContentEntity().getBody().getStartTimeStamp() != -1
                && mediaEntity.getContentEntity().getBody().getStartTimeStamp() > maxStartTimeStamp) {

                    maxStartTimeStamp = mediaEntity.getContentEntity().getBody().getStartTimeStamp();
                    tmpContent = mediaEntity.getContentEntity();
                    //同步抽奖id
                    if (tmpContent != null && tmpContent.getBody() != null) {
                        // The lottery id is copied into the body only when it is non-empty, so an
                        // empty id never replaces one already there.
                        if (!StringUtils.isEmpty(mediaEntity.getLotteryId())) {
                            tmpContent.getBody().setLotteryId(mediaEntity.getLotteryId());
                        }
                    }
                    //最近开始的抽奖会进行曝光
                    ReportUtil.uploadMediaExposure(false, mediaEntity.getContentEntity(), activity, repository);
                }
            }
        }
        // If no entry qualifies, the previous lotteryContent stays rather than being cleared.
        if (tmpContent != null) {
            lotteryContent = tmpContent;
        }
    }

    public final void loadLotteryImage() {
        if (lotteryContent == null) return;
        String finalIcon = lotteryContent.getBody().getFinalIcon();
        // With an empty finalIcon, no image is loaded and no click listener is set, even for a
        // finished lottery.
        if (StringUtils2.isNotEmpty(finalIcon)) {
            //如果抽奖已经结束则显示结束图片
            if (lotteryContent.getBody().isFinished()) {
                Glide.with(activity).load(ImageLoader2.getInstance().convertUrl(lotteryContent.getBody().getFinishIcon())).into(lotteryImage);
            } else {
                Glide.with(activity).load(ImageLoader2.getInstance().convertUrl(finalIcon)).into(lotteryImage);
            }
            // Every click is reported, but the lottery opens only when it has a webUrl.
            lotteryImage.setOnClickListener(v -> {
                ReportUtil.uploadMediaClick(false,lotteryContent, activity, repository);
                if (!StringUtils.isEmpty(lotteryContent.getBody().getWebUrl())) {
                    openLottery(lotteryContent);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            });
        }
    }

    /**
     * 更新抽奖内容，找到最近开始的抽奖进行缓存
     * @param mediasMap 整个直播间的流媒体内容
     */
    public void updateLottery(Map<String, List<LiveMediaEntity>> mediasMap) {
        //遍历数据对抽奖数据进行缓存
        cacheMediaContents(mediasMap);
        //找到最近开始的抽奖内容，并设置成可见的lotteryContent
        findLatestLottery(mediasMap);
        //更新视图
        refreshLotteryView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage message) {
        // Only messages of this type carrying a lottery cmdId are handled; everything else is
        // ignored.
        if ("live.socket.message".equals(message.getType())) {
            LiveMediaContent mediaContent = message.getContent();
            if (mediaContent != null && StringUtils.isNotEmpty(mediaContent.getCmdId()) && "902".equals(mediaContent.getCmdId())) {
                // Ended content changes nothing on the card, but the auto-open check below still
                // runs for it, as it does for deleted content.
                if (mediaContent.getBody().isEnd()) {
                    //提前结束的话不做展示
                    LogManager.getInstance().warn("socket", "收到提前结束消息，暂时丢弃");
                } else if (mediaContent.getBody().isDeleted()) {
                    //删除了
                    EventBus.getDefault().post(new LiveCloseEvent("remoe.media", mediaContent.getBody().getMediaMessageId()));
                    // The close event is posted before the local card is cleared.
                    clearLottery(); // 清除当前抽奖数据
                } else {
                    showLottery(mediaContent);
                }
                //根据新的抽奖消息来判断是否需要自动弹出
                if (LiveContentPolicy.shouldAutoOpen(mediaContent)) {
                    // postDelayed on a View runs the action on the main thread after 200 ms, so it
                    // runs after the card update above.
                    lotteryLayout.postDelayed(() -> {
                        openLottery(mediaContent);
                    }, 200);
                }
            }
        }
    }

    /**
     * The image and close button are refreshed only while the card is visible.
     */
    public final void refreshLotteryView() {
        if (lotteryContent == null) {
            lotteryLayout.setVisibility(View.GONE);
        } else {
            lotteryLayout.setVisibility(View.VISIBLE);
            loadLotteryImage();
            updateCloseButton();
        }
    }

    /**
     * Starts a countdown for every lottery entry in the map, not only the one later shown. Null
     * entities and entries without content or a body are skipped.
     */
    public final void cacheMediaContents(Map<String, List<LiveMediaEntity>> mediasMap) {
        if (mediasMap == null || mediasMap.size() == 0) return;
        for (List<LiveMediaEntity> tmpMedia : mediasMap.values()) {
            if (tmpMedia == null || tmpMedia.size() == 0) continue;
            for (LiveMediaEntity mediaEntity : tmpMedia) {
                if (mediaEntity != null && mediaEntity.getContentEntity() != null && mediaEntity.getContentEntity().getBody() != null) {
                    cacheLotteryContent(mediaEntity.getContentEntity());
                }
            }
        }
    }

    public final void cacheLotteryContent(LiveMediaContent content) {
        // The content passed in must be non-null with a non-null cmdId; any cmdId other than this
        // one starts no countdown.
        if (content.getCmdId().equals("902")) {
            LotteryCountdown.startCountdown(content);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountdownStatus countdownStatus) {
        if ("lottery.countdown.finished".equals(countdownStatus.getType())) {
            //判断是不是当前弹窗抽奖的结束倒计时，进行UI更新
            if (lotteryContent != null && lotteryContent.getBody().getMediaMessageId().equals(countdownStatus.getValue())) {
                refreshLotteryView();
            }
        }
    }

}
