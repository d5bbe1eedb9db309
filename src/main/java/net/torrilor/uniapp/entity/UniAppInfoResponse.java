/*
 * Result of an app info query: the UniAppInfoEntity items in data, with a numeric result code, a
 * message and a state string. Every field stays null or 0 until set, so getData can return null.
 */
package net.torrilor.uniapp.entity;

import java.io.Serializable;
import java.util.List;

public class UniAppInfoResponse implements Serializable {
    private List<UniAppInfoEntity> data;
    private int resultCode;
    private String resultMsg;
    private String state;

    public List<UniAppInfoEntity> getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getState() {
        return state;
    }

    public void setData(List<UniAppInfoEntity> data) {
        this.data = data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setState(String state) {
        this.state = state;
    }
}
