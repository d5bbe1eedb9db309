/*
 * Android service, both bound and started, that fronts the AudioPlayer from
 * AudioPlayer.getInstance(). onCreate fetches the player and registers the service as its
 * listener. Every AudioPlayerControl method forwards to the player, returning false, 0 or null, or
 * doing nothing, when no player is set. Started intents carry one of three actions: toggle play
 * and pause (ignored while loading), play next, or close. Close pauses, posts an AudioFloatEvent
 * and stops the service. Bound clients reach the instance through LocalBinder.getService.
 */
package net.torrilor.csdnplus.audio.play;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.bean.Audio;
import net.torrilor.csdnplus.bean.event.AudioFloatEvent;

import unnamed.AudioPlayer;
import unnamed.AudioPlayerControl;
import unnamed.AudioSessionManager;
import unnamed.EventBus;

public class CSDNPlayService extends Service implements AudioPlayerControl, AudioPlayerControl.AudioPlayerListener {

    private AudioPlayer audioPlayer;
    /**
     * Created with the service, so onBind hands every client the same binder.
     */
    private LocalBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public CSDNPlayService getService() {
            return CSDNPlayService.this;
        }
    }
    private static final String ACTION_PLAY_TOGGLE = "net.torrilor.csdnplus.audio.ACTION.PLAY_TOGGLE";
    private static final String ACTION_PLAY_LAST = "net.torrilor.csdnplus.audio.ACTION.PLAY_LAST";
    private static final String ACTION_PLAY_NEXT = "net.torrilor.csdnplus.audio.ACTION.PLAY_NEXT";
    /**
     * Bitmaps held here are recycled in stopService.
     */
    private Map<String, Bitmap> bitmapCache;
    /**
     * Kept current by onPlayStateChanged; the toggle action does nothing while it is true.
     */
    private boolean loading;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioPlayer = AudioPlayer.getInstance();
        // The listener is registered here and removed in onDestroy, so its lifetime matches the
        // service's.
        audioPlayer.registerListener(this);
        bitmapCache = new HashMap<>();
    }

    @Override
    public void onDestroy() {
        unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public boolean playAudio(Audio audio) {
        // audioPlayer is null until onCreate runs; each forwarding method then returns its neutral
        // value instead of throwing.
        if (audioPlayer == null) {
            return false;
        }
        return audioPlayer.playAudio(audio);
    }

    @Override
    public boolean pause() {
        if (audioPlayer == null) {
            return false;
        }
        return audioPlayer.pause();
    }

    @Override
    public boolean stop() {
        if (audioPlayer == null) {
            return false;
        }
        return audioPlayer.stop();
    }

    @Override
    public Audio getPlayingAudio() {
        if (audioPlayer == null) {
            return null;
        }
        return audioPlayer.getPlayingAudio();
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying, boolean isLoading) {
        loading = isLoading;
    }

    @Override
    public boolean playAt(int index) {
        if (audioPlayer == null) {
            return false;
        }
        return audioPlayer.playAt(index);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY can restart the service with a null intent; that case skips every action.
        if (intent != null) {
            String action = intent.getAction();
            // The constant comes first in each equals call, so a null action matches no branch.
            if (ACTION_PLAY_TOGGLE.equals(action)) {
                // A toggle that arrives while the player is loading is dropped, not turned into a
                // pause or a replay.
                if (!loading) {
                    if (isPlaying()) {
                        pause();
                    } else {
                        play();
                    }
                }
            } else if (ACTION_PLAY_NEXT.equals(action)) {
                playNext();
            } else if (ACTION_PLAY_LAST.equals(action)) {
                // The close action pauses first, then posts the float event before the service
                // stops.
                if (isPlaying()) {
                    pause();
                }
                EventBus.getDefault().post(new AudioFloatEvent("audio_float", false, true));
                stopPlayback();
            }
        }
        return START_STICKY;
    }

    private void stopPlayback() {
        // Stops the service, removes its foreground notification and marks the audio session
        // inactive.
        stopSelf();
        stopForeground(true);
        AudioSessionManager.getInstance().setActive(false);
    }

    @Override
    public boolean stopService(Intent name) {
        if (audioPlayer != null) {
            unregisterListener(this);
        }
        if (bitmapCache != null && bitmapCache.size() > 0) {
            for (Map.Entry<String, Bitmap> e : bitmapCache.entrySet()) {
                // Each cached bitmap is recycled, so none may be drawn after the service is
                // stopped.
                e.getValue().recycle();
            }
        }
        return super.stopService(name);
    }

    @Override
    public boolean playNext() {
        if (audioPlayer == null) {
            return false;
        }
        return audioPlayer.playNext();
    }

    @Override
    public void reset() {
        if (audioPlayer != null) {
            audioPlayer.reset();
        }
    }

    @Override
    public boolean play() {
        if (audioPlayer == null) {
            return false;
        }
        return audioPlayer.play();
    }

    @Override
    public int getProgress() {
        if (audioPlayer == null) {
            return 0;
        }
        return audioPlayer.getProgress();
    }

    @Override
    public void registerListener(AudioPlayerListener listener) {
        if (audioPlayer != null) {
            audioPlayer.registerListener(listener);
        }
    }

    @Override
    public void unregisterListener(AudioPlayerListener listener) {
        if (audioPlayer != null) {
            audioPlayer.unregisterListener(listener);
        }
    }

    @Override
    public int getDuration() {
        if (audioPlayer == null) {
            return 0;
        }
        return audioPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        if (audioPlayer == null) {
            return false;
        }
        return audioPlayer.isPlaying();
    }

    @Override
    public boolean playPrevious() {
        if (audioPlayer == null) {
            return false;
        }
        return audioPlayer.playPrevious();
    }

    @Override
    public boolean isPrepared() {
        if (audioPlayer == null) {
            return false;
        }
        return audioPlayer.isPrepared();
    }

    @Override
    public void setPlayList(List list, int type) {
        if (audioPlayer != null) {
            // The list and type are forwarded unchecked; how they are read is left to AudioPlayer.
            audioPlayer.setPlayList(list, type);
        }
    }

    @Override
    public void releasePlayer() {
        if (audioPlayer != null) {
            audioPlayer.releasePlayer();
        }
    }

    @Override
    public void onSwitchNext(@Nullable Audio next) {
        // Running out of tracks ends the service through the same path as PLAY_LAST.
        if (next == null) {
            stopPlayback();
        }
    }

    @Override
    public void onSwitchLast(@Nullable Audio last) {

    }

    /**
     * Progress, prepare and previous-track callbacks need no handling here; only the play state
     * and the end of the list do.
     */
    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onPrepare() {

    }
}
