/*
 * Holds weekly Blink statistics for display: a title, an update time, and pairs of values and
 * labels for digs, rank and Blink count. Every value is a String. Nothing here parses or checks
 * them; callers show them as received.
 */
package net.torrilor.csdnplus.bean;

public class BlinkImpact {

    /**
     * Read through isShow and written through setShow; false until set.
     */
    private boolean isShow;
    private String title;
    private String upTime;//更新时间
    private String weedDigNum;
    private String weedDigTitle;
    private String weedRank;
    private String weedRankTitle;
    private String weekBlinkNum;
    private String weekBlinkTitle;

    public String getTitle() {
        return title;
    }

    public String getUpTime() {
        return upTime;
    }

    public String getWeedDigNum() {
        return weedDigNum;
    }

    public String getWeedDigTitle() {
        return weedDigTitle;
    }

    public String getWeedRank() {
        return weedRank;
    }

    public String getWeedRankTitle() {
        return weedRankTitle;
    }

    public String getWeekBlinkNum() {
        return weekBlinkNum;
    }

    public String getWeekBlinkTitle() {
        return weekBlinkTitle;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public void setWeedDigNum(String weedDigNum) {
        this.weedDigNum = weedDigNum;
    }

    public void setWeedDigTitle(String weedDigTitle) {
        this.weedDigTitle = weedDigTitle;
    }

    public void setWeedRank(String weedRank) {
        this.weedRank = weedRank;
    }

    public void setWeedRankTitle(String weedRankTitle) {
        this.weedRankTitle = weedRankTitle;
    }

    public void setWeekBlinkNum(String weekBlinkNum) {
        this.weekBlinkNum = weekBlinkNum;
    }

    public void setWeekBlinkTitle(String weekBlinkTitle) {
        this.weekBlinkTitle = weekBlinkTitle;
    }
}
