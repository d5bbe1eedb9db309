/*
 * Holds the room details sent after an approval: title, description, header image and a tab flag.
 * The three strings are null until set. The tab flag is a primitive int, so an omitted flag reads
 * 0, not 1, and the tabs are then left as they are.
 */
package net.torrilor.csdnplus.module.live.common.entity.socket;

import java.io.Serializable;

/**
 * 提审通过后的直播间信息
 */
public class LiveAuditText implements Serializable {

    private String title;
    private String desc;
    private String headImg;
    private int tab;//1 表示清空栏目

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }
}
