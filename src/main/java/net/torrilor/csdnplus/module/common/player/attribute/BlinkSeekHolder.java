/*
 * Shows a seek time label of the form "current / total" in an overlay layout, and hides the layout
 * again on request. setTotalTime should be called before showSeekTime; until then totalTime is
 * null, and the label would end in "null" through string concatenation.
 */
package net.torrilor.csdnplus.module.common.player.attribute;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;

import unnamed.TimeFormatUtils;
import unnamed.BaseHolder;

public class BlinkSeekHolder extends BaseHolder {

    @BindView(R.id.layout_player_seek_blink)
    RelativeLayout seekLayout;
    @BindView(R.id.tv_dialog_player_seek_time_blink)
    TextView timeText;

    private String totalTime;

    public BlinkSeekHolder(BaseActivity activity, View view) {
        super(activity,view);
    }

    /**
     * Visibility alone tracks the state: showSeekTime sets the layout to VISIBLE and hide sets it
     * to GONE.
     */
    public boolean isShowing(){
        return seekLayout.getVisibility() == View.VISIBLE;
    }

    public void hide(){seekLayout.setVisibility(View.GONE);}

    public void setTotalTime(long duration){
        totalTime =   TimeFormatUtils.formatTime(duration);
    }

    /**
     * Each call both shows the layout and replaces the whole label text.
     */
    public void showSeekTime(long time){
        seekLayout.setVisibility(View.VISIBLE);
        String currentTime = TimeFormatUtils.formatTime(time);
        String text = currentTime + " / " + totalTime;
        timeText.setText(text);
    }
}
