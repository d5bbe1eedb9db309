/*
 * Carries one blog article entry in public fields that all start non-null, and builds the article
 * link on demand from the author name and the article id.
 */
package net.torrilor.csdnplus.bean;

public class GetBlogList {
	public int blogId = 0;
	public int articleId = 0;
	public String title = "";
	public String userName = "";
	public String description = "";
	public int viewCount = 0;
	public int digg = 0;
	public int bury = 0;
	public int commentCount = 0;
	public String tags="";
	public String postTime="";
	private String url = "";
	public int channelId = 0;
	public static final String BlogHost = "http://blog.torrilor.net/";
	public static final String BlogPath = "/article/details/";
	
	/**
	 * Recomputes url on every call rather than trusting the stored value. With userName "bob" and
	 * articleId 42 it returns BlogHost + "bob" + "/article/details/42"; an empty name or a zero id
	 * gives an empty string.
	 */
	public String getUrl(){
		if(!userName.isEmpty() && articleId != 0){
			url = BlogHost + userName + BlogPath + articleId;
		}
		else {
			url = "";
		}
		return url;
	}
}
