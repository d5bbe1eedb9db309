/*
 * Checks that the audio history screen shows its floating player when the float event was posted
 * sticky before the screen existed.
 */
package net.torrilor.csdnplus.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import net.torrilor.csdnplus.bean.event.AudioFloatEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The audio history screen and its floating player. */
@RunWith(RobolectricTestRunner.class)
public class AudioHistoryActivityTest {

    @Test
    public void theFloatingPlayerPostedBeforeTheScreenOpensShows() {
        // Posted sticky, the event is held by EventBus and reaches the screen when it registers
        // later.
        EventBus.getDefault().postSticky(new AudioFloatEvent("audio_float", true));
        try {
            AudioHistoryActivity history = Robolectric.buildActivity(AudioHistoryActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, history.floatView.getVisibility());
        } finally {
            // The default EventBus lives for the whole process, so the event is removed even when
            // the check fails.
            EventBus.getDefault().removeAllStickyEvents();
        }
    }
}
