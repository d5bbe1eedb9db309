/*
 * Holds five display strings for the VIP screens, each with a plain getter and setter. Values are
 * stored as given, and nothing here formats or checks them.
 */
package net.torrilor.csdnplus.bean;

/**
 * 用户vip表态信息
 *
 */
public class VipMsgBean {
    private String cms_vip_power;// VIP的价值主张
    /**
     * The names carry a size number, but the values are plain text. No font size is applied by
     * this class.
     */
    private String fontEighteen;// vip购买页金额大字
    private String fontSixteen;// vip每个权益前的小字
    private String fontTwenty;// vip购买新版特权描述
    private String fontFourteen;// 购买页金额小字

    /**
     * Accessor order differs from field order, but each pair reads and writes only its own field.
     */
    public String getCms_vip_power() {
        return cms_vip_power;
    }

    public void setCms_vip_power(String cms_vip_power) {
        this.cms_vip_power = cms_vip_power;
    }

    public String getFontFourteen() {
        return fontFourteen;
    }

    public void setFontFourteen(String fontFourteen) {
        this.fontFourteen = fontFourteen;
    }

    public String getFontTwenty() {
        return fontTwenty;
    }

    public void setFontTwenty(String fontTwenty) {
        this.fontTwenty = fontTwenty;
    }

    public String getFontSixteen() {
        return fontSixteen;
    }

    public void setFontSixteen(String fontSixteen) {
        this.fontSixteen = fontSixteen;
    }

    public String getFontEighteen() {
        return fontEighteen;
    }

    public void setFontEighteen(String fontEighteen) {
        this.fontEighteen = fontEighteen;
    }
}
