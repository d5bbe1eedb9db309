/*
 * Read-only result of a login: a token, a numeric user id, the tail number, the mobile, the
 * jumpCustomUserName flag and a session id. No setters exist, so these fields are filled only by
 * reflection.
 */
package net.torrilor.csdnplus.bean.resp;

import java.io.Serializable;

public class Login implements Serializable {
    private String token;
    private int userid;
    private String tailNumber;
    private String mobile;
    private boolean jumpCustomUserName;
    private String sessionId;

    public String getToken() {
        return token;
    }

    public int getUserid() {
        return userid;
    }

    public String getTailNumber() {
        return tailNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isJumpCustomUserName() {
        return jumpCustomUserName;
    }

    public String getSessionId() {
        return sessionId;
    }
}
