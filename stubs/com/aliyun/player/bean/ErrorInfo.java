// Stand-in for the Aliyun player SDK (com.aliyun.player): one error report.
package com.aliyun.player.bean;

public class ErrorInfo {

    private ErrorCode code;
    private String msg;
    private String extra;

    public void setCode(ErrorCode code) {
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
