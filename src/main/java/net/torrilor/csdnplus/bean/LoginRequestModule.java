/*
 * Collects the parameters of a login, registration or account-binding request in one mutable
 * object. Each caller sets only the fields its flow needs through setters; the rest stay null,
 * false or 0. Some fields have only a getter or only a setter, so their values come solely from
 * deserialization or are only ever written.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class LoginRequestModule implements Serializable {
    private String loginType;
    private String openSite;
    private String sessionId;
    private String source;
    /**
     * code is shared by setCode and setMobile, so whichever call comes last decides its value;
     * calling setCode after setMobile replaces the country code.
     */
    private String code;
    private String mobile;
    private String token;
    private String openId;
    private String openName;
    private String avatarUrl;
    /**
     * username, orderNumber and verifyCode have setters but no getters in this class.
     */
    private String username;
    private String orderNumber;
    /**
     * mainNode and identification have getters but no setters, so they keep their defaults (false
     * and null) unless filled by deserialization.
     */
    private boolean mainNode;
    /**
     * accesstoken is a separate field from token; setting one leaves the other unchanged.
     */
    private String accesstoken;
    private String autoLoginRefer;
    /**
     * register_mode is an int that defaults to 0 when never set.
     */
    private int register_mode;
    private String verifyCode;
    private String userIdentification;
    /**
     * pwdOrVerifyCode is one field that holds either a password or a verification code, so the
     * caller must set the login type consistently with it.
     */
    private String pwdOrVerifyCode;
    private String bindType;
    private String identification;
    private String password;
    private String qqUnionId;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getOpenSite() {
        return openSite;
    }

    public void setOpenSite(String openSite) {
        this.openSite = openSite;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The phone number and its country code (e.g. "0086").
     */
    public void setMobile(String code, String mobile) {
        // Both values are written together, so a country code never goes in without the phone
        // number it belongs to.
        this.code = code;
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenName() {
        return openName;
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public boolean isMainNode() {
        return mainNode;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getAutoLoginRefer() {
        return autoLoginRefer;
    }

    public void setAutoLoginRefer(String autoLoginRefer) {
        this.autoLoginRefer = autoLoginRefer;
    }

    public int getRegister_mode() {
        return register_mode;
    }

    public void setRegister_mode(int register_mode) {
        this.register_mode = register_mode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getUserIdentification() {
        return userIdentification;
    }

    public void setUserIdentification(String userIdentification) {
        this.userIdentification = userIdentification;
    }

    public String getPwdOrVerifyCode() {
        return pwdOrVerifyCode;
    }

    public void setPwdOrVerifyCode(String pwdOrVerifyCode) {
        this.pwdOrVerifyCode = pwdOrVerifyCode;
    }

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public String getIdentification() {
        return identification;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getQqUnionId() {
        return qqUnionId;
    }

    public void setQqUnionId(String qqUnionId) {
        this.qqUnionId = qqUnionId;
    }
}
