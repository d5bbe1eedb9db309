/*
 * Holds one geek post record tied to a username as plain public fields. Every value except one is
 * kept as a String, so counts, ids and timestamps must be parsed by whoever reads them.
 */
package net.torrilor.csdnplus.bean;

public class GeeksByUsername{
    public String username;
    public String ip;
    public String status;
    public String url;
    public String title;
    public String description;
    public String md_description;
    public String category_id;
    public String tag;
    public String forum_id;
    public String comment_num;
    public String support_num;
    public String oppose_num;
    public String click_num;
    public String add_score_click_num;
    public String fav_num;
    public String id;
    public String from_type;
    public String is_expert;
    public String expert_username;
    public String sort_time;
    public String created_time;
    public String operator;
    public String operate_time;
    public String update_timestamp;
    public String is_markdown;
    public String rank;
    public String stopwords;
    /**
     * The only int field, so it starts at 0 when the data does not set it.
     */
    public int in_white_list;
}
