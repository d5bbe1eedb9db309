/*
 * One entry of a hot list. The display fields (titile, description, nickName, num, articleId,
 * userName) have getters only, so they are fixed once set by reflection. isRead and upData also
 * have setters, so callers can change them afterwards.
 */
package net.torrilor.csdnplus.bean.gw;

import java.io.Serializable;

public class HotListResponse implements Serializable {
    /**
     * isRead is an int rather than a boolean, so callers compare it with numbers.
     */
    private int isRead;
    private String titile;
    private String description;
    private String nickName;
    private String num;
    private String articleId;
    private String userName;
    private boolean upData;

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getTitile() {
        return titile;
    }

    public String getDescription() {
        return description;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNum() {
        return num;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isUpData() {
        return upData;
    }

    public void setUpData(boolean upData) {
        this.upData = upData;
    }
}
