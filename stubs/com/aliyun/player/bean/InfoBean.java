// Stand-in for the Aliyun player SDK (com.aliyun.player): one info report: its kind and value.
package com.aliyun.player.bean;

public class InfoBean {

    private InfoCode code;
    private long extraValue;
    private String extraMsg;

    public void setCode(InfoCode code) {
        this.code = code;
    }

    public InfoCode getCode() {
        return code;
    }

    public void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }

    public long getExtraValue() {
        return extraValue;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public String getExtraMsg() {
        return extraMsg;
    }
}
