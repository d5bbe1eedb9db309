/*
 * Plain serializable holder for the styling attached to a live-room socket message: text, nickname
 * and barrage colours, an icon list, an identity list and a head image. It has no logic; each
 * getter returns the very reference its setter stored, so the lists are shared with whoever set
 * them.
 */
package net.torrilor.csdnplus.module.live.common.entity.socket;

import java.io.Serializable;
import java.util.List;

/**
 * 直播socket中的一些style内容
 */
public class LiveMediaStyle implements Serializable {
    private String msgColor;
    private String nicknameColor;
    private String barrageColor;
    /**
     * Null until set, so check it before iterating.
     */
    private List<String> iconList;
    private List<String> identity;//多个身份 便于获取主播
    private String headImg;

    public String getMsgColor() {
        return msgColor;
    }

    public void setMsgColor(String msgColor) {
        this.msgColor = msgColor;
    }

    public String getNicknameColor() {
        return nicknameColor;
    }

    public void setNicknameColor(String nicknameColor) {
        this.nicknameColor = nicknameColor;
    }

    public String getBarrageColor() {
        return barrageColor;
    }

    public void setBarrageColor(String barrageColor) {
        this.barrageColor = barrageColor;
    }

    public List<String> getIconList() {
        return iconList;
    }

    public void setIconList(List<String> iconList) {
        this.iconList = iconList;
    }

    public List<String> getIdentity() {
        return identity;
    }

    public void setIdentity(List<String> identity) {
        this.identity = identity;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
