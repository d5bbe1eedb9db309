/*
 * Runs one repeating Timer per red packet message id and posts a countdown event every second
 * until the message body reports that it has started. The shared static map holds the current
 * timer for each id and is guarded by locking on itself. Starting a countdown for an id that
 * already has one cancels the old timer.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import org.greenrobot.eventbus.EventBus;

public class CountdownManager {

    public static final Map<String, Timer> countdownTimers = new HashMap<>();

    public static Map getCountdownTimers() {
        return countdownTimers;
    }

    public static void startCountdown(LiveMediaContent liveMediaContent) {
        String messageId = liveMediaContent.getBody().getMediaMessageId();
        Timer timer = new Timer();
        synchronized (countdownTimers) {
            Timer previous = countdownTimers.put(messageId, timer);
            if (previous != null) {
                previous.cancel();
            }
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task polls the same LiveMediaContent object it was given, once at once and
                // then every 1000 ms, on the Timer's own background thread.
                if (liveMediaContent.getBody().isStarted()) {
                    // 如果红包已开抢，停止倒计时并移除Timer
                    EventBus.getDefault().post(new RedPacketCountdownEvent("red.packet.countdown.finished", messageId));
                    timer.cancel();
                    synchronized (countdownTimers) {
                        // Removal is skipped when the id now maps to a newer timer, so a restarted
                        // countdown is not dropped when the old one finishes.
                        if (countdownTimers.get(messageId) == timer) {
                            getCountdownTimers().remove(messageId);
                        }
                    }
                } else {
                    // 如果红包未开抢，继续倒计时
                    EventBus.getDefault().post(new RedPacketCountdownEvent("red.packet.countdown.ongoing", messageId));
                }
            }
        }, 0, 1000); // 每秒执行一次
    }

    public static void cancelAllCountdowns() {
        synchronized (countdownTimers) {
            for (Timer timer : countdownTimers.values()) {
                timer.cancel();
            }
            countdownTimers.clear();
        }
    }

}
