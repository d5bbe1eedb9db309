/*
 * Public-field record of one top-level comment, with no methods or checks. Digg is an int count
 * while Bury and the other identifiers and times stay Strings. digg_user_arr holds CommentDiggUser
 * entries and user_info holds CommentUserInfo entries. The blog fields and VIP fields have no
 * counterpart in CommentSub.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class CommentInfo {
    public String ArticleId;
    public String CommentId;
    public String ParentId;
    public String BlogId;
    public String UserName;
    public String Content;
    public int Digg;
    public String Bury;
    public String PostTime;
    public String IP;
    public String Avatar;
    public String NickName;
    public String IsBoleComment;
    public String Status;
    public String WeixinArticleId;
    public String SubjectType;
    public String PKId;
    public boolean is_login_user_digg;
    public List<CommentDiggUser> digg_user_arr; // 评论最新的赞列表
    public List<CommentUserInfo> user_info;
    public boolean isVip;
    public String vipUrl;
    public String vipIcon;

    public String vip_img;
    public String user_days; //在线天数
    public String date_format;
    public String blogUserName;
    public String blogTitle;
    public String blogDescription;
}
