/*
 * Community-side profile that DynamicBean reads instead of its own fields when its community
 * string is non-empty. It holds a name, an avatar, two VIP flags, a VIP url and icon, and a user
 * power list; DynamicBean.isVip reads only the isVip flag.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicCommunityBean implements Serializable {

    public String username;
    public String nickName;
    public String avatarUrl;

    /***
     * 是否是VIP
     */
    public boolean isVip;

    /**
     * 是否是VIP
     */
    public boolean vip;

    /**
     * 用户VIP链接
     */
    public String vipUrl;
    /**
     * 用户VIP icon
     */
    public String vipIcon;

    public ArrayList<String> userPower;
}
