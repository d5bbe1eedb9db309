/*
 * Wraps one question in data, next to a status flag and an errors text; Ask holds the question's
 * own fields.
 */
package net.torrilor.csdnplus.bean;

// 问题详情,问题列表
public class AskDetail {
	public Ask data;
	public String errors;
	public boolean status;

	public static class Ask {
		public int answer_count;
		public String body;
		public int c_coin;
		public String created_at;
		public int id;
		public int is_fav;
		public int is_vote;
		public String question_status;
		public String title;
		public String url;
		public String username;
		public String nickname;
		public int votes_count;
		/**
		 * tag_list starts as an empty array rather than null, so a fresh Ask can be looped over
		 * without a null check.
		 */
		public String[] tag_list = new String[0];
	}
}
