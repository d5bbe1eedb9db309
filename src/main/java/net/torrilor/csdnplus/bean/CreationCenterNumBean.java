/*
 * Creator dashboard numbers for profit, views and fans, each as a total and a previous-day figure,
 * together with link URLs. The getters fall into two groups. The raw amount getters pass through
 * checkIsNull and substitute "0" for empty values. The ...Str getters and the URL getters return
 * what is stored, which may be null. Setters store values unchanged, so the "0" default appears
 * only when a value is read.
 */
package net.torrilor.csdnplus.bean;

import unnamed.StringUtils2;

public class CreationCenterNumBean {

    //    品类	总数	当日新增数
//    直接收益	profitTotalAmountStr	ydayProfitAmountStr
//    访问量	viewTotalAmountStr	ydayViewAmountStr
//    粉丝数	fansTotalAmountStr	ydayFansAmountStr

    private String fansTotalAmount;
    private String profitTotalAmount;
    private String ydayFansAmount;
    private String ydayProfitAmount;
    private String ydayViewAmount;
    private String profitUrl;
    private String contentUrl;
    private String viewTotalAmount;
    private String fansUrl;

    /**
     * Preformatted display strings kept apart from the raw amounts above; nothing here derives
     * them from those fields, and they get no "0" default.
     */
    private String profitTotalAmountStr;
    private String ydayProfitAmountStr;
    private String viewTotalAmountStr;
    private String ydayViewAmountStr;
    private String fansTotalAmountStr;
    private String ydayFansAmountStr;

    /**
     * Whatever StringUtils2.isEmpty treats as empty is replaced with "0", and anything else is
     * returned unchanged. For example, a stored "12" reads back as "12".
     */
    private String checkIsNull(String rawContent) {
        if (StringUtils2.isEmpty(rawContent)) {
            rawContent = "0";
        }
        return rawContent;
    }

    /**
     * Reads through checkIsNull, so an unset total is shown as "0" rather than as empty.
     */
    public String getFansTotalAmount() {
        return checkIsNull(fansTotalAmount);
    }

    public String getProfitTotalAmount() {
        return checkIsNull(profitTotalAmount);
    }

    public String getYdayFansAmount() {
        return checkIsNull(ydayFansAmount);
    }

    public String getYdayProfitAmount() {
        return checkIsNull(ydayProfitAmount);
    }

    public String getYdayViewAmount() {
        return checkIsNull(ydayViewAmount);
    }

    /**
     * URL getters skip checkIsNull, so a missing URL comes back as stored rather than as "0".
     */
    public String getProfitUrl() {
        return profitUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getViewTotalAmount() {
        return checkIsNull(viewTotalAmount);
    }

    public String getFansUrl() {
        return fansUrl;
    }

    public String getProfitTotalAmountStr() {
        return profitTotalAmountStr;
    }

    public String getYdayProfitAmountStr() {
        return ydayProfitAmountStr;
    }

    public String getViewTotalAmountStr() {
        return viewTotalAmountStr;
    }

    public String getYdayViewAmountStr() {
        return ydayViewAmountStr;
    }

    public String getFansTotalAmountStr() {
        return fansTotalAmountStr;
    }

    public String getYdayFansAmountStr() {
        return ydayFansAmountStr;
    }


    /**
     * Stores the raw value; an empty string set here still reads back as "0" through the matching
     * getter.
     */
    public void setFansTotalAmount(String fansTotalAmount) {
        this.fansTotalAmount = fansTotalAmount;
    }

    public void setProfitTotalAmount(String profitTotalAmount) {
        this.profitTotalAmount = profitTotalAmount;
    }

    public void setYdayFansAmount(String ydayFansAmount) {
        this.ydayFansAmount = ydayFansAmount;
    }

    public void setYdayProfitAmount(String ydayProfitAmount) {
        this.ydayProfitAmount = ydayProfitAmount;
    }

    public void setYdayViewAmount(String ydayViewAmount) {
        this.ydayViewAmount = ydayViewAmount;
    }

    public void setProfitUrl(String profitUrl) {
        this.profitUrl = profitUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setViewTotalAmount(String viewTotalAmount) {
        this.viewTotalAmount = viewTotalAmount;
    }

    public void setFansUrl(String fansUrl) {
        this.fansUrl = fansUrl;
    }

    public void setProfitTotalAmountStr(String profitTotalAmountStr) {
        this.profitTotalAmountStr = profitTotalAmountStr;
    }

    public void setYdayProfitAmountStr(String ydayProfitAmountStr) {
        this.ydayProfitAmountStr = ydayProfitAmountStr;
    }

    public void setViewTotalAmountStr(String viewTotalAmountStr) {
        this.viewTotalAmountStr = viewTotalAmountStr;
    }

    public void setYdayViewAmountStr(String ydayViewAmountStr) {
        this.ydayViewAmountStr = ydayViewAmountStr;
    }

    public void setFansTotalAmountStr(String fansTotalAmountStr) {
        this.fansTotalAmountStr = fansTotalAmountStr;
    }

    public void setYdayFansAmountStr(String ydayFansAmountStr) {
        this.ydayFansAmountStr = ydayFansAmountStr;
    }
}
