/*
 * Author card data for an article: nickname and username, avatar, verification text and mark, VIP
 * state, icon and link, follow state, blog URL and whether tipping is enabled. It has fields only.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class BlogDetailAuthor implements Serializable {

    /**
     * 昵称
     */
    public String nickname;

    /**
     * 用户名
     */
    public String username;

    /**
     * 头像
     */
    public String avatar;

    /**
     * 认证
     */
    public String official;

    /**
     * 认证图标
     */
    public String officialMark;

    /**
     * 是否vip
     */
    public boolean vip;

    /**
     * vip图标
     */
    public String vipIcon;

    /**
     * vip链接
     */
    public String vipUrl;

    /**
     * 是否关注
     */
    public boolean follow;

    /**
     * 博客地址
     */
    public String blogUrl;

    /**
     * 是否开启打赏功能
     */
    public boolean openReward;


}
