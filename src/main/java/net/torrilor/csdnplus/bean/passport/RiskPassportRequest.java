/*
 * Carries mobile, code and verifyCode strings; the three constructors set all three, only the
 * first two, or none, and any field they skip stays null.
 */
package net.torrilor.csdnplus.bean.passport;

public class RiskPassportRequest {
    public String mobile, code, verifyCode;

    public RiskPassportRequest(String mobile, String code, String verifyCode) {
        this.mobile = mobile;
        this.code = code;
        this.verifyCode = verifyCode;
    }

    public RiskPassportRequest(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

    public RiskPassportRequest() {
    }
}
