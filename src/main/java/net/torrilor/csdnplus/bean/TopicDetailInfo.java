/*
 * Topic detail as public fields. Counts, ids and score are ints; viewer and topic state such as
 * is_digged, is_buryed and is_top are booleans; names, times and text stay as Strings.
 */
package net.torrilor.csdnplus.bean;

/**
 * 基础模型-话题详情 ，
 */
public class TopicDetailInfo {
   public int bury_count;
   public String cached_tag_list;
   public boolean contain_image;
   public String created_at;
   public int digg_count;
   public int floor;
   public String forum;
   public String forum_urlname;
   public int id;
   public String introduction;
   public boolean is_buryed;
   public boolean is_digged;
   public boolean is_expired;
   /**
    * An int, unlike the boolean is_ flags beside it, so callers must compare it as a number rather
    * than test it as true or false.
    */
   public int is_fav;
   public boolean is_recommend;
   public boolean is_top;
   public String last_post_time;
   public String nickname;
   public String parent_forum;
   public String parent_forum_urlname;
   public int post_count;
   public int post_id;
   public int score;
   public int status;
   public String text_body;
   public String title;
   public String url;
   public String username;
   public int view_count;
}
