/*
 * Holds code, openSite, loginType, accessToken and source strings, exposed both as public fields
 * and through getter and setter pairs that read or write them directly without checks, so a direct
 * field write and a setter call have the same effect.
 */
package net.torrilor.csdnplus.bean.gw;

public class ThirdLoginRequest {

    /**
     * code :
     * openSite : csdnapp
     * loginType : ACCESS_TOKEN
     * accessToken :
     */

    public String code;
    public String openSite;
    public String loginType;
    public String accessToken;
    public String source;


    /**
     * Getters return the stored reference unchanged, so an unset field yields null.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public String getCode() {
        return code;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getOpenSite() {
        return openSite;
    }

    public String getSource() {
        return source;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setOpenSite(String openSite) {
        this.openSite = openSite;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
