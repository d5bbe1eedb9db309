/*
 * Holds one comment on a post, with nested replies in ReplyComments. The raw content string is
 * converted to display text on first read and cached, and the user-name getters lower-case their
 * values and never return null.
 */
package net.torrilor.csdnplus.bean.blin;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.JsonUtils;

public class BlinComment implements Serializable {
    public int id;
    public String app_id;
    public int item_id;
    public int comment_id;
    public boolean isDigComment;
    public int reply_sum;
    public String nickName;
    private String content;
    public int status;
    public long ip;
    public long created_at;
    public long update_at;
    public String username;
    public String reply_username;
    public ArrayList<BlinComment> ReplyComments;
    public String compareTimeNow;
    public int digNumComment;
    public String avatarUrl;
    public String selfDesc;
    public String replyNickName;
    public String blinkUserName;

    private transient CharSequence contentSequence;


    /**
     * True for any positive comment_id; zero or a negative value gives false.
     */
    public boolean isSecond() {
        return comment_id > 0;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Converts content through JsonUtils.toDisplayText on first read. Later calls return the
     * cached value, even after setContent.
     */
    public CharSequence getContent() {
        if (null == contentSequence)
            contentSequence = JsonUtils.toDisplayText(content);
        return contentSequence;
    }

    /**
     * Returns "" for a null or empty username, otherwise the lower-case form; getReply_username
     * does the same.
     */
    public String getUsername() {
        if(!TextUtils.isEmpty(this.username)){
            return this.username.toLowerCase();
        } else {
            return "";
        }

    }

    public String getReply_username() {
        if(!TextUtils.isEmpty(this.reply_username)){
            return this.reply_username.toLowerCase();
        } else {
            return "";
        }
    }
}
