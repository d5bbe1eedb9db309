/*
 * Shows a draggable seek indicator with a progress bar and a "position / total" label, and reports
 * each drag-computed position to an OnSeekListener. setDuration must be called first: it stores
 * the length, caches its formatted text and sets the bar's maximum. seekBy turns a drag into a
 * target through computeSeekPosition, which also saves it in progress, so hideSeekAndGetProgress
 * can return the last target when the gesture ends. showProgress only displays a position and does
 * not notify the listener.
 */
package net.torrilor.csdnplus.module.common.player.common.attribute;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;

import unnamed.BaseEventPresenter;
import unnamed.TimeFormatter;

public class PlayerSeekHolder extends BaseEventPresenter {
    @BindView(R.id.layout_player_seek)
    LinearLayout seekLayout;
    @BindView(R.id.tv_dialog_player_seek_time)
    TextView timeText;
    @BindView(R.id.view_dialog_player_seek_progress)
    ProgressBar seekBar;

    public long duration;
    public String durationText;
    /**
     * Last position from computeSeekPosition; 0 until a seek happens.
     */
    public int progress;
    public OnSeekListener listener;

    public PlayerSeekHolder(OriginActivity activity, View rootView, OnSeekListener listener) {
        super(activity, rootView);
        this.listener = listener;
    }

    public boolean isSeekVisible() {
        return seekLayout.getVisibility() == View.VISIBLE;
    }

    public void hideSeek() {
        seekLayout.setVisibility(View.GONE);
    }

    public int hideSeekAndGetProgress() {
        seekLayout.setVisibility(View.GONE);
        return progress;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        this.durationText = TimeFormatter.formatTime(duration);
        seekBar.setMax((int) duration);
    }

    public void showProgress(long progress) {
        seekLayout.setVisibility(View.VISIBLE);
        seekBar.setProgress((int) progress);
        timeText.setText(TimeFormatter.formatTime(progress) + " / " + durationText);
    }

    public void seekBy(long currentPosition, long dragDistance) {
        if (seekLayout.getVisibility() != View.VISIBLE) {
            seekLayout.setVisibility(View.VISIBLE);
        }
        int progress = computeSeekPosition(currentPosition, dragDistance);
        seekBar.setProgress(progress);
        timeText.setText(TimeFormatter.formatTime(progress) + " / " + durationText);
        listener.onSeek(progress);
    }

    /**
     * Duration is read as milliseconds, and longer videos scale the drag down more. 45 minutes
     * (2,700,000) gives hour 0 and minute 45, so a drag of 10,000 becomes 2,000. Exactly 30
     * minutes takes the divide-by-3 branch, and 3 minutes or less leaves the drag unchanged.
     */
    public final int computeSeekPosition(long currentPosition, long dragDistance) {
        long duration = this.duration;
        long durationMinutes = duration / 1000 / 60;
        int durationHour = (int) (durationMinutes / 60);
        int durationMinute = (int) (durationMinutes % 60);
        // 快进长度根据视频长度来算
        if (durationHour >= 1) {
            // 1小时以上
            dragDistance /= 10;
        } else if (durationMinute > 30) {
            // 30到60分钟
            dragDistance /= 5;
        } else if (durationMinute > 10) {
            // 10到30分钟
            dragDistance /= 3;
        } else if (durationMinute > 3) {
            // 3到10分钟
            dragDistance /= 2;
        }
        //拖动位置大于视频长度时，应该使用视频长度
        long toPosition = currentPosition + dragDistance;
        // The target is clamped to 0..duration, so with a duration of 0 every seek lands on 0.
        if (toPosition < 0) {
            toPosition = 0;
        }
        if (toPosition > duration) {
            toPosition = duration;
        }
        this.progress = (int) toPosition;
        return progress;
    }

    public interface OnSeekListener {
        void onSeek(long progress);
    }
}
