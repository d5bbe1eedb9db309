/*
 * Carries the summary of one forum topic as public fields: counters, author and forum names,
 * content, and flags. It has no logic beyond toString, so nothing here validates the fields or
 * keeps related ones such as status and is_top in agreement. Callers must read each flag in the
 * form it is declared: is_fav is an int, while the other flags are booleans.
 */
package net.torrilor.csdnplus.bean;

/**
 * 话题实体
 */
public class TopicSummary {

	public int id;           //Integer,文章ID
	/**
	 * status and is_top are stored separately and are not derived from each other. Code that
	 * decides whether a topic is pinned has to choose one of them.
	 */
	public int status;       //Integer 0:普通帖子,102,103:置顶,其它
	public int score;        //Integer 分数
	public int post_id;      //Integer,TopicReply ID
	public int post_count;   //Integer,评论数
	public int digg_count;   //Integer,顶的数
	public int bury_count;   //Integer,埋的数
	public int view_count;   //Integer,浏览数
	public int floor;        //Integer，文章楼层？
	/**
	 * Unlike the boolean flags below, is_fav is an int. Compare it with 0 or 1, not with true or
	 * false.
	 */
	public int is_fav; 		 //Integer,是否收藏 0：未收藏 1：已收藏
	public String title;
	public String parent_forum;
	public String cached_tag_list;
	public String forum;
	public String username;
	public String nickname;
	public String created_at;
	public String last_post_time;
	public String introduction;//Sring,话题摘要
	public String text_body;   // String,文字类型内容
	public String url;         // String,文章链接
	public boolean is_expired; // 标示此篇文章已经不再支持再回复
	public boolean is_top;     //Boolean,是否置顶
	public boolean is_recommend;//Boolean,是否推荐
	public boolean is_digged;  //Boolean,是否顶过
	public boolean is_buryed;  //Boolean,是否埋没
	public boolean contain_image;//Boolean,内容中是否含有图片
	
	/**
	 * toString leaves out these three fields and also is_expired, so logged output will not show
	 * their values.
	 */
	public String last_post_created_at;
	public String forum_urlname;
	public String parent_forum_urlname;
	
	@Override
	public String toString() {
		return "TopicSummary [id=" + id + ", status=" + status + ", score="
				+ score + ", post_id=" + post_id + ", post_count="
				+ post_count + ", digg_count=" + digg_count + ", bury_count="
				+ bury_count + ", view_count=" + view_count + ", floor="
				+ floor + ", is_fav=" + is_fav + ", title=" + title
				+ ", parent_forum=" + parent_forum + ", cached_tag_list="
				+ cached_tag_list + ", forum=" + forum + ", username="
				+ username + ", nickname=" + nickname + ", created_at="
				+ created_at + ", last_post_time=" + last_post_time
				+ ", introduction=" + introduction + ", text_body="
				+ text_body + ", url=" + url + ", is_top=" + is_top
				+ ", is_recommend=" + is_recommend + ", is_digged="
				+ is_digged + ", is_buryed=" + is_buryed + ", contain_image="
				+ contain_image + "]";
	}
	
	
}
