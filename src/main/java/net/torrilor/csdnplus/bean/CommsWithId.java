/*
 * Flat record of one content item, with author, category, forum, source, counters and flags as
 * public fields.
 */
package net.torrilor.csdnplus.bean;

public class CommsWithId {

    public int id;
    public String nick_name;
    public String user_name;
    public String pic;
    public String desc;
    public int category_id;
    public String category_name;
    public int fav_num;
    public int views;
    public int comments;
    public int ups;
    public int downs;
    public String url;
    public String title;
    public String created_at;
    public String operator;
    public int forum_id;
    public String forum_name;
    public String sub_source_name;
    public String source_name;
    public String source_url;
    public int from_type;
    public String type;
    public String source_type;
    public int in_white_list;
    public int ip;
    /**
     * score is a String, while counters such as views, ups and downs are ints, so score must be
     * parsed before numeric use.
     */
    public String score;

    public String tag;

    public int is_expert;

    public String operate_time;

    public int is_markdown;

    public String expert_username;

    public String update_time;
}
