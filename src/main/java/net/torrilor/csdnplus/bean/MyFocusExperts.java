package net.torrilor.csdnplus.bean;

//个人主页-我关注的专家
public class MyFocusExperts {
	public int id;
	public String postrecently;//最近博文
	public String nickname;//昵称
	public String username;
	public String channel;  //频道
	public String realname;
	public String content;
	public String blogTitles; // 博客标题
	/**
	 * viewCount and translatedCount have no initializer but still start at 0, like the other int
	 * counts.
	 */
	public int viewCount ;//博客浏览次数
	public int commentCount = 0;//博客评论数
	public int originalCount = 0;//原创数
	public int repostCount = 0;//转载数
	public int translatedCount;
	public int fansCount = 0;//粉丝数
	public boolean focus = false;//是否关注
}
