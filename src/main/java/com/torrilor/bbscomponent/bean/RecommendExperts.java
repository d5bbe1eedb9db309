/*
 * One recommended expert: avatar, nickname, title, article count held as text, and username. Only
 * focus has a setter, so it is the one field this class lets callers change after creation.
 */
package com.torrilor.bbscomponent.bean;

import java.io.Serializable;

public class RecommendExperts implements Serializable {
    private String avatar;
    private String nickName;
    private String title;
    private String articleNums;
    private boolean focus;
    private String userName;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTitle() {
        return title;
    }

    public String getArticleNums() {
        return articleNums;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public String getUserName() {
        return userName;
    }
}
