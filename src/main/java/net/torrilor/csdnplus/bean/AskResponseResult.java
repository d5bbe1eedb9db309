/*
 * Holds the reply to an answer request: an int status, an errors text and the returned answer in
 * Data.
 */
package net.torrilor.csdnplus.bean;

public class AskResponseResult {
	public int status;
	public String errors;
	public Data data;

	public static class Data {
		public String body;
		public int votes_count;
		public int accept;
		public String nickname;
		public String created_at;
		public String username;
		public int id;
		public int question_id;
		public int is_vote;
		public String user_logo;
		public Comments comments;
		public int comments_count;

		/**
		 * Comments declares no fields, so an instance carries no comment data.
		 */
		public static class Comments {}
	}
}
