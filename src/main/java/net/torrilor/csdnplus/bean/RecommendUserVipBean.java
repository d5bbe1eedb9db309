/*
 * Recommended VIP user entry extending BaseDataBean, with name, avatar, several description texts
 * and a list of comment user info records.
 */
package net.torrilor.csdnplus.bean;

import java.util.ArrayList;

/***
 * 推荐用户vip
 */
public class RecommendUserVipBean extends BaseDataBean {
    public String user_name;
    public String nickname;
    public String avatarurl;
    public String description;
    public String user_desc;
    public String recommed_desc;

    public ArrayList<CommentUserInfo> user_info;
}
