package net.torrilor.csdnplus.bean.gw;

public class SaveUserIdRequest {
    /**
     * openName :
     * openSite : weixinapp
     * source : csdnapp
     * username :
     * openId :
     * fkid :
     * sessionId :
     * code : login
     * token :
     * mobile :
     */

    public String qqUnionId;
    public String openName;
    public String openSite;
    public String source;
    public String username;
    public String openId;
    public String fkid;
    public String sessionId;
    public String code;
    public String token;
    public String mobile;
}
