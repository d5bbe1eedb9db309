/*
 * Maps a paged list of blog comments. Data holds page, size, count and the list, and each entry
 * carries a reply array with the same fields as the entry. getData and setData read and replace
 * data.
 */
package net.torrilor.csdnplus.bean;

public class BlogCommentList {
	public boolean status;
	public Data data;
	public String error;

	public Data getData() {
		return data;
	}

	public static class Data {
		public int page;
		public int size;
		public int count;
		public BlogList[] list;

		public static class BlogList {
			public int id;
			public String username;
			public String blogger;
			public String content;
			public String create_at;
			public int article_id;
			public int parent_id;
			public String article_title;
			/**
			 * Reply repeats the entry's fields but has no reply array of its own, so nesting stops
			 * one level down.
			 */
			public Reply[] reply;
			public static class Reply {
				public int id;
				public String username;
				public String blogger;
				public String content;
				public String create_at;
				public int article_id;
				public int parent_id;
				public String article_title;
			}
		}
	}

	public void setData(Data data) {
		this.data = data;
	}

}
