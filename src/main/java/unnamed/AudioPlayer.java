/*
 * Keeps one MediaPlayer at a time for the current Audio: play(Audio) tears down any previous
 * player, builds a new one and prepares it asynchronously, and onPrepared starts playback. The
 * loading flag spans prepareAsync to onPrepared; prepared spans onPrepared to release. notifyState
 * sends each state change to two listener lists, one using this class's callbacks and one using
 * AudioPlayerControl's. A main-thread runnable reposts itself every second while playing to push
 * progress, and index tracks the current audio's place in the play list.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.Audio;

/**
 * The app's one audio player. It plays an Audio's voiceUrl (a web address or a local file path)
 * through MediaPlayer, keeps a play list to step through, and tells its listeners of loading,
 * play and pause, progress (ms, once a second while playing) and the end of a track.
 */
public class AudioPlayer implements AudioPlayerControl, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final long PROGRESS_INTERVAL = 1000L;
    /**
     * Created lazily by the synchronized getInstance, so two threads calling it first still share
     * one player.
     */
    private static AudioPlayer instance;

    /**
     * Null after release. Release clears prepared whenever it nulls this field, so prepared being
     * true means a player exists; methods check prepared before calling into it.
     */
    private MediaPlayer mediaPlayer;
    private final List<Audio> playList = new ArrayList<>();
    private Audio currentAudio;
    /**
     * Position of currentAudio in playList, or -1 when it is absent or none is set.
     */
    private int index = -1;
    private boolean prepared;
    private boolean loading;
    private final List<AudioPlayerListener> listeners = new ArrayList<>();
    private final List<AudioPlayerControl.AudioPlayerListener> controlListeners = new ArrayList<>();
    /**
     * Bound to the main looper, so progress callbacks run on the main thread whichever thread
     * started playback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task stops reposting itself once playback stops; pause, completion and release
            // also remove any pending post.
            if (isPlaying()) {
                int progress = getProgress();
                // Copies of the listener lists are iterated, so a listener may unregister itself
                // during the callback.
                for (AudioPlayerListener listener : new ArrayList<>(listeners)) {
                    listener.onPlayProgress(progress);
                }
                for (AudioPlayerControl.AudioPlayerListener listener : new ArrayList<>(controlListeners)) {
                    listener.onProgress(progress);
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * Resumes the audio if it is the prepared current one, else loads it from the start.
     */
    public boolean play(Audio audio) {
        if (audio == null) {
            return false;
        }
        // Matching is by voiceUrl, not object identity, so a different Audio object with the same
        // address resumes instead of restarting. If that audio is still loading, prepared is false
        // and it is loaded again from scratch.
        if (prepared && currentAudio != null && TextUtils.equals(audio.getVoiceUrl(), currentAudio.getVoiceUrl())) {
            return play();
        }
        // Frees any previous player first, so only one MediaPlayer exists at a time.
        release();
        currentAudio = audio;
        index = playList.indexOf(audio);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(audio.getVoiceUrl());
        } catch (Exception e) {
            LogUtils.error("AudioPlayer", "setDataSource: " + e, false);
            release();
            return false;
        }
        // loading is set before notifyState, so listeners see playing=false and loading=true.
        loading = true;
        notifyState();
        for (AudioPlayerControl.AudioPlayerListener listener : new ArrayList<>(controlListeners)) {
            listener.onPrepare();
        }
        // Returns at once; onPrepared or onError follows through the player's callbacks.
        mediaPlayer.prepareAsync();
        return true;
    }

    @Override
    public boolean playAudio(Audio audio) {
        return play(audio);
    }

    @Override
    public boolean play() {
        if (!prepared) {
            // Without a prepared player, the current audio is loaded again. If it is already
            // loading, false is returned and onPrepared will start it.
            return currentAudio != null && !loading && play(currentAudio);
        }
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            // Audio focus is requested each time playback starts or resumes.
            AudioSessionManager.getInstance().setActive(true);
            notifyState();
            // Starts the progress loop; the first update runs as the next main-thread message.
            handler.post(progressTask);
        }
        return true;
    }

    @Override
    public boolean playAt(int index) {
        if (index < 0 || index >= playList.size()) {
            return false;
        }
        Audio audio = playList.get(index);
        boolean started = play(audio);
        // Set after play because indexOf finds the first match: with the same audio at positions 1
        // and 4, playAt(4) would otherwise leave index at 1.
        this.index = index;
        return started;
    }

    @Override
    public boolean playNext() {
        // Nothing happens at the last item or with an empty list. With index -1 (current audio not
        // in the list), item 0 is played.
        if (index + 1 >= playList.size()) {
            return false;
        }
        boolean started = playAt(index + 1);
        // Reports the audio that is now current, which playAt has already changed, whether or not
        // it started.
        for (AudioPlayerControl.AudioPlayerListener listener : new ArrayList<>(controlListeners)) {
            listener.onSwitchNext(currentAudio);
        }
        return started;
    }

    @Override
    public boolean playPrevious() {
        // There is no previous item at the first item or with index -1.
        if (index <= 0) {
            return false;
        }
        boolean started = playAt(index - 1);
        for (AudioPlayerControl.AudioPlayerListener listener : new ArrayList<>(controlListeners)) {
            listener.onSwitchLast(currentAudio);
        }
        return started;
    }

    @Override
    public boolean pause() {
        if (!isPlaying()) {
            return false;
        }
        mediaPlayer.pause();
        // Pausing stops the progress loop; play() posts it again on resume.
        handler.removeCallbacks(progressTask);
        notifyState();
        return true;
    }

    /**
     * Stops the track; playing it again loads it anew.
     */
    @Override
    public boolean stop() {
        if (mediaPlayer == null) {
            return false;
        }
        // While the player is still loading it is released without being stopped.
        if (prepared) {
            mediaPlayer.stop();
        }
        release();
        return true;
    }

    /**
     * Frees the MediaPlayer. The current audio and play list stay, so the player can be used again.
     */
    public void release() {
        handler.removeCallbacks(progressTask);
        // Listeners hear of the change only if a player existed, so repeated release calls notify
        // no one.
        boolean hadPlayer = mediaPlayer != null;
        if (hadPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        loading = false;
        if (hadPlayer) {
            notifyState();
        }
    }

    @Override
    public void releasePlayer() {
        release();
    }

    /**
     * Frees the MediaPlayer and drops the current audio.
     */
    @Override
    public void reset() {
        release();
        // The audio is kept before clearing so onAudioDeleted can report which one was dropped;
        // with none current, no listener is told.
        Audio audio = currentAudio;
        currentAudio = null;
        index = -1;
        if (audio != null) {
            for (AudioPlayerListener listener : new ArrayList<>(listeners)) {
                listener.onAudioDeleted(audio);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        // prepared is checked first because mediaPlayer is null whenever release has run.
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    public boolean isLoading() {
        return loading;
    }

    public Audio getCurrentAudio() {
        return currentAudio;
    }

    @Override
    public Audio getPlayingAudio() {
        return currentAudio;
    }

    public List<Audio> getPlayList() {
        return playList;
    }

    public int getCurrentPosition() {
        // 0 before preparation finishes and after release.
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getProgress() {
        return getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    /**
     * Replaces the play list; a null list empties it.
     */
    @Override
    public void setPlayList(List list, int type) {
        playList.clear();
        if (list != null) {
            playList.addAll(list);
        }
        // index is recomputed against the new list; it is -1 when the current audio is absent, so
        // playNext would then start at item 0.
        index = playList.indexOf(currentAudio);
    }

    public void setAudioList(List<Audio> list, int type) {
        setPlayList(list, type);
    }

    public void addListener(AudioPlayerListener listener) {
        // Adding the same listener twice is ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AudioPlayerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void registerListener(AudioPlayerControl.AudioPlayerListener listener) {
        if (!controlListeners.contains(listener)) {
            controlListeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(AudioPlayerControl.AudioPlayerListener listener) {
        controlListeners.remove(listener);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        loading = false;
        prepared = true;
        // play() now sees prepared as true and starts the player, so playback begins as soon as
        // preparation finishes.
        play();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The track stays prepared at its end, and nothing here moves to the next item; advancing
        // is left to the listeners.
        handler.removeCallbacks(progressTask);
        notifyState();
        for (AudioPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onPlayEnd(currentAudio);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.error("AudioPlayer", "error " + what + "/" + extra, false);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        release();
        return true;
    }

    private void notifyState() {
        // Computed once, so every listener in both lists sees the same state.
        boolean playing = isPlaying();
        for (AudioPlayerListener listener : new ArrayList<>(listeners)) {
            listener.updatePlayState(playing, loading);
        }
        for (AudioPlayerControl.AudioPlayerListener listener : new ArrayList<>(controlListeners)) {
            listener.onPlayStateChanged(playing, loading);
        }
    }

    /**
     * Told of play/loading changes, progress (ms), the end of a track and a dropped audio.
     */
    public interface AudioPlayerListener {

        void updatePlayState(boolean play, boolean loading);

        void onPlayProgress(int progress);

        void onPlayEnd(@Nullable Audio audio);

        void onAudioDeleted(@Nullable Audio audio);
    }
}
