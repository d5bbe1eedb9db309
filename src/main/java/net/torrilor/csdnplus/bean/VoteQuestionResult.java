package net.torrilor.csdnplus.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The top-level status is an int result code, while Data carries the question's own state as text
 * under its own status key, read into question_status; keep the two apart.
 */
public class VoteQuestionResult {

    public static class Data {
        /**
         * Unlike VoteAnswerResult.Data, BestAnswer has no title field, and the best_answer sample
         * carries none either.
         */
        public static class BestAnswer
        {
            public static class Comments
            {
                /*{ id: 123, question_id: 123, answer_id: 123, body: "...", created_at: "2014-12-16T11:22:33.000Z", username: "...", nickname: "..." }*/
                public int id;
                public int question_id;
                public int answer_id;
                public String body;
                public String created_at;
                public String username;
                public String nickname;
            }

            /*best_answer:
		{ id: 12345,
		  question_id: 12345,
		  user_logo: "...",
		  body: "looooooooooooooooooooooog description",
		  created_at: "2014-05-11T11:22:33.000Z",
		  username: "...",
		  nickname: "...",
		  accept: 10,
		  votes_count: 31,
		  comments_count: 5,
		  comments: [
		    { id: 123, question_id: 123, answer_id: 123, body: "...", created_at: "2014-12-16T11:22:33.000Z", username: "...", nickname: "..." },
		    { id: 123, question_id: 123, answer_id: 123, body: "...", created_at: "2014-12-16T11:22:33.000Z", username: "...", nickname: "..." },
		    { id: 123, question_id: 123, answer_id: 123, body: "...", created_at: "2014-12-16T11:22:33.000Z", username: "...", nickname: "..." }
		  ]
		}*/
            public int id;
            public int question_id;
            public String user_logo;
            public String body;
            public String created_at;
            public String username;
            public String nickname;
            public int accept;
            public int votes_count;
            public int comments_count;
            /**
             * As with the answer result, comments_count can exceed comments.length: the sample has
             * 5 against three entries, so iterate the array, not the count.
             */
            public Comments[] comments;
        }

        /**
         * TagList has no fields, so an entry such as { id: 1 } maps to an empty object. Only the
         * array length carries information: three entries give tag_list.length 3.
         */
        public static class TagList { }

        /*{ id: 123456,
          url: ".......",
          title: "this is a very long, long, long title",
          body: "looooooooooooooooooooooog description",
          created_at: "2014-05-11T11:22:33.000Z",
          username: "...",
          nickname: "...",
          votes_count: 31,
          answer_count: 9,
          c_coin: 10,
          status: "solved", // 3 valued: solved, unsolved, modusolved
          tag_list: [{ id: 1 }, { id: 2 }, { id: 3 }],
          best_answer:
		{ id: 12345,
		  question_id: 12345,
		  user_logo: "...",
		  body: "looooooooooooooooooooooog description",
		  created_at: "2014-05-11T11:22:33.000Z",
		  username: "...",
		  nickname: "...",
		  accept: 10,
		  votes_count: 31,
		  comments_count: 5,
		  comments: [
		    { id: 123, question_id: 123, answer_id: 123, body: "...", created_at: "2014-12-16T11:22:33.000Z", username: "...", nickname: "..." },
		    { id: 123, question_id: 123, answer_id: 123, body: "...", created_at: "2014-12-16T11:22:33.000Z", username: "...", nickname: "..." },
		    { id: 123, question_id: 123, answer_id: 123, body: "...", created_at: "2014-12-16T11:22:33.000Z", username: "...", nickname: "..." }
		  ]
		}
        }*/

        public int id;
        public String url;
        public String title;
        public String body;
        public String created_at;
        public String username;
        public String nickname;
        public int votes_count;
        public int answer_count;
        public int c_coin;
        /**
         * Text, one of solved, unsolved or modusolved per the sample, not a numeric code like the
         * outer status.
         */
        @SerializedName("status")
        public String question_status;
        public TagList[] tag_list;
        /**
         * best_answer stays null when the payload has no best_answer object, so guard before
         * reading its fields or comments.
         */
        public BestAnswer best_answer;
    }
    /*status: 1,
    data:
    { id: 123456,
      url: ".......",
      title: "this is a very long, long, long title",
      body: "looooooooooooooooooooooog description",
      created_at: "2014-05-11T11:22:33.000Z",
      username: "...",
      nickname: "...",
      votes_count: 31,
      answer_count: 9,
      c_coin: 10,
      status: "solved", // 3 valued: solved, unsolved, modusolved
      tag_list: [{ id: 1 }, { id: 2 }, { id: 3 }],
      best_answer:
	{ id: 12345,
	  question_id: 12345,
	  user_logo: "...",
	  body: "looooooooooooooooooooooog description",
	  created_at: "2014-05-11T11:22:33.000Z",
	  username: "...",
	  nickname: "...",
	  accept: 10,
	  votes_count: 31,
	  comments_count: 5,
	  comments: [
	    { id: 123, question_id: 123, answer_id: 123, body: "...", created_at: "2014-12-16T11:22:33.000Z", username: "...", nickname: "..." },
	    { id: 123, question_id: 123, answer_id: 123, body: "...", created_at: "2014-12-16T11:22:33.000Z", username: "...", nickname: "..." },
	    { id: 123, question_id: 123, answer_id: 123, body: "...", created_at: "2014-12-16T11:22:33.000Z", username: "...", nickname: "..." }
	  ]
	}
    }*/

    public int status;
    public Data data;
    public String errors;
}
