package net.torrilor.csdnplus.bean;

/**
 * Shape of the reply shown in the note below. Field names must match the JSON keys, because a key
 * with no matching field is dropped.
 */
public class VoteAnswerResult {
    public static class Data {

        /**
         * Same fields as VoteQuestionResult.Data.BestAnswer.Comments, but it is a separate type,
         * so values of one cannot be assigned to the other.
         */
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

        /*{ id: 12345,
          question_id: 12345,
          user_logo: "...",
          title: "this is a very long, long, long title",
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
        };*/

        public int id;
        public int question_id;
        public String user_logo;
        public String title;
        public String body;
        /**
         * created_at stays an ISO-8601 string such as 2014-05-11T11:22:33.000Z, so convert it
         * before comparing or sorting by time.
         */
        public String created_at;
        public String username;
        public String nickname;
        public int accept;
        public int votes_count;
        public int comments_count;
        /**
         * comments_count and comments.length are separate values: the sample has comments_count 5
         * but three entries, so loop over the array, not the count.
         */
        public Comments[] comments;
    }

    /*
    * status: 1,
	data:
	{ id: 12345,
	  question_id: 12345,
	  user_logo: "...",
	  title: "this is a very long, long, long title",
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
	};
    * */

    public int status;
    /**
     * data stays null when the payload has no data object, so check status and errors before
     * reading it.
     */
    public Data data;
    public String errors;
}
