/*
 * Maps a batch of chat messages in data, with Status holding a text and a numeric code.
 */
package net.torrilor.csdnplus.bean;

public class ChatMsgEntity {
    public Data[] data;
    public Status status;

    /**
     * Every Data field is a String, including id and is_read, so the caller has to parse any
     * number or flag.
     */
    public static class Data {
        public String f_status;
        public String is_read;
        public String from_user;
        public String to_user;
        public String created_at;
        public String updated_at;
        public String status;
        public String message;
        public String id;
        public String e_status;
        public String hash_data;
    }

    public static class Status {
        public String text;
        public int code;
    }
}
