/*
 * Holds a status, a succ code, a message, a remark and an id. Only status has a setter, so callers
 * can update it while the other fields stay read-only.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class Relation implements Serializable {
    private int status;
    private int succ;
    private String msg;
    private String remark;
    private String id;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSucc() {
        return succ;
    }

    public String getMsg() {
        return msg;
    }

    public String getRemark() {
        return remark;
    }

    public String getId() {
        return id;
    }
}
