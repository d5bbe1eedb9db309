package net.torrilor.csdnplus.bean;

import java.util.List;

public class LiveUser {

    public String userName;
    public String nickName;
    public String avatarUrl;
    public String vip_img;
    /**
     * A list of CommentUserInfo that stays null until set.
     */
    public List<CommentUserInfo> user_info;
}
