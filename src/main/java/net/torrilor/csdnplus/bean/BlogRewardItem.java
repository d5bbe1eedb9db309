/*
 * One tipper entry: nickname and username, avatar URL, verification text and icon, and whether the
 * current user follows them.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class BlogRewardItem implements Serializable {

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
    public String avatarUrl;

    /**
     * 认证信息
     */
    public String official;

    /**
     * 认证图标
     */
    public String officialIcon;

    /**
     * 是否关注
     */
    public boolean follow;
}
