/*
 * Starts a red-packet countdown through CountdownManager for a live media message whose start time
 * lies far in the future. It then waits up to five seconds for the RedPacketEvent that should
 * arrive on the default EventBus. The test object is itself the subscriber. Its handler drops
 * events into a blocking queue, so the test thread can wait for them even when they are posted
 * from another thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaBody;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountdownManagerTest {

    /**
     * A thread-safe queue, because the countdown may post from a thread other than the test's.
     */
    private final BlockingQueue<RedPacketEvent> received = new LinkedBlockingQueue<>();

    @Subscribe
    public void onEvent(RedPacketEvent event) {
        received.add(event);
    }

    @Test
    public void redPacketCountdownReachesThePacketCards() throws Exception {
        LiveMediaBody body = new LiveMediaBody();
        body.setMediaMessageId("m1");
        body.setStartTime("2999-01-01 00:00:00");
        LiveMediaContent content = new LiveMediaContent();
        content.setBody(body);
        EventBus.getDefault().register(this);
        try {
            // The only id set on the body is "m1", so an event carrying it can only come from this
            // countdown.
            CountdownManager.startCountdown(content);
            // the packet cards subscribe RedPacketEvent and read the type, the action and the message id
            RedPacketEvent event = received.poll(5, TimeUnit.SECONDS);
            assertNotNull(event);
            assertEquals("red.packet.countdown.ongoing", event.getType());
            assertEquals("red.packet.countdown.ongoing", event.getAction());
            assertEquals("m1", event.getMediaMessageId());
        } finally {
            // Cancelling and unregistering in finally keeps a running countdown and this
            // subscriber out of other tests that share the default bus.
            CountdownManager.cancelAllCountdowns();
            EventBus.getDefault().unregister(this);
        }
    }
}
