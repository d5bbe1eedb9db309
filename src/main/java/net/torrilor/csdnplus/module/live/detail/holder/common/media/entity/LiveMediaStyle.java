/*
 * A serializable set of style values that a message body carries in its style field. The getters
 * and setters neither validate nor copy what they handle.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.media.entity;

import java.io.Serializable;
import java.util.List;

public class LiveMediaStyle implements Serializable {


    private String headImg;
    private String msgColor;
    /**
     * The setter stores and the getter returns the same list object, so a change made through one
     * reference shows through the other.
     */
    private List<String> identity;
    private List<String> iconList;
    private String barrageColor;
    private String nicknameColor;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getMsgColor() {
        return msgColor;
    }

    public void setMsgColor(String msgColor) {
        this.msgColor = msgColor;
    }

    public List<String> getIdentity() {
        return identity;
    }

    public void setIdentity(List<String> identity) {
        this.identity = identity;
    }

    public List<String> getIconList() {
        return iconList;
    }

    public void setIconList(List<String> iconList) {
        this.iconList = iconList;
    }

    public String getBarrageColor() {
        return barrageColor;
    }

    public void setBarrageColor(String barrageColor) {
        this.barrageColor = barrageColor;
    }

    public String getNicknameColor() {
        return nicknameColor;
    }

    public void setNicknameColor(String nicknameColor) {
        this.nicknameColor = nicknameColor;
    }
}
