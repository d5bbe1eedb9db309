/*
 * Holds the reply to a blog comment post: a boolean status, an error text, and the stored comment
 * in Data with int ids.
 */
package net.torrilor.csdnplus.bean;

public class PostBlogComments {
	public Data data;
	public boolean status;
	public String error;

	public static class Data {
		public int id;
		public int article_id;
		public int parent_id;
		public String article_title;
		public String content;
		public String blogger;
		public String username;
		public String create_at;
	}
}
