/*
 * Write-only request body for binding a mobile number. Callers fill mobile, code, verifyCode and
 * bindType through setters. There are no getters, so the fields can only be read by reflection.
 */
package net.torrilor.csdnplus.bean.gw;

import java.io.Serializable;

public class ThirdBindMobileRequest implements Serializable {
    private String mobile;
    private String code;
    private String verifyCode;
    private String bindType;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }
}
