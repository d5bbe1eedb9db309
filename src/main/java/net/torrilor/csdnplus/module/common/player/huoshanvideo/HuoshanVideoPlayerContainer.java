/*
 * Combines the player view with a danmaku overlay inflated from one layout and starts both
 * together. play passes the playback arguments to the player view, then creates a
 * HuoshanDanmakuHolder for the group id. It registers that holder with the activity, sets it up
 * and clears its danmakus, and shows the overlay only outside list mode. Every other public method
 * forwards directly to the player view.
 */
package net.torrilor.csdnplus.module.common.player.huoshanvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.bean.HsVideoDetailItem;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.module.huoshanvideo.holder.danmaku.HuoshanDanmakuHolder;

import unnamed.GestureListener;
import unnamed.PlayerListener;

public class HuoshanVideoPlayerContainer extends RelativeLayout {

    public HuoshanVideoPlayerContainer(Context context) {
        super(context);
        initView();
    }

    public HuoshanVideoPlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HuoshanVideoPlayerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @BindView(R.id.view_huoshan_video_detail_player)
    public HuoshanVideoPlayer videoView;

    @BindView(R.id.layout_huoshan_video_detail_danmaku)
    public FrameLayout danmakuLayout;

    private HuoshanDanmakuHolder danmakuHolder;
    private View inflatedView;

    /**
     * Inflating with this as the root attaches the layout to the container. Binding must follow
     * the inflate so videoView and danmakuLayout are set before any other method runs, and every
     * constructor calls this.
     */
    private void initView() {
        inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.layout_huoshan_video_player_container, this);
        ButterKnife.bind(this, inflatedView);
    }

    /**
     * Each call creates a new danmaku holder and registers it with the activity. groupId becomes a
     * string for the player's statistics calls.
     */
    public void play(BaseActivity activity, FeedListFragment listFragment, boolean isList, long groupId, String title, boolean isFull, String position, String rootId, boolean isAutoPlay, String url, long tempPosition, PlayerListener playerListener) {
        videoView.startPlay(String.valueOf(groupId), listFragment, title, isFull, position, rootId, isAutoPlay, url, tempPosition, playerListener);
        danmakuHolder = new HuoshanDanmakuHolder(activity, this, groupId);
        activity.addHolder(danmakuHolder);
        danmakuHolder.setupDanmaku();
        danmakuHolder.resetDanmakus();
        setDanmakuVisible(isList);
    }

    /**
     * The overlay is shown only when isList is false and removed from layout (GONE) in list mode.
     */
    public void setDanmakuVisible(boolean isList) {
        if (!isList) {
            danmakuLayout.setVisibility(View.VISIBLE);
        } else {
            danmakuLayout.setVisibility(View.GONE);
        }
    }

    public void bindGesture(View view, GestureListener gestureListener) {
        videoView.bindGesture(view, gestureListener);
    }

    public boolean isPausedByUser() {
        return videoView.isPausedByUser();
    }

    public void pauseByUser() {
        videoView.pauseByUser();
    }

    public void pause(boolean isBySystem) {
        videoView.pause(isBySystem);
    }

    public void prepareAgain() {
        videoView.prepareAgain();
    }

    public long getBufferCurrentPos() {
        return videoView.getBufferCurrentPos();
    }

    public float getDurationMS() {
        return videoView.getDurationMS();
    }

    public String getGroup_id_str() {
        return videoView.getGroup_id_str();
    }

    public int getPlayStatus() {
        return videoView.getPlayStatus();
    }

    public List<HsVideoDetailItem> getVideoList() {
        return videoView.getVideoList();
    }

    public void resume() {
        videoView.resume();
    }

    public void setSpeed(float speed) {
        videoView.setSpeed(speed);
    }

    public void setPlayerListener(PlayerListener playerListener) {
        videoView.setPlayerListener(playerListener);
    }

    public void setVideoList(List<HsVideoDetailItem> videoList) {
        videoView.setVideoList(videoList);
    }

    public void seekTo(long position) {
        videoView.seekTo(position);
    }

    public void start() {
        videoView.start();
    }

    public void stop() {
        videoView.stop();
    }

    public void stopAndReport() {
        videoView.stopAndReport();
    }
}
