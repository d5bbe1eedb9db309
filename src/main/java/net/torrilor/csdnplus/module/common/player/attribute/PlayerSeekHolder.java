/*
 * Previews a seek position on a progress bar and a "current / total" label while the user drags,
 * and hands the position back when the drag ends. setDuration has to run first, because it sets
 * the total text, the bar's maximum and the length used to scale the drag. seekBy turns the down
 * position and the drag offset into a clamped position, shows it, stores it and passes it to the
 * listener. hideAndGetProgress hides the overlay and returns that stored position. showProgress
 * only displays a given time; it does not change the stored position and does not call the
 * listener.
 */
package net.torrilor.csdnplus.module.common.player.attribute;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;

import unnamed.TimeFormatUtils;
import unnamed.BaseHolder;

public class PlayerSeekHolder extends BaseHolder {

    @BindView(R.id.layout_player_seek)
    LinearLayout seekLayout;
    @BindView(R.id.tv_dialog_player_seek_time)
    TextView timeText;
    @BindView(R.id.view_dialog_player_seek_progress)
    ProgressBar seekBar;

    private String totalTimeText;
    private long duration;
    /**
     * Last position computed by computeProgress; it stays 0 until the first seekBy.
     */
    private int progress;
    private ProgressListener listener;

    public PlayerSeekHolder(BaseActivity activity, View view,ProgressListener listener) {
        super(activity,view);
        this.listener = listener;
    }

    public boolean isShowing(){
        return seekLayout.getVisibility() == View.VISIBLE;
    }

    //隐藏SeekLayout并且返回当前进度
    public int hideAndGetProgress(){
        seekLayout.setVisibility(View.GONE);
        return progress;
    }

    public void hide(){seekLayout.setVisibility(View.GONE);}

    public void setDuration(long duration){
        this.duration = duration;
        totalTimeText =  TimeFormatUtils.formatTime(duration);
        // The cast to int is also applied to the bar's progress values, so the bar and the label
        // use the same millisecond scale that computeProgress assumes.
        seekBar.setMax((int)duration);
    }

    public void showProgress(long seekTime){
        seekLayout.setVisibility(View.VISIBLE);
        seekBar.setProgress((int)seekTime);
        String currentTime = TimeFormatUtils.formatTime(seekTime);
        String text = currentTime + " / " + totalTimeText;
        timeText.setText(text);
    }

    public void seekBy(long downProgress,long incrementY){
        if(seekLayout.getVisibility()!=View.VISIBLE){
            seekLayout.setVisibility(View.VISIBLE);
        }
        int progress = computeProgress(downProgress,incrementY);
        seekBar.setProgress(progress);
        String currentTime = TimeFormatUtils.formatTime(progress);
        String text = currentTime + " / " + totalTimeText;
        timeText.setText(text);
        // Called on every drag step with the clamped position, not only when the drag ends.
        listener.onChanged(progress);
    }

    /**
     * Longer media get a smaller offset so a drag moves the position more finely. From 60 minutes
     * up the offset is divided by 10, above 30 minutes by 5, above 10 minutes by 3, above 3
     * minutes by 2, and 3 minutes or less leaves it as it is. Example: a length of 20 minutes
     * (1,200,000 ms), a down position of 60,000 and an offset of 30,000 give 10,000, so the target
     * is 70,000.
     */
    private int computeProgress(long downProgress,long incrementY) {
        long downPosition = downProgress;
        //总时长
        long duration = this.duration;
        //总分钟
        long totalMinute = duration / 1000 / 60;
        //总小时
        int hours = (int) (totalMinute / 60);
        //不足一小时的分钟数
        int minutes = (int) (totalMinute % 60);
        if(hours >= 1){
            //1小时以上  偏移量缩小为十分之一
            incrementY = incrementY / 10;
        }else if(minutes > 30){
            incrementY = incrementY / 5;
        }else if(minutes > 10){
            //大于十分钟小于半小时  偏移量缩小为三分之一
            incrementY = incrementY / 3;
        }else if(minutes > 3){
            //大于3分钟小于10分钟  偏移量缩小为二分之一
            incrementY = incrementY / 2;
        }
        long target = downPosition + incrementY;
        // Keeps the result within 0 and the full length, so dragging past either end stops at that
        // end.
        if(target < 0){
            target = 0;
        }else if(target > duration){
            target = duration;
        }
        progress = (int) target;
        return progress;
    }

    public interface ProgressListener{
        void onChanged(long progress);
    }
}
