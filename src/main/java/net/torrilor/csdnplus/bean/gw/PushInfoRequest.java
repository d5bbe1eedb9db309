package net.torrilor.csdnplus.bean.gw;

public class PushInfoRequest {

    /**
     * tokenId : 厂商TokenId请参考公共响应参数-》厂商TokenID和DeviceId 官方sdk会返回
     * source : jiguang
     * isSystemPush : false
     * deviceId : 厂商DeviceId请参考公共响应参数-》厂商TokenID和DeviceId 官方sdk会返回
     * isLogout : false
     * oaid : 安卓终端oaid
     */

    public String tokenId;
    /**
     * Defaults to "jiguang"; isSystemPush and isLogout start false, and the ids and oaid null,
     * until set.
     */
    public String source = "jiguang";
    public boolean isSystemPush;
    public String deviceId;
    public boolean isLogout;
    public String oaid;
}
