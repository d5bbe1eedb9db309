/*
 * Receives the time chosen in the start-time picker, stores it as the raw startTime string in the
 * shared pushOption, shows the formatted version in tvStartTime and uploads all push settings.
 */
package net.torrilor.csdnplus.activity;

import unnamed.TimePickerPopup;

public class PushSetActivity$5$StartTimePickCallback implements TimePickerPopup.OnTimeSelectedListener {
    public final PushSetActivity$5 host;

    public PushSetActivity$5$StartTimePickCallback(PushSetActivity$5 pushSetActivity$5) {
        this.host = pushSetActivity$5;
    }

    @Override
    public void onTimeSelected(String time) {
        PushSetActivity.getPushOption(host.this$0).startTime = time;
        host.this$0.tvStartTime.setText(PushSetActivity.getPushOption(host.this$0).getFormatStartTime());
        PushSetActivity.saveSettings(host.this$0);
    }
}
