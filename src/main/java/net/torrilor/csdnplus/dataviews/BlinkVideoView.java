/*
 * Shows a blink's video as a cover image that plays muted, inline, inside a TextureView. bindData
 * sizes the cover and player container and fills in the cover and duration. play adds a
 * TextureView, and once its surface exists, openVideo runs on the VideoPreloader2 executor. When
 * playback stops or the surface is destroyed, releasePlayer runs on that same executor: it reports
 * play stats and caches the position by URL, so the next onPrepared for that URL resumes there.
 * openVideo and releasePlayer both lock the executor object so that setting up and tearing down
 * the player never overlap.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkVideoInfo;
import net.torrilor.csdnplus.bean.CoverInfoBean;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.StatsTracker;
import unnamed.VideoPreloader2;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.DateUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.BlinkFeedManager;

public class BlinkVideoView extends FrameLayout implements View.OnClickListener {

    public ImageView coverView;
    public FrameLayout playerContainer;
    public ProgressBar progressBar;
    public ImageView playButton;
    public TextView durationText;
    /**
     * Created anew by each play call and removed again after releasePlayer.
     */
    public TextureView textureView;
    public BlinkBean blinkBean;
    public BlinkVideoInfo videoInfo;
    public Context context;
    public MediaPlayer mediaPlayer;
    /**
     * Owned by this view once onSurfaceTextureDestroyed returns false, so releasePlayer must
     * release it.
     */
    public SurfaceTexture surfaceTexture;
    public Surface surface;

    public StatsTracker statsTracker = new StatsTracker();

    public OnVideoClickListener clickListener;

    /**
     * Set after the first run to the end and reported with the play event. Reset when the player
     * is released.
     */
    public boolean completed = false;

    public BlinkVideoView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BlinkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BlinkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View video = inflater.inflate(R.layout.view_blink_video, this);
        coverView = video.findViewById(R.id.img_blink_video_cover);
        playerContainer = video.findViewById(R.id.layout_blink_video_player);
        progressBar = video.findViewById(R.id.progress_blink_video_player);
        playButton = video.findViewById(R.id.iv_blink_video_play);
        durationText = video.findViewById(R.id.tv_item_blink_video_duration);
        video.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //未初始化数据
        if (videoInfo == null) {
            // The click is still tracked, but the listener is not told before data is bound.
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }

        if (null != clickListener) {
            clickListener.onVideoClick();
        }

        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * 预加载视频
     */
    public void loadVideo() {
        // Runs off the UI thread, because openVideo calls the blocking MediaPlayer.prepare.
        VideoPreloader2.executor.execute(this::openVideo);
    }

    /**
     * 配置cover和container的大小
     */
    public void setContainerSize(int width, int height) {
        // Changes the existing layout params in place, so both views must already have params from
        // the inflated layout.
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;

        ViewGroup.LayoutParams layoutParams1 = playerContainer.getLayoutParams();
        layoutParams1.width = width;
        layoutParams1.height = height;
    }

    /**
     * 初始化view的大小
     */
    private void initLayoutSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // One third of the screen width less 26dp. For example, if the screen is 1080 px and
        // dpToPx(26) gives 78, i is (1080-78)/3 = 334.
        int i = (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(26.0F)) / 3;
        if (null == videoInfo.coverInfo || videoInfo.coverInfo.height <= 0 || videoInfo.coverInfo.width <= 0) {
            // Missing or non-positive cover size falls back to the portrait 3:4-ish box. With
            // i=334 this is 668 wide by 890 tall.
            params.height = (int) (2.6666667f * i);
            params.width = 2 * i;
        } else {
            if (videoInfo.coverInfo.height >= videoInfo.coverInfo.width) {
                params.height = (int) (2.6666667f * i);
                params.width = 2 * i;
            } else {
                // Landscape covers take the full usable width. With i=334 this is 1002 wide by 556
                // tall.
                params.height = (int) (5.0f / 3.0f * i);
                params.width = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(26.0F);
            }
        }
    }

    /**
     * 绑定视频数据
     */
    public void bindData(BlinkBean blinkBean, int width, int height) {
        // Without video info, nothing is bound and videoInfo keeps any earlier value.
        if (null == blinkBean || null == blinkBean.videoInfo) {
            return;
        }
        try {
            this.blinkBean = blinkBean;
            videoInfo = blinkBean.videoInfo;

            //适应的容器
            if (width != 0 && height != 0) {
                setContainerSize(width, height);
            } else {
                initLayoutSize(coverView);
                initLayoutSize(playerContainer);
            }

            if (null != videoInfo.coverInfo && StringUtils2.isNotEmpty(videoInfo.coverInfo.cover)) {
                ImageLoader.getInstance().loadImage(context, videoInfo.coverInfo.cover, coverView);
            }

            if (videoInfo.duration != 0) {
                // The duration is treated as seconds and converted to milliseconds for the clock
                // format.
                durationText.setText(DateUtils.formatClock(videoInfo.duration * 1000L));
            } else {
                durationText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 试试播放视频
     */
    public void play(Activity activity, boolean adjustScreenOrientation) {
        // Returns early when NetworkUtil.M reports false for this activity.
        if (!NetworkUtil.M(activity)) {
            return;
        }
        if (videoInfo == null) {
            return;
        }
        playerContainer.setVisibility(VISIBLE);
        playButton.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        textureView = new TextureView(getContext());
        playerContainer.addView(textureView);
        // Loading waits until the new TextureView has a surface, because openVideo hands that
        // surface to the player.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int i, int i1) {
                BlinkVideoView.this.surfaceTexture = surfaceTexture;
                surface = new Surface(surfaceTexture);
                loadVideo();
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
                stopPlayback();
                // Returning false keeps the SurfaceTexture alive for releasePlayer to release.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {

            }
        });

    }

    /**
     * 视频初始化
     */
    private void openVideo() {
        synchronized (VideoPreloader2.executor) {
            try {
                if (null == mediaPlayer) {
                    mediaPlayer = new MediaPlayer();
                }

                // Reuses a player left from an earlier call, or creates one when it is null.
                mediaPlayer.setDataSource(videoInfo.url);
                mediaPlayer.setOnPreparedListener(this::onPrepared);
                mediaPlayer.setOnCompletionListener(this::onCompletion);
                mediaPlayer.setOnVideoSizeChangedListener(this::onVideoSizeChanged);
                mediaPlayer.prepare();
                // Playback is muted, and the surface is attached only after a successful prepare.
                mediaPlayer.setVolume(0, 0);
                mediaPlayer.setSurface(surface);
            } catch (Exception e) {
                e.printStackTrace();
                // stopPlayback changes views, so it is posted to the UI thread instead of being
                // called from the executor thread.
                playerContainer.post(this::stopPlayback);
            }
        }

    }



    public void setOnBlinkVideoClickListener(OnVideoClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnVideoClickListener {
        void onVideoClick();
    }

    /**
     * 绑定视频数据
     */
    public void setVideoData(BlinkBean blinkBean) {
        bindData(blinkBean, 0, 0);
    }

    /**
     * 停止视频播放
     */
    public void stopPlayback() {

        // Views are reset at once, while the player is released later on the executor, after any
        // openVideo already holding the lock.
        VideoPreloader2.executor.execute(this::releasePlayer);
        playButton.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        playerContainer.setVisibility(GONE);
    }

    /**
     * 释放播放器
     */
    private void releasePlayer() {
        synchronized (VideoPreloader2.executor) {
            try {
                if (mediaPlayer != null) {
                    if (videoInfo != null && !StringUtils.isEmpty(videoInfo.url)) {
                        if (mediaPlayer != null && blinkBean != null) {
                            statsTracker.uploadPlayEvent(blinkBean.blinkId, blinkBean.content, completed, mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
                        }
                        // The position is stored under the video URL so a later onPrepared can
                        // seek back to it.
                        BlinkFeedManager.cache.put(videoInfo.url, mediaPlayer.getCurrentPosition());
                    }
                    try {
                        // stop throws IllegalStateException when the player is in a state that
                        // cannot stop, for example if prepare failed. Catching it here still lets
                        // release run.
                        mediaPlayer.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                    completed = false;
                }

                if (surfaceTexture != null) {
                    surfaceTexture.release();
                    surfaceTexture = null;
                }

                if (surface != null) {
                    surface.release();
                    surface = null;
                }

                if (null != textureView && null != playerContainer) {
                    // Posted because this runs on the executor thread and view changes must happen
                    // on the UI thread.
                    playerContainer.post(BlinkVideoView.this::removeTextureView);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void removeTextureView() {
        playerContainer.removeView(textureView);
    }

    private void onPrepared(MediaPlayer mediaPlayer) {
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.start();
                // Posted so the progress bar is changed on the UI thread, whatever thread delivers
                // this callback.
                progressBar.post(() -> progressBar.setVisibility(GONE));
                if (blinkBean != null) {
                    statsTracker.startTracking();
                }
                if (BlinkFeedManager.cache.containsKey(videoInfo.url)) {
                    Integer position = BlinkFeedManager.cache.get(videoInfo.url);
                    // A cached position of 0 means start from the beginning, so no seek is made.
                    if (position != null && position != 0) {
                        this.mediaPlayer.seekTo(position);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCompletion(MediaPlayer mediaPlayer) {
        try {
            if (this.mediaPlayer != null) {
                // Restarting on completion makes the video loop. completed records that it played
                // through at least once.
                this.mediaPlayer.start();
            }
            completed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        adjustVideoTransform(width, height);
    }

    public final void adjustVideoTransform(int videoWidth, int videoHeight) {
        // Returns early unless the player exists and reports both video dimensions.
        if (mediaPlayer == null || mediaPlayer.getVideoWidth() == 0 || mediaPlayer.getVideoHeight() == 0) {
            return;
        }

        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float videoW = videoWidth;
        float videoH = videoHeight;

        // Scale factor so the video covers the whole view
        float scaleX = viewWidth / videoW;
        float scaleY = viewHeight / videoH;
        // The larger factor makes the video cover the view and crop the overflow. For example, a
        // 640x360 video in a 300x400 view gives scaleX 0.469 and scaleY 1.111. With 1.111 the
        // video shows at about 711x400, centred, with its sides cut off.
        float scale = Math.max(scaleX, scaleY);

        Matrix matrix = new Matrix();
        // Center, undo the default stretch, then scale around the view center
        matrix.preTranslate((viewWidth - videoW) / 2, (viewHeight - videoH) / 2);
        // Matrix steps apply to points in reverse order. This scale turns the default
        // stretch-to-view into the video's own size, the translate then centres it, and the
        // postScale enlarges it about the view centre.
        matrix.preScale(videoW / viewWidth, videoH / viewHeight);
        matrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);

        textureView.setTransform(matrix);
        textureView.postInvalidate();
    }
}
