/*
 * Receives the time chosen in the end-time picker, stores it as the raw endTime string in the
 * shared pushOption, shows the formatted version in tvEndTime and uploads all push settings.
 */
package net.torrilor.csdnplus.activity;

import unnamed.TimePickerPopup;

public class PushSetActivity$6$EndTimePickCallback implements TimePickerPopup.OnTimeSelectedListener {
    public final PushSetActivity$6 host;

    public PushSetActivity$6$EndTimePickCallback(PushSetActivity$6 pushSetActivity$6) {
        this.host = pushSetActivity$6;
    }

    @Override
    public void onTimeSelected(String time) {
        PushSetActivity.getPushOption(host.this$0).endTime = time;
        host.this$0.tvEndTime.setText(PushSetActivity.getPushOption(host.this$0).getFormatEndTime());
        PushSetActivity.saveSettings(host.this$0);
    }
}
