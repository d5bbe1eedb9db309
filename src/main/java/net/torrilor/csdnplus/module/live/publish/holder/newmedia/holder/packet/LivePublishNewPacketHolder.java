/*
 * Keeps a list of red-packet media contents for a live publish screen and shows the last one after
 * sorting as a clickable icon, with a count badge and a countdown label. Contents arrive in bulk
 * through updatePackets from a map of entity lists, or one at a time through socket message
 * events. Entries are deduplicated by media message id, and cmdId "903" starts a countdown.
 * Countdown events refresh the label of the shown entry, and close events remove a started packet
 * and record its id so later bulk merges skip it. Changes end in refreshView, which reads the last
 * entry only when the list is non-empty.
 */
package net.torrilor.csdnplus.module.live.publish.holder.newmedia.holder.packet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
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
import unnamed.RedPacketCountdownEvent;
import unnamed.CountdownManager;
import unnamed.ImageLoader2;
import unnamed.LiveCloseEvent;
import unnamed.LiveCommandHandler;
import unnamed.LiveSocketMessage;
import unnamed.RedPacketCloseEvent;
import unnamed.ReportUtil;
import unnamed.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LivePublishNewPacketHolder extends BaseEventPresenter {

    /**
     * Assigned by LivePublishNewPacketHolder_ViewBinding from the inflated view and set back to
     * null by its unbind.
     */
    @BindView(R.id.layout_live_publish_new_media_packet)
    RelativeLayout packetLayout;
    @BindView(R.id.iv_live_publish_new_media_packet_image)
    ImageView packetImage;

    @BindView(R.id.tv_live_publish_new_media_packet_count)
    TextView countText;

    @BindView(R.id.tv_live_publish_new_media_packet_timer)
    TextView timerText;

    /**
     * Ordered by Collections.sort, so LiveMediaContent's natural ordering decides which entry is
     * last, and the last entry is the one displayed and clickable.
     */
    public List<LiveMediaContent> contents = new ArrayList<>();

    public LivePublishRepository repository;

    /**
     * Ids of packets closed after they started. Only addPacketsFromMap reads it, and nothing in
     * this class clears it.
     */
    public List<String> closedMediaIds = new ArrayList<>();

    public LivePublishNewPacketHolder(OriginActivity activity, View inflate, LivePublishRepository repository) {
        super(activity, inflate);
        this.repository = repository;
    }


    /**
     * Linear scan of closedMediaIds for the entity's media message id. A null entity, content or
     * body, or an empty id, gives false, so such packets never count as closed.
     */
    private boolean checkPacketClicked(LiveMediaEntity liveMediaEntity) {
        if (liveMediaEntity == null) return false;
        LiveMediaContent packetContent = liveMediaEntity.getContentEntity();
        if (packetContent == null || packetContent.getBody() == null
                || StringUtils.isEmpty(packetContent.getBody().getMediaMessageId())) return false;
        boolean clicked = false;
        String mediaMessageId = packetContent.getBody().getMediaMessageId();
        for (String messageId : closedMediaIds) {
            if (messageId != null && messageId.equals(mediaMessageId)) {
                clicked = true;
                break;
            }
        }
        return clicked;
    }


    /**
     * Runs on every refreshView and replaces the previous listener. The click reads the latest
     * content when it happens, not when the listener was set.
     */
    private void initClickListener() {
        packetLayout.setOnClickListener(v -> {
            LiveMediaContent latest = getLatestContent();
            if (latest.getBody() != null && latest.getBody().getRedPacketEntity() != null) {
                ReportUtil.uploadMediaClick(false, latest, activity, repository);
                LiveCommandHandler.dispatchCommand(activity, repository, latest);
            }
            // The tracking probe runs on every click, whether or not a command was dispatched.
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }


    /**
     * Shows the latest content's countdown string until its body reports started, then hides the
     * label. It needs a non-empty list and a non-null body on the last entry.
     */
    private void refreshTimer() {
        LiveMediaContent latest = getLatestContent();
        if (latest.getBody().isStarted()) {
            timerText.setVisibility(View.GONE);
        } else {
            timerText.setVisibility(View.VISIBLE);
            timerText.setText(latest.getBody().getCountDownStr());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also cancels the countdowns that reportContent started for this holder's packets.
        CountdownManager.cancelAllCountdowns();
    }


    /**
     * Adds one content unless an entry with the same non-empty media message id exists. Entries
     * with a missing body or an empty id never match, so they are always added. Example: with ids
     * "a" and "b" present, adding "b" does nothing. Adding "c" starts its countdown if its cmdId
     * is "903", reports exposure, appends, sorts and redraws. A null newContent is ignored.
     */
    public final void addContent(LiveMediaContent newContent) {
        synchronized (this) {
            boolean isExist = false;
            for (LiveMediaContent content : contents) {
                if (newContent != null && newContent.getBody() != null && content.getBody() != null
                        && !StringUtils.isEmpty(content.getBody().getMediaMessageId()) &&
                        !StringUtils.isEmpty(newContent.getBody().getMediaMessageId())) {
                    if (newContent.getBody().getMediaMessageId().equals(content.getBody().getMediaMessageId())) {
                        isExist = true;
                    }
                }
            }
            if (!isExist && newContent != null) {

                reportContent(newContent);
                ReportUtil.reportMediaExposure(false, newContent, activity, repository);
                contents.add(newContent);
                sortContents();
                refreshView();
            }
        }
    }


    /**
     * Throws IndexOutOfBoundsException on an empty list, so every caller checks the size first.
     */
    public final LiveMediaContent getLatestContent() {
        return contents.get(contents.size() - 1);
    }


    /**
     * Merges the content of each cmdId "903" entity from all map values. It skips null entities,
     * ids in closedMediaIds and duplicate media message ids. Unlike addContent it does not sort,
     * redraw or start countdowns; updatePackets does those.
     */
    public final void addPacketsFromMap(Map<String, List<LiveMediaEntity>> redPackets) {
        synchronized (this) {
            if (redPackets == null || redPackets.size() == 0) return;
            for (List<LiveMediaEntity> packets : redPackets.values()) {
                if (packets == null || packets.size() == 0) continue;
                for (LiveMediaEntity packet : packets) {
                    if (packet == null) continue;
                    // A null cmdId throws here. The catch below prints it and moves on to the next
                    // packet.
                    try {
                        if (packet.getCmdId().equals("903") && packet.getContentEntity() != null) {
                            // packets the user already closed are not shown again
                            if (checkPacketClicked(packet)) continue;

                            boolean isExist = false;
                            for (LiveMediaContent content : contents) {
                                if (packet.getContentEntity() != null && packet.getContentEntity().getBody() != null
                                        && content.getBody() != null && !StringUtils.isEmpty(
                                        content.getBody().getMediaMessageId()) && !StringUtils.isEmpty(
                                        packet.getContentEntity().getBody().getMediaMessageId())) {
                                    if (packet.getContentEntity().getBody().getMediaMessageId().equals(content.getBody().getMediaMessageId())) {
                                        isExist = true;
                                    }
                                }
                            }
                            if (!isExist) {
                                contents.add(packet.getContentEntity());
                                ReportUtil.reportMediaExposure(false, packet.getContentEntity(), activity, repository);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Countdowns start first for every entity that has a body, even ones the merge then skips as
     * closed or duplicate. Sorting comes before the redraw so the newest entry is last when
     * refreshView reads it.
     */
    public void updatePackets(Map<String, List<LiveMediaEntity>> redPackets) {
        registerPackets(redPackets);
        addPacketsFromMap(redPackets);
        sortContents();
        refreshView();
    }

    /**
     * The layout hides when the list is empty. The badge shows only for two or more entries, so
     * three contents show "3". A failed icon load is printed and still lets the timer and listener
     * be set up.
     */
    public final void refreshView() {
        if (contents.size() > 0) {
            packetLayout.setVisibility(View.VISIBLE);
        } else {
            packetLayout.setVisibility(View.GONE);
        }

        if (contents.size() > 1) {
            countText.setVisibility(View.VISIBLE);
            countText.setText(String.valueOf(contents.size()));
        } else {
            countText.setVisibility(View.GONE);
        }

        if (contents.size() > 0) {
            LiveMediaContent latest = getLatestContent();
            try {
                Glide.with(activity).load(ImageLoader2.getInstance().buildUrl(latest.getBody().getFinalIcon())).into(packetImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            startTimer();
            initClickListener();
        }
    }

    /**
     * Removes by media message id, then sorts and redraws as the add paths do.
     */
    public final void removeAndRefresh(LiveMediaContent newContent) {
        removeContent(newContent);
        sortContents();
        refreshView();
    }


    /**
     * Only events for the displayed, last content count; other ids are ignored. Both the ongoing
     * and finished types re-run refreshTimer, so the label follows each tick and hides once the
     * packet has started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RedPacketCountdownEvent event) {
        if (contents != null && contents.size() > 0
                && event.getMediaMessageId().equals(getLatestContent().getBody().getMediaMessageId())) {
            switch (event.getType()) {
                case "red.packet.countdown.ongoing":
                case "red.packet.countdown.finished":
                    startTimer();
                    break;
            }
        }
    }

    /**
     * Keeps the last matching index and removes only that entry; with no match the list is
     * unchanged. Every entry and the argument need a non-null body and id, or this throws.
     */
    public final void removeContent(LiveMediaContent content) {
        int index = -1;
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getBody().getMediaMessageId().equals(content.getBody().getMediaMessageId())) {
                index = i;
            }
        }
        if (index != -1) {
            contents.remove(index);
        }
    }


    /**
     * Posts to the timer view's queue, so refreshTimer runs on the UI thread after the current
     * work. Nothing is posted for an empty list.
     */
    public final void startTimer() {
        if (contents.size() > 0) {
            timerText.post(() -> {
                refreshTimer();
            });
        }
    }


    public final void sortContents() {
        if (contents.size() != 0) {
            Collections.sort(contents);
        }
    }


    /**
     * Goes over every non-null entity that has content and a body; reportContent then filters on
     * the content's own cmdId.
     */
    public final void registerPackets(Map<String, List<LiveMediaEntity>> redPackets) {
        if (redPackets == null || redPackets.size() == 0) return;
        for (List<LiveMediaEntity> packets : redPackets.values()) {
            if (packets == null || packets.size() == 0) continue;
            for (LiveMediaEntity packet : packets) {
                if (packet == null || packet.getContentEntity() == null || packet.getContentEntity().getBody() == null)
                    continue;
                reportContent(packet.getContentEntity());
            }
        }
    }

    /**
     * Only cmdId "903" starts a countdown. The constant-first equals accepts a null cmdId, but a
     * null packet throws.
     */
    public final void reportContent(LiveMediaContent packet) {
        if ("903".equals(packet.getCmdId()))
            CountdownManager.startCountdown(packet);
    }

    /**
     * Removes the matching entry only if its body reports started, and records its id in
     * closedMediaIds. Removing an element keeps the sorted order, so no sort is needed before the
     * redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RedPacketCloseEvent event) {
        if (event.getType().equals("close.red.packet")) {
            if (contents == null || contents.size() <= 0) return;
            int index = -1;
            for (int i = 0; i < contents.size(); i++) {
                if (contents.get(i).getBody().getMediaMessageId().equals(event.getMediaMessageId())) {
                    index = i;
                }
            }
            if (index == -1) return;

            // A close for a packet that has not started yet is ignored, so it stays shown.
            if (contents.get(index).getBody().isStarted()) {
                LiveMediaContent packetContent = contents.get(index);
                if (packetContent != null && packetContent.getBody() != null
                        && !StringUtils.isEmpty(packetContent.getBody().getMediaMessageId())) {
                    closedMediaIds.add(packetContent.getBody().getMediaMessageId());
                }
                contents.remove(index);
                refreshView();
            }

        }
    }

    /**
     * Socket messages with cmdId "903" either delete or add. A deleted body posts a LiveCloseEvent
     * carrying the id and removes the entry; any other body goes through addContent. An empty
     * cmdId returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage liveSocketMessage) {
        if ("live.socket.message".equals(liveSocketMessage.getType())) {
            LiveMediaContent content = liveSocketMessage.getContent();
            if (content == null || !StringUtils.isNotEmpty(content.getCmdId())) return;
            if ("903".equals(content.getCmdId())) {
                if (content.getBody().isDeleted()) {
                    // Posted before the local removal, so other subscribers get the close even
                    // when this holder has no such entry.
                    EventBus.getDefault().post(new LiveCloseEvent("remoe.media", content.getBody().getMediaMessageId()));
                    removeAndRefresh(content);
                } else {
                    addContent(content);
                }

            }
        }
    }
}
