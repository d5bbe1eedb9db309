package net.torrilor.csdnplus.module.live.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.torrilor.csdnplus.module.live.publish.pusher.owt.OwtPusher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublishLiveActivityTest {

    @Test
    public void theScreenOpensOnItsConsoleAndBackWithoutARoomCloses() {
        PublishLiveActivity screen = Robolectric.buildActivity(PublishLiveActivity.class).setup().get();

        assertEquals(1, screen.consolePager.getCurrentItem());
        assertTrue(screen.pusher instanceof OwtPusher);
        assertFalse(screen.prepared);

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
