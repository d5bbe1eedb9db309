/*
 * Looks up the system AudioManager through the application context on each call. It uses the focus
 * calls that take a null listener, so focus changes caused by other apps are not reported back.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import net.torrilor.csdnplus.CSDNApp;

/**
 * Holds the app's audio focus while audio plays: active requests it, inactive gives it up.
 */
public class AudioSessionManager {

    private static AudioSessionManager instance;

    public static synchronized AudioSessionManager getInstance() {
        if (instance == null) {
            instance = new AudioSessionManager();
        }
        return instance;
    }

    public void setActive(boolean active) {
        AudioManager audioManager = (AudioManager) CSDNApp.context.getSystemService(Context.AUDIO_SERVICE);
        if (active) {
            // Asks for lasting focus on the music stream; the request's result is ignored.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } else {
            audioManager.abandonAudioFocus(null);
        }
    }
}
