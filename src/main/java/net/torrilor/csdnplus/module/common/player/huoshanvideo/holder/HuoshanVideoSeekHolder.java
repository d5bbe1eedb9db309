/*
 * Drives a seek overlay while the user drags through a video. setSeekRange must run first: it
 * stores the duration, the start position and the formatted total time that later labels need.
 * updateSeek scales the drag offset by video length, clamps the result to the range from 0 to the
 * duration, and shows it on the seek bar and in a two-colour time label. It also reports that
 * position to the listener. finishSeek hides the overlay and returns the last clamped position,
 * while hideSeek hides it and resets the arrow reference.
 */
package net.torrilor.csdnplus.module.common.player.huoshanvideo.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;

import unnamed.BaseHolder;
import unnamed.TimeFormatter;

public class HuoshanVideoSeekHolder extends BaseHolder {

    @BindView(R.id.layout_player_seek_huoshan_video)
    public LinearLayout seekLayout;

    @BindView(R.id.tv_dialog_player_seek_time_huoshan_video)
    public TextView timeText;

    @BindView(R.id.view_dialog_player_seek_progress_huoshan_video)
    public SeekBar seekBar;

    @BindView(R.id.iv_dialog_player_seek_forward_huoshan_video)
    public ImageView forwardImage;

    @BindView(R.id.iv_dialog_player_seek_back_huoshan_video)
    public ImageView backImage;

    /**
     * Last clamped target from computeSeekPosition, returned by finishSeek. hideSeek does not
     * reset it, so finishSeek returns the previous drag's value if no updateSeek ran since.
     */
    private int seekPosition;
    private long durationMs;
    private String totalTime;
    /**
     * Reference for the forward and back arrows. Only setSeekRange and hideSeek change it, so
     * arrows compare against the drag's start position, not the previous step.
     */
    private long lastPosition = 0L;

    private final OnSeekListener seekListener;

    public interface OnSeekListener {

        /**
         * Called on every updateSeek with the already clamped target in milliseconds.
         */
        public void onSeek(long position);

    }

    public HuoshanVideoSeekHolder(BaseActivity activity, View view, OnSeekListener onSeekChanged) {
        super(activity, view);
        this.seekListener = onSeekChanged;
    }

    public void setSeekRange(long positionMs, long durationMs) {
        this.durationMs = durationMs;
        this.lastPosition = positionMs;
        this.totalTime = TimeFormatter.formatTime(durationMs);
        // SeekBar takes an int, so the millisecond duration is narrowed to int and progress values
        // use the same unit.
        this.seekBar.setMax((int) durationMs);
    }

    /**
     * Shows the overlay with a plain "position / total" label. Unlike updateSeek, it neither
     * clamps, scales nor notifies the listener.
     */
    public void showProgress(long positionMs, long bufferedPositionMs) {
        this.seekLayout.setVisibility(View.VISIBLE);
        this.seekBar.setProgress((int) positionMs);
        this.seekBar.setSecondaryProgress((int) bufferedPositionMs);
        String duration = TimeFormatter.formatTime(positionMs);
        this.timeText.setText(duration + " / " + this.totalTime);

        updateSeekDirection(positionMs);
    }

    /**
     * positionMs is the base position and seekPosition the raw drag offset in milliseconds, which
     * may be negative. The overlay is made visible if it is not already.
     */
    public void updateSeek(long positionMs, long seekPosition, long bufferedPositionMs) {
        if (this.seekLayout.getVisibility() != View.VISIBLE) {
            this.seekLayout.setVisibility(View.VISIBLE);
        }
        int position = computeSeekPosition(positionMs, seekPosition);
        this.seekBar.setProgress(position);
        this.seekBar.setSecondaryProgress((int) bufferedPositionMs);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The first span colours the current time and the second colours the slash and total. The
        // spans cover adjacent ranges of the built text.
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#FFFC5531"));
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));

        String nowPosition = TimeFormatter.formatTime(position);
        builder.append(nowPosition).append("/").append(this.totalTime);
        builder.setSpan(yellowSpan, 0, nowPosition.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(whiteSpan, nowPosition.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.timeText.setText(builder);

        // The listener hears each intermediate position during the drag, not only the final one.
        this.seekListener.onSeek(position);

        updateSeekDirection(position);
    }

    /**
     * Unlike hideSeek, this keeps lastPosition, so the arrow reference survives until setSeekRange
     * or hideSeek.
     */
    public int finishSeek() {
        this.seekLayout.setVisibility(View.GONE);
        return this.seekPosition;
    }

    public void hideSeek() {
        this.lastPosition = 0L;
        this.seekLayout.setVisibility(View.GONE);
    }

    public boolean isSeekShowing() {
        return this.seekLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Converts the duration to whole minutes, then splits it into hours and leftover minutes to
     * pick a divisor for the offset. Over an hour uses 10, more than 30 minutes 5, more than 10
     * minutes 3, more than 3 minutes 2, and shorter videos use no scaling. Example: a 20-minute
     * video (1,200,000 ms) dragged +30,000 ms from 60,000 gives 30,000 / 3 = 10,000, then 70,000.
     */
    private int computeSeekPosition(long currentPosition, long seekPosition) {
        long duration = this.durationMs / 1000 / 60;
        int hour = (int) (duration / 60);
        int minute = (int) (duration % 60);
        // longer videos scale the drag distance down more
        if (hour >= 1) {
            seekPosition = seekPosition / 10L;
        } else {
            if (minute > 30) {
                seekPosition = seekPosition / 5L;
            } else {
                if (minute > 10) {
                    seekPosition = seekPosition / 3L;
                } else {
                    if (minute > 3) {
                        seekPosition = seekPosition / 2L;
                    }
                }
            }
        }
        seekPosition += currentPosition;
        // Dragging back past the start clamps to 0, and the next step clamps past the end to
        // durationMs.
        if (seekPosition < 0L) {
            seekPosition = 0L;
        }
        this.seekPosition = (int) (seekPosition > this.durationMs ? this.durationMs : seekPosition);
        return this.seekPosition;
    }

    private void updateSeekDirection(long nowPosition) {
        // Equal positions hide both arrows, which is what a fresh drag with no net movement shows.
        if (nowPosition > this.lastPosition) {
            forwardImage.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.GONE);
        } else if (nowPosition < this.lastPosition) {
            forwardImage.setVisibility(View.GONE);
            backImage.setVisibility(View.VISIBLE);
        } else {
            forwardImage.setVisibility(View.GONE);
            backImage.setVisibility(View.GONE);
        }
    }

}
