/*
 * Keeps one repeating Timer for each media message id in a shared map. startCountdown replaces any
 * timer already running for that id, and cancelAllCountdowns stops all timers and forgets them.
 * Each tick reads isFinished on the content again, so the end comes from that content object
 * changing rather than from a time this class works out. The map is touched by callers and by
 * timer threads, so both entry methods and the removal in the finishing tick lock on the class.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import org.greenrobot.eventbus.EventBus;

/**
 * Counts a live lottery down: every second until the lottery is over it posts
 * "lottery.countdown.ongoing", then "lottery.countdown.finished" once, with the lottery id and the
 * media message id.
 */
public class LotteryCountdown {

    public static final Map<String, Timer> timers = new HashMap<>();

    public static synchronized void startCountdown(LiveMediaContent content) {
        String messageId = content.getBody().getMediaMessageId();
        String lotteryId = content.getBody().getLotteryId();
        // The old timer is removed and cancelled first, so a repeated start for the same id keeps
        // one countdown instead of posting twice a second.
        Timer old = timers.remove(messageId);
        if (old != null) {
            old.cancel();
        }
        Timer timer = new Timer();
        // The delay is 0 and the period 1000 ms, so the first check runs at once.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (content.getBody().isFinished()) {
                    String finished = "lottery.countdown.finished";
                    EventBus.getDefault().post(new LotteryCountdownEvent(finished, finished, lotteryId, messageId));
                    // Cancelling stops further ticks. The map entry is then removed under the same
                    // class lock that startCountdown and cancelAllCountdowns hold.
                    timer.cancel();
                    synchronized (LotteryCountdown.class) {
                        timers.remove(messageId);
                    }
                } else {
                    String ongoing = "lottery.countdown.ongoing";
                    EventBus.getDefault().post(new LotteryCountdownEvent(ongoing, ongoing, lotteryId, messageId));
                }
            }
        }, 0, 1000);
        timers.put(messageId, timer);
    }

    public static synchronized void cancelAllCountdowns() {
        for (Timer timer : timers.values()) {
            timer.cancel();
        }
        timers.clear();
    }
}
