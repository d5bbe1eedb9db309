/*
 * track parses the start and end times and stores a MissionPacketCountEntity under the message id,
 * holding the start, the length and the timer. It then schedules a one-second tick that compares
 * the clock with the end. clear cancels every stored timer and empties the map, and cancel stops
 * one entity's timer and accepts null. A finished entity stays in the map until a new track for
 * the same id or a clear.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.common.utils.countmanager.missionpacket.MissionPacketCountEntity;
import org.greenrobot.eventbus.EventBus;

/**
 * Counts a mission red packet down from its start to its end time: its countdown state goes into
 * MissionPacketCountManager, and every second until the end "mission.packet.countdown.ongoing" is
 * posted, then "mission.packet.countdown.finished" once.
 */
public class MissionPacketTracker {
    /**
     * Both times from the content are parsed with this pattern: a four-digit year, then month and
     * day, then a 24-hour clock down to the second.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static synchronized void track(LiveMediaContent content) {
        String messageId = content.getBody().getMediaMessageId();
        // Any earlier countdown for this id is taken out and its timer stopped, so repeating track
        // keeps only one timer per message.
        cancel(MissionPacketCountManager.countMap.remove(messageId));
        long start = DateUtils.parseToMillis(content.getBody().getStartTime(), TIME_FORMAT);
        long end = DateUtils.parseToMillis(content.getBody().getEndTime(), TIME_FORMAT);
        MissionPacketCountEntity entity = new MissionPacketCountEntity();
        entity.setStartTime(start);
        // The length is end minus start in milliseconds; a packet running from 10:00:00 to
        // 10:05:00 counts 300000.
        entity.setCountTime(end - start);
        Timer timer = new Timer();
        entity.setCountTimer(timer);
        MissionPacketCountManager.countMap.put(messageId, entity);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The end is decided by the device clock against the parsed end time, not by
                // counting ticks. A packet whose end has already passed posts finished on the
                // first run, and with a delay of 0 that run comes at once.
                if (System.currentTimeMillis() >= end) {
                    timer.cancel();
                    // The timer is cancelled before posting, so finished is posted once. The
                    // entity stays in the map.
                    EventBus.getDefault().post(new MissionPacketCountdownEvent("mission.packet.countdown.finished", messageId, entity));
                } else {
                    EventBus.getDefault().post(new MissionPacketCountdownEvent("mission.packet.countdown.ongoing", messageId, entity));
                }
            }
        }, 0, 1000);
    }

    public static synchronized void clear() {
        for (MissionPacketCountEntity entity : MissionPacketCountManager.countMap.values()) {
            cancel(entity);
        }
        MissionPacketCountManager.countMap.clear();
    }

    public static void cancel(MissionPacketCountEntity entity) {
        if (entity != null && entity.getCountTimer() != null) {
            entity.getCountTimer().cancel();
        }
    }
}
