/*
 * Carries five per-conversation settings, four boolean flags and an int session type, each read or
 * written through a plain accessor with no validation.
 */
package net.torrilor.csdnplus.module.im.setting.bean;

public class OneUesrSwitchResponse {
    private boolean digitalShow;
    private boolean fansDigitalShow;
    /**
     * The field is named isBlack, so its accessors are isBlack() and setBlack(). The setter
     * assigns without this because its parameter is named black.
     */
    private boolean isBlack;
    /**
     * Any int is accepted and none is range-checked; it reads 0 until set.
     */
    private int sessionType;
    private boolean setTop;

    public int getSessionType() {
        return sessionType;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public boolean isDigitalShow() {
        return digitalShow;
    }

    public boolean isFansDigitalShow() {
        return fansDigitalShow;
    }

    public boolean isSetTop() {
        return setTop;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }

    public void setDigitalShow(boolean digitalShow) {
        this.digitalShow = digitalShow;
    }

    public void setFansDigitalShow(boolean fansDigitalShow) {
        this.fansDigitalShow = fansDigitalShow;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setSetTop(boolean setTop) {
        this.setTop = setTop;
    }
}
