/*
 * Shows a red-packet badge for live media whose command id is "913". Content comes from batch maps
 * through updateMedia, which tracks each entry, selects one packet and redraws. It also comes from
 * socket messages that show or delete a packet. shownPacketIds holds the ids of packets that were
 * hidden, and both tracking and batch selection skip those ids. Countdown events for the current
 * id update the timer text, a matching hide event hides the packet, and onDestroy clears the
 * tracker.
 */
package net.torrilor.csdnplus.module.live.publish.holder.newmedia.holder.missionpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaEntity;
import net.torrilor.csdnplus.module.live.detail.common.utils.countmanager.missionpacket.MissionPacketCountEntity;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.DateUtils;
import unnamed.EventBus;
import unnamed.ImageLoader;
import unnamed.LiveCloseEvent;
import unnamed.LiveCommandHandler;
import unnamed.LiveSocketMessage;
import unnamed.MissionPacketTracker;
import unnamed.MissionPacketCountdownEvent;
import unnamed.PacketHideEvent;
import unnamed.ReportUtil;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 移动直播拆红包Holder
 */
public class LivePublishMissionPacketHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_publish_media_mission_packet)
    RelativeLayout packetLayout;
    @BindView(R.id.iv_live_publish_media_mission_packet_image)
    ImageView packetImage;
    @BindView(R.id.tv_live_publish_media_mission_packet_timer)
    TextView timerText;
    public LivePublishRepository repository;
    public LiveMediaContent currentContent;
    /**
     * Only appended to, in hidePacket, and never cleared in this class, so it lasts for the
     * holder's lifetime.
     */
    public List<String> shownPacketIds = new ArrayList<>();


    public LivePublishMissionPacketHolder(OriginActivity activity, View root, LivePublishRepository repository) {
        super(activity, root);
        this.repository = repository;
    }

    private void initClickListener() {
        // Reassigned on each redraw that has content; the click is tracked even when nothing is
        // dispatched because there is no red-packet entity.
        packetLayout.setOnClickListener(view -> {
            if (currentContent != null && currentContent.getBody() != null && currentContent.getBody().getRedPacketEntity() != null) {
                ReportUtil.uploadMediaClick(false,currentContent,activity,repository);
                LiveCommandHandler.dispatchCommand(activity, repository, currentContent);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    private void updateCountdown(MissionPacketCountEntity countDownEntity) {
        // 如果红包已过期，隐藏计时器
        if (System.currentTimeMillis() > countDownEntity.getStartTime() + countDownEntity.getCountTime()) {
            timerText.setVisibility(View.GONE);
        } else {
            timerText.setVisibility(View.VISIBLE);
            String formatText = DateUtils.formatClock(countDownEntity.getStartTime() + countDownEntity.getCountTime() - System.currentTimeMillis());
            timerText.setText(formatText);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MissionPacketTracker.clear();
    }

    //展示
    public final void showPacket(LiveMediaContent entity) {
        // Showing does not consult shownPacketIds, so a socket message can redisplay a hidden id;
        // only its tracking is skipped.
        registerContent(entity);
        ReportUtil.reportShow(false,entity,activity,repository);
        currentContent = entity;
        refreshView();
    }

    //隐藏
    public final void hidePacket() {
        // The id is recorded only when non-empty, so batch updates will not pick this packet
        // again.
        if (currentContent != null && currentContent.getBody() != null && StringUtils.isNotEmpty(currentContent.getBody().getMediaMessageId()))
            shownPacketIds.add(currentContent.getBody().getMediaMessageId());
        currentContent = null;
        refreshView();
    }

    //找出最新需要展示的拆红包
    public final void findNewPacket(Map<String, List<LiveMediaEntity>> map) {
        if (map == null || map.size() == 0)
            return;
        for (List<LiveMediaEntity> value : map.values()) {
            if (value == null || value.size() == 0)
                continue;
            for (LiveMediaEntity entity : value) {
                if (entity == null)
                    continue;
                try {
                    if (entity.getCmdId().equals("913") && entity.getContentEntity() != null) {
                        //如果是重复的内容则取消执行
                        if (entity.getContentEntity().getBody() != null && StringUtils.isNotEmpty(entity.getContentEntity().getBody().getMediaMessageId()) &&
                                currentContent != null && currentContent.getBody() != null && StringUtils.isNotEmpty(currentContent.getBody().getMediaMessageId()) &&
                                entity.getContentEntity().getBody().getMediaMessageId().equals(currentContent.getBody().getMediaMessageId()))
                            return;
                        //如果已经展示过红包了，则不再展示重复红包
                        if (entity.getContentEntity().getBody() != null && StringUtils.isNotEmpty(entity.getContentEntity().getBody().getMediaMessageId()) &&
                                shownPacketIds.contains(entity.getContentEntity().getBody().getMediaMessageId()))
                            continue;
                        currentContent = entity.getContentEntity();
                        ReportUtil.reportShow(false,entity.getContentEntity(),activity,repository);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void updateMedia(Map<String, List<LiveMediaEntity>> map) {
        // Tracking runs before selection, and the redraw comes last.
        preprocessContents(map);
        findNewPacket(map);
        refreshView();
    }


    public final void refreshView() {
        if (currentContent == null) {
            packetLayout.setVisibility(View.GONE);
        } else {
            packetLayout.setVisibility(View.VISIBLE);
            try {
                // The image loads only while the activity is alive, and failures are caught. The
                // timer stays hidden after each redraw until a countdown event shows it again.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing())
                    Glide.with(activity).load(ImageLoader.getInstance().buildGlideUrl(currentContent.getBody().getFinalIcon())).into(packetImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            timerText.setVisibility(View.GONE);
            initClickListener();
        }
    }

    public final void preprocessContents(Map<String, List<LiveMediaEntity>> map) {
        if (map == null || map.size() == 0)
            return;
        for (List<LiveMediaEntity> value : map.values()) {
            if (value == null || value.size() == 0)
                continue;
            for (LiveMediaEntity v : value) {
                if (v != null && v.getContentEntity() != null && v.getContentEntity().getBody() != null)
                    registerContent(v.getContentEntity());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MissionPacketCountdownEvent event) {
        //传入的红包内容id与当前红包内容id不一致，直接取消
        if (currentContent == null || !event.getMediaMessageId().equals(currentContent.getBody().getMediaMessageId())) {
            return;
        }
        switch (event.getType()) {

            // Ongoing and finished events fall through to the same update, and any other type is
            // ignored.
            case "mission.packet.countdown.ongoing":
                //计时事件
            case "mission.packet.countdown.finished":
                //计时结束
                startCountdown(event.getCountEntity());
                break;
        }
    }

    /**
     * 添加倒计时
     */
    public final void registerContent(LiveMediaContent entity) {
        // Comparing from the literal tolerates a null command id, unlike the lottery holder.
        if ("913".equals(entity.getCmdId())) {
            //已经展示过的红包不再添加倒计时
            if (entity.getBody() != null && StringUtils.isNotEmpty(entity.getBody().getMediaMessageId()) &&
                    shownPacketIds.contains(entity.getBody().getMediaMessageId()))
                return;
            MissionPacketTracker.track(entity);
        }
    }

    /**
     * 刷新倒计时显示
     */
    public final void startCountdown(MissionPacketCountEntity entity) {
        if (currentContent == null) {
            return;
        }
        if (entity == null)
            return;
        // The update is posted to the timer's queue, so the null check of currentContent applies
        // when posting, not when it runs.
        timerText.post(() -> updateCountdown(entity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PacketHideEvent event) {
        if (event.getType().equals("live.mission.packet.hide") && event.getContent() != null && event.getContent().getBody() != null
                && StringUtils.isNotEmpty(event.getContent().getBody().getMediaMessageId())) {
            // Hides only when both ids are non-empty and equal.
            if (currentContent != null && currentContent.getBody() != null && StringUtils.isNotEmpty(currentContent.getBody().getMediaMessageId())) {
                if (event.getContent().getBody().getMediaMessageId().equals(currentContent.getBody().getMediaMessageId())) {
                    hidePacket();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage event) {
        if ("live.socket.message".equals(event.getType())) {
            LiveMediaContent entity = event.getContent();
            // Rejects null content, other commands and a missing body.
            if (entity == null || !StringUtils.isNotEmpty(entity.getCmdId()) || !"913".equals(entity.getCmdId()) || entity.getBody() == null) {
                return;
            } else {
                // A deletion acts only on the matching current packet. Any non-deleted message
                // replaces the current packet.
                if (entity.getBody().isDeleted()) {
                    if (currentContent != null && currentContent.getBody() != null && StringUtils.isNotEmpty(currentContent.getBody().getMediaMessageId())) {
                        if (currentContent.getBody().getMediaMessageId().equals(entity.getBody().getMediaMessageId())) {
                            EventBus.getDefault().post(new LiveCloseEvent("remoe.media", entity.getBody().getMediaMessageId()));
                            hidePacket();
                        }
                    }
                } else {
                    showPacket(entity);
                }
            }
        }
    }
}
