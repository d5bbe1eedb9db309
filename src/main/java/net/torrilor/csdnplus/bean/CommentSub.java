/*
 * Public-field record for a reply that mirrors most CommentInfo fields. It adds ParentUserName and
 * ParentNickName and lacks the digg user list, the VIP flag and links, date_format and the blog
 * fields. Digg is an int; the rest are Strings.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class CommentSub {
    public String ArticleId;
    public String CommentId;
    public String ParentId;
    public String PKId;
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
    public boolean is_login_user_digg;
    public List<CommentUserInfo> user_info;
    public String vip_img;
    public String user_days;
    public String ParentUserName;
    public String ParentNickName;
}
