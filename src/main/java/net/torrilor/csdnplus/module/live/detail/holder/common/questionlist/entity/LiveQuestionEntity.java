/*
 * Describes one live Q&A question: the bizNo, media type and resource id it belongs to, the
 * question text, and who asked it. The asker appears three ways, as a nickname, a username and a
 * CommonUserInfo object. Each is filled separately, and nothing checks that they match.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.entity;

import java.io.Serializable;
import java.util.List;
import net.torrilor.csdnplus.module.common.entity.CommonUserInfo;

/**
 * 直播问答：提问时 mediaType 2 表示直播
 */
public class LiveQuestionEntity implements Serializable {

    private String bizNo;
    private int mediaType;
    private String resourceId;
    private String question;
    private String nickname;
    private CommonUserInfo userInfo;
    private List<LiveAnswerEntity> answers;
    private String username;

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public CommonUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CommonUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this entity. There is no
     * setter, so the list stays null unless it is filled by reflection.
     */
    public List<LiveAnswerEntity> getAnswers() {
        return answers;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
