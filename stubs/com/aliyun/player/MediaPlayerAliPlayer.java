// Stand-in for the Aliyun player SDK (com.aliyun.player): the players of AliPlayerFactory, which play URL
// sources through android.media.MediaPlayer and report its events as the SDK's listeners, states and
// infos (current position every 500 ms while playing, buffered position, loading, rendering start).
// VidAuth sources need Aliyun's VOD service, so preparing one reports an error. MediaPlayer gives no SEI
// data, so the SEI listener is kept and never called.
package com.aliyun.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class MediaPlayerAliPlayer implements AliListPlayer {

    private static final long POSITION_INTERVAL_MS = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> listUrls = new HashMap<>();
    private MediaPlayer mediaPlayer;
    private int state = idle;
    private String uri;
    private VidAuth vidAuth;
    private boolean autoPlay;
    private boolean mute;
    private float speed = 1f;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private boolean hardwareDecoder = true;
    private int preloadCount;
    private Surface surface;
    private SurfaceHolder display;
    private PlayerConfig config = new PlayerConfig();

    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnSnapShotListener onSnapShotListener;
    private OnStateChangedListener onStateChangedListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnSeiDataListener onSeiDataListener;

    private final Runnable positionTick = new Runnable() {
        @Override
        public void run() {
            if (state == started && mediaPlayer != null) {
                sendInfo(InfoCode.CurrentPosition, mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, POSITION_INTERVAL_MS);
            }
        }
    };

    MediaPlayerAliPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(mp -> {
                setState(completion);
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                reportError(ErrorCode.ERROR_UNKNOWN_ERROR, "MediaPlayer error " + what, String.valueOf(extra));
                return true;
            });
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                if (state == prepared || state == started || state == paused) {
                    sendInfo(InfoCode.BufferedPosition, (long) mp.getDuration() * percent / 100);
                }
            });
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && onLoadingStatusListener != null) {
                    onLoadingStatusListener.onLoadingBegin();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && onLoadingStatusListener != null) {
                    onLoadingStatusListener.onLoadingEnd();
                } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && onRenderingStartListener != null) {
                    onRenderingStartListener.onRenderingStart();
                }
                return false;
            });
            mediaPlayer.setOnSeekCompleteListener(mp -> {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete();
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            });
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            } else if (display != null) {
                mediaPlayer.setDisplay(display);
            }
        }
        return mediaPlayer;
    }

    private void setState(int newState) {
        state = newState;
        if (newState == started) {
            handler.removeCallbacks(positionTick);
            handler.post(positionTick);
        } else {
            handler.removeCallbacks(positionTick);
        }
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(newState);
        }
    }

    private void sendInfo(InfoCode code, long value) {
        if (onInfoListener != null) {
            InfoBean infoBean = new InfoBean();
            infoBean.setCode(code);
            infoBean.setExtraValue(value);
            onInfoListener.onInfo(infoBean);
        }
    }

    private void reportError(ErrorCode code, String msg, String extra) {
        setState(error);
        if (onErrorListener != null) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setCode(code);
            errorInfo.setMsg(msg);
            errorInfo.setExtra(extra);
            onErrorListener.onError(errorInfo);
        }
    }

    private boolean isPlayable() {
        return state == prepared || state == started || state == paused || state == completion;
    }

    private void applyVolumeAndScaling() {
        float volume = mute ? 0f : 1f;
        mediaPlayer.setVolume(volume, volume);
        // SCALE_ASPECT_FIT and SCALE_TO_FILL both become MediaPlayer's SCALE_TO_FIT, which
        // stretches the video over the whole surface when the two aspect ratios differ. So the
        // aspect-fit mode here does not keep the video's proportions, unlike the SDK's
        // SCALE_ASPECT_FIT, which keeps them. SCALE_ASPECT_FILL uses SCALE_TO_FIT_WITH_CROPPING,
        // which keeps them and crops.
        mediaPlayer.setVideoScalingMode(scaleMode == ScaleMode.SCALE_ASPECT_FILL
                ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
    }

    @Override
    public void setDataSource(UrlSource source) {
        uri = source.getUri();
        vidAuth = null;
    }

    @Override
    public void setDataSource(VidAuth source) {
        vidAuth = source;
        uri = null;
    }

    @Override
    public void prepare() {
        if (vidAuth != null) {
            reportError(ErrorCode.ERROR_SERVER_POP_UNKNOWN, "VOD video " + vidAuth.getVid() + " needs the VOD service", null);
            return;
        }
        MediaPlayer mp = player();
        mp.reset();
        try {
            Map<String, String> headers = new HashMap<>();
            if (config.mReferrer != null && !config.mReferrer.isEmpty()) {
                headers.put("Referer", config.mReferrer);
            }
            mp.setDataSource(context, Uri.parse(uri), headers);
        } catch (IOException | RuntimeException e) {
            reportError(ErrorCode.ERROR_UNKNOWN_ERROR, String.valueOf(e.getMessage()), uri);
            return;
        }
        setState(initalized);
        if (onLoadingStatusListener != null) {
            onLoadingStatusListener.onLoadingBegin();
        }
        mp.setOnPreparedListener(readyPlayer -> {
            if (onLoadingStatusListener != null) {
                onLoadingStatusListener.onLoadingEnd();
            }
            setState(prepared);
            applyVolumeAndScaling();
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            if (autoPlay) {
                start();
                sendInfo(InfoCode.AutoPlayStart, 0);
            }
        });
        mp.prepareAsync();
    }

    @Override
    public void start() {
        if (!isPlayable()) {
            return;
        }
        if (speed != 1f) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
        mediaPlayer.start();
        setState(started);
    }

    @Override
    public void pause() {
        if (state == started) {
            mediaPlayer.pause();
            setState(paused);
        }
    }

    @Override
    public void stop() {
        if (isPlayable()) {
            mediaPlayer.stop();
            setState(stopped);
        }
    }

    @Override
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        setState(idle);
    }

    @Override
    public void release() {
        handler.removeCallbacks(positionTick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = idle;
    }

    @Override
    public void seekTo(long position) {
        if (isPlayable()) {
            mediaPlayer.seekTo((int) position);
        }
    }

    @Override
    public long getDuration() {
        return isPlayable() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
        if (isPlayable()) {
            applyVolumeAndScaling();
        }
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        if (state == started) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    @Override
    public void setScaleMode(ScaleMode mode) {
        scaleMode = mode;
        if (isPlayable()) {
            applyVolumeAndScaling();
        }
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        display = null;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        surface = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    // MediaPlayer follows the surface's size by itself.
    @Override
    public void surfaceChanged() {
    }

    // MediaPlayer draws each frame itself.
    @Override
    public void redraw() {
    }

    @Override
    public void snapshot() {
        if (onSnapShotListener == null || uri == null || !isPlayable()) {
            return;
        }
        // The picture is not taken from the frame on screen, unlike the SDK's snapshot, which
        // captures the frame being played. Instead the source URL is opened and decoded again. The
        // current position is in milliseconds, and times 1000 gives the microseconds that
        // getFrameAtTime takes. With no option, getFrameAtTime returns the nearest key frame, so
        // the picture can differ from what is shown. If decoding fails, the listener gets a null
        // bitmap with width and height 0.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(context, Uri.parse(uri));
            bitmap = retriever.getFrameAtTime(mediaPlayer.getCurrentPosition() * 1000L);
        } catch (RuntimeException e) {
            bitmap = null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing more to free
            }
        }
        onSnapShotListener.onSnapShot(bitmap, bitmap != null ? bitmap.getWidth() : 0, bitmap != null ? bitmap.getHeight() : 0);
    }

    // MediaPlayer chooses its decoders itself.
    @Override
    public void enableHardwareDecoder(boolean enable) {
        hardwareDecoder = enable;
    }

    @Override
    public PlayerConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    @Override
    public void addUrl(String url, String uid) {
        listUrls.put(uid, url);
    }

    @Override
    public void moveTo(String uid) {
        String url = listUrls.get(uid);
        if (url == null) {
            reportError(ErrorCode.ERROR_UNKNOWN_ERROR, "no URL added for " + uid, uid);
            return;
        }
        UrlSource source = new UrlSource();
        source.setUri(url);
        setDataSource(source);
        prepare();
    }

    // MediaPlayer plays one source at a time, so nothing is preloaded.
    @Override
    public void setPreloadCount(int count) {
        preloadCount = count;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        onLoadingStatusListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        onRenderingStartListener = listener;
    }

    @Override
    public void setOnSnapShotListener(OnSnapShotListener listener) {
        onSnapShotListener = listener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChangedListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnSeiDataListener(OnSeiDataListener listener) {
        onSeiDataListener = listener;
    }
}
