/*
 * Holds one live-room socket message, made of a string command id and a body, plus a local
 * selected flag for the assistant list. Messages sort by the body's sort value, so a sorted list
 * shows the highest value first.
 */
package net.torrilor.csdnplus.module.live.common.entity.socket;

import java.io.Serializable;

/**
 * 直播间socket消息：命令号 + 消息体
 */
public class LiveMediaContent implements Serializable, Comparable<LiveMediaContent> {

    private String cmdId;
    private LiveMediaBody body;
    private boolean selected;//助手列表中当前选中

    public String getCmdId() {
        return cmdId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public LiveMediaBody getBody() {
        return body;
    }

    public void setBody(LiveMediaBody body) {
        this.body = body;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 按消息体的排序值从大到小，没有消息体的排在最后
     */
    @Override
    public int compareTo(LiveMediaContent other) {
        // Integer.MIN_VALUE puts a missing body after every real sort value, and two messages with
        // no body compare as equal.
        int mine = body == null ? Integer.MIN_VALUE : body.getSort();
        int theirs = other.body == null ? Integer.MIN_VALUE : other.body.getSort();
        // The arguments are swapped to get descending order. For sorts 5 and 9, compare(9, 5) is
        // positive for the 5, so 9 comes first. Integer.compare also avoids the overflow that
        // subtraction would hit with MIN_VALUE.
        return Integer.compare(theirs, mine);
    }
}
