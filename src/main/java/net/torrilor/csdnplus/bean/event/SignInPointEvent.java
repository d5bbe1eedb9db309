/*
 * Event tagged by a string type with no setter; EVENT_SIGN_POINT_REFRESH is the only type constant
 * declared here.
 */
package net.torrilor.csdnplus.bean.event;

// 每日签到获取用户积分EventBus
public class SignInPointEvent {

    public static final String EVENT_SIGN_POINT_REFRESH = "sign.point.refresh";

    private String type;

    public SignInPointEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
