/*
 * Request for sending or checking a verification code, carrying open login ids and type plus
 * either the mobile-and-code pair or the user identification and sig pair.
 */
package net.torrilor.csdnplus.bean;

public class SendCodeRequestModule {

    private String openId;
    private String openSite;
    private String type;
    //原来的参数
    private String mobile;
    private String code;

    // 新的验证码参数
    private String userIdentification;
    private String sig;

    public String getCode() {
        return code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOpenSite() {
        return openSite;
    }

    public String getSig() {
        return sig;
    }

    public String getType() {
        return type;
    }

    public String getUserIdentification() {
        return userIdentification;
    }

    /**
     * Sets code and mobile together; there is no separate setter for either, so both are always
     * written in one call.
     */
    public void setMobile(String code, String mobile) {
        this.code = code;
        this.mobile = mobile;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOpenSite(String openSite) {
        this.openSite = openSite;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserIdentification(String userIdentification) {
        this.userIdentification = userIdentification;
    }
}
