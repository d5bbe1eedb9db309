/*
 * Names the third-party account type to bind and, optionally, a user to unbind; the one-argument
 * constructor leaves unbindUser null.
 */
package net.torrilor.csdnplus.bean.passport;

public class AutoBindThird {
    /**
     * ["wallet","android","iphone","ipad","weixin","qq"]诺安：钱包，华为：android,苹果：iphone/ipad，微信：weixin，QQ：qq
     */
    public String thirdAccountType;
    public String unbindUser;

    public AutoBindThird(String thirdAccountType) {
        this.thirdAccountType = thirdAccountType;
    }

    /**
     * The argument order is unbindUser first, then the account type.
     */
    public AutoBindThird(String unbindUser, String thirdAccountType) {
        this.unbindUser = unbindUser;
        this.thirdAccountType = thirdAccountType;
    }
}
