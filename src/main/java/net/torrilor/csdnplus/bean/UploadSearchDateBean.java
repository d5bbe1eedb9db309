/*
 * Wraps one int date value and renders it as text for a wheel picker through WheelTextProvider.
 */
package net.torrilor.csdnplus.bean;

import unnamed.WheelTextProvider;

public class UploadSearchDateBean implements WheelTextProvider {
    public UploadSearchDateBean(int date) {
        this.date = date;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    private int date;

    /**
     * Zero means no limit and shows "不限". Other values under 10 get a leading zero, so 7 shows
     * "07". Larger values print as they are, so 12 shows "12".
     */
    @Override
    public String getWheelText() {
        if (date == 0){
            return "不限";
        }else if (date<10){
            return "0"+date;
        }else {
            return String.valueOf(date);
        }
    }
}
