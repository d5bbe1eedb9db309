/*
 * Drives video playback for one blink item inside a container, with a cover image that stays
 * visible until playback starts. bindVideo stores the item and error listener, and only does so
 * when the item has a video URL. startPlayback then creates the player layout on first use,
 * attaches it and plays that URL. removePlayer destroys the player and detaches it, so the next
 * startPlayback builds a fresh one. The lifecycle methods pass resume and pause on to the player
 * when one exists.
 */
package net.torrilor.csdnplus.module.blinkVideo.holder.play;

import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkVideoInfo;
import net.torrilor.csdnplus.module.common.player.BlinkVideoPlayerLayout;

import unnamed.BaseHolder;
import unnamed.ImageLoader;
import unnamed.PlayerStateListener;
import unnamed.StringUtils2;

public class BlinkVideoPlayHolder extends BaseHolder {

    @BindView(R.id.layout_blink_video_player_container)
    public FrameLayout containerLayout;
    @BindView(R.id.iv_blink_video_player_cover)
    public ImageView coverImage;
    /**
     * Null until startPlayback creates it, and set back to null by removePlayer.
     */
    public BlinkVideoPlayerLayout playerLayout;
    private BlinkBean blinkBean;
    private PlayerStateListener playerStatusListener;

    public BlinkVideoPlayHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
    }


    /**
     * 确保播放器布局存在
     */
    private void ensurePlayerLayout() {
        // Repeat calls reuse the existing player, so it is added to the container only once.
        if (playerLayout != null) return;

        playerLayout = new BlinkVideoPlayerLayout(activity);
        containerLayout.addView(playerLayout);

        // When playback starts, the player fires this callback and the cover gets hidden.
        playerLayout.setOnPlayStart(this::scheduleCoverHide);
    }

    /**
     * 封面隐藏调度
     */
    private void scheduleCoverHide() {
        // Posting runs the hide on the cover view's UI thread after the callback has returned.
        if (coverImage != null) coverImage.post(this::hideCover);
    }

    /**
     * 隐藏封面
     */
    private void hideCover() {
        coverImage.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (playerLayout != null) playerLayout.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerLayout != null) playerLayout.pause();
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        if (playerLayout != null) playerLayout.stopPlayback();
    }

    /**
     * 准备播放
     */
    public void bindVideo(String currentBlinkId, BlinkBean bean, PlayerStateListener listener) {
        // An item with no video info or an empty URL leaves the previously stored item and
        // listener in place.
        if (bean != null && bean.videoInfo != null && !StringUtils2.isEmpty(bean.videoInfo.url)) {
            blinkBean = bean;
            playerStatusListener = listener;

            // 设置封面
            if (!StringUtils2.isEmpty(currentBlinkId) && currentBlinkId.equals(bean.blinkId)) {
                coverImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(activity, bean.videoInfo.cover, coverImage);
            }

            containerLayout.setKeepScreenOn(true);
            // Keeps the screen on for the whole window, not only while this container is showing.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    /**
     * 仅释放不移除
     */
    public void releasePlayer() {
        // Needs a player created by startPlayback and not yet removed.
        playerLayout.release();
    }

    /**
     * 仅释放不移除
     */
    public void stopAndRelease() {
        // Stops and resets the player but leaves it in the container, so it can be reused without
        // being rebuilt.
        if (playerLayout != null) {
            playerLayout.stop();
            playerLayout.reset();
        }
    }

    public void restorePlayer() {
        if (playerLayout != null) playerLayout.restore();
    }

    public void startPlayback() {
        // Nothing plays until bindVideo has stored an item with video info.
        if (blinkBean == null || blinkBean.videoInfo == null) return;

        ensurePlayerLayout();

        // 准备播放
        playerLayout.attach(activity);
        BlinkVideoInfo videoInfo = blinkBean.videoInfo;
        String currentBlinkId = blinkBean.blinkId;
        // Player errors go to the listener captured in the last successful bindVideo.
        playerLayout.setOnPlayerErrorListener(playerStatusListener);
        playerLayout.setVisibility(View.VISIBLE);
        playerLayout.setNeedPlay(true);

        // 切换视频源
        playerLayout.play(currentBlinkId, videoInfo.url);
    }

    /**
     * 隐藏并移除播放器
     */
    public void removePlayer() {
        if (playerLayout == null) return;

        // 隐藏
        playerLayout.setVisibility(View.GONE);
        // The player is destroyed before it is removed, and clearing the field makes
        // ensurePlayerLayout build a new one next time.
        playerLayout.destroy();
        playerLayout.setNeedPlay(false);
        containerLayout.removeView(playerLayout);
        playerLayout = null;
    }
}
