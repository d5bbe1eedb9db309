/*
 * Holds a login token with optional id, session, source and flags; both constructors set token,
 * and both flags start false.
 */
package net.torrilor.csdnplus.bean.gw;

public class OneClickLoginRequest {
    /**
     * id :
     * sessionId :
     * token :
     * source :
     * isRegist : false
     * isJumpCustomUserName : false
     */

    public String id;
    public String sessionId;
    public String token;
    public String source;
    public boolean isRegist;
    public boolean isJumpCustomUserName;


    public OneClickLoginRequest(String token) {
        this.token = token;
    }

    /**
     * Also sets source, which the one-argument form leaves null.
     */
    public OneClickLoginRequest(String token, String source) {
        this.token = token;
        this.source = source;
    }


}
