/*
 * Drives the play service with ShadowMediaPlayer, which needs media info registered for each data
 * source. audio() registers a duration for its path before the Audio that names it is played.
 * Preparation completes only when the main looper is idled, so isPrepared is false straight after
 * playAudio, and durations are read after an idle. The tests cover playing, the PLAY_TOGGLE intent
 * pausing and resuming, playNext moving to the second of two tracks and returning false past the
 * last, stopping at the end of playback, and the PLAY_NEXT intent keeping the service running.
 * CSDNApp.context is set to the test application first.
 */
package net.torrilor.csdnplus.audio.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.Audio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CSDNPlayServiceTest {

    @Test
    public void playsAFileTogglesPauseAndStopsAtItsEnd() {
        CSDNApp.context = RuntimeEnvironment.getApplication();
        Audio first = audio("1", "/sdcard/first.mp3", 4000);
        Audio second = audio("2", "/sdcard/second.mp3", 6000);
        CSDNPlayService service = Robolectric.buildService(CSDNPlayService.class).create().get();
        service.setPlayList(Arrays.asList(first, second), 1000);

        assertTrue(service.playAudio(first));
        assertFalse(service.isPrepared());
        // Idling runs the shadow player's preparation, so playback has started and the duration is
        // known.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPlaying());
        assertEquals(4000, service.getDuration());

        Intent toggle = new Intent("net.torrilor.csdnplus.audio.ACTION.PLAY_TOGGLE");
        // The same toggle is sent twice: the first pauses and the second resumes.
        service.onStartCommand(toggle, 0, 1);
        assertFalse(service.isPlaying());
        service.onStartCommand(toggle, 0, 2);
        assertTrue(service.isPlaying());

        assertTrue(service.playNext());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, service.getPlayingAudio());
        assertEquals(6000, service.getDuration());
        // With two tracks, playNext from the last returns false.
        assertFalse(service.playNext());

        // Advancing 6000 ms, the second track's registered duration, lets the shadow player reach
        // completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertFalse(service.isPlaying());
    }

    @Test
    public void theNotificationsNextKeepsTheServiceRunningOnTheNextTrack() {
        CSDNApp.context = RuntimeEnvironment.getApplication();
        Audio first = audio("3", "/sdcard/third.mp3", 5000);
        Audio second = audio("4", "/sdcard/fourth.mp3", 7000);
        ServiceController<CSDNPlayService> controller = Robolectric.buildService(CSDNPlayService.class).create();
        CSDNPlayService service = controller.get();
        service.setPlayList(Arrays.asList(first, second), 1000);
        assertTrue(service.playAudio(first));
        shadowOf(Looper.getMainLooper()).idle();

        service.onStartCommand(new Intent("net.torrilor.csdnplus.audio.ACTION.PLAY_NEXT"), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, service.getPlayingAudio());
        assertTrue(service.isPlaying());
        // The service has not called stopSelf while moving to the next track.
        assertFalse(shadowOf(service).isStoppedBySelf());

        // stop then destroy end the service's life cycle within the test.
        service.stop();
        controller.destroy();
    }

    private static Audio audio(String id, String path, int duration) {
        // MediaInfo's second argument is the preparation delay, so 0 lets preparation finish on
        // the next looper idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
        Audio audio = new Audio();
        audio.setId(id);
        audio.setVoiceUrl(path);
        return audio;
    }
}
