/*
 * Holds the payload of a HomeRecommendItem, with title, links, summary, author fields and counts.
 * digg, comments and views are Strings, and user_info lists CommentUserInfo entries.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class HomeRecommendItemData{
    public String title;
    public String url;
    public String summary;
    public List<CommentUserInfo> user_info;
    public String id;
    public String nickname;
    public String avatar;
    public String vip_img;
    public String user_name;
    public String tace_code;
    public String digg;
    public String comments;
    public String views;
    public String created_at;
    public String routeUrl;
    public String strategy;
    public String picUrl;
}
