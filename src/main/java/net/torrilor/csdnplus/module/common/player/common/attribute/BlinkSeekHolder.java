/*
 * Shows a time-only seek label: setDuration formats the total length once and caches it, then each
 * showSeek call makes the layout visible and writes the formatted position beside that total.
 * hideSeek and isSeekVisible hide and query the same layout.
 */
package net.torrilor.csdnplus.module.common.player.common.attribute;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;

import unnamed.BaseEventPresenter;
import unnamed.TimeFormatter;

public class BlinkSeekHolder extends BaseEventPresenter {

    @BindView(R.id.layout_player_seek_blink)
    RelativeLayout seekLayout;
    @BindView(R.id.tv_dialog_player_seek_time_blink)
    TextView timeText;

    public String totalTime;

    public BlinkSeekHolder(OriginActivity activity, View view) {
        super(activity, view);
    }


    public boolean isSeekVisible() {
        return seekLayout.getVisibility() == View.VISIBLE;
    }

    public void hideSeek() {
        seekLayout.setVisibility(View.GONE);
    }


    public void setDuration(long duration) {
        totalTime = TimeFormatter.formatTime(duration);
    }

    /**
     * setDuration must run first; until then totalTime is null and the label ends in " / null".
     */
    public void showSeek(long progress) {
        seekLayout.setVisibility(View.VISIBLE);
        timeText.setText(TimeFormatter.formatTime(progress) + " / " + totalTime);
    }
}
