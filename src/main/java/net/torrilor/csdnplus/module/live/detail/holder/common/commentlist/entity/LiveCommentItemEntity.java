/*
 * Serializable data holder for one live-room comment: who sent it, its text, an optional image, a
 * style and flags that mark special kinds of message. LiveDanmakuHolder reads the image, message,
 * username and style to decide whether and how to show the comment as a scrolling danmaku.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.commentlist.entity;

import java.io.Serializable;

import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaStyle;

public class LiveCommentItemEntity implements Serializable {

    private String nickname;
    private String message;
    private String username;
    /**
     * Style of the sender; LiveDanmakuHolder checks its identity list for "vip" to choose the
     * danmaku text colour.
     */
    private LiveMediaStyle style;
    private String type;
    /**
     * A non-empty image makes LiveDanmakuHolder.showDanmaku skip the comment, so picture messages
     * never scroll as danmaku.
     */
    private String image;
    private String ext;
    /**
     * These three flags start false explicitly, the same as the default; isAdmin and
     * isEntryMessage also start false.
     */
    private boolean isStatement = false;
    private boolean isNotice = false;
    private boolean isFollow = false;
    private boolean isAdmin;
    private boolean isEntryMessage;

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isNotice() {
        return isNotice;
    }

    public void setNotice(boolean notice) {
        isNotice = notice;
    }

    public boolean isStatement() {
        return isStatement;
    }

    public void setStatement(boolean statement) {
        isStatement = statement;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public LiveMediaStyle getStyle() {
        return style;
    }

    public void setStyle(LiveMediaStyle style) {
        this.style = style;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public boolean isEntryMessage() {
        return isEntryMessage;
    }

    public void setEntryMessage(boolean entryMessage) {
        isEntryMessage = entryMessage;
    }
}
