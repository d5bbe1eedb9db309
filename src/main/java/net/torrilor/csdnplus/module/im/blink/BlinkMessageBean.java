/*
 * Holds a single list of MessageItem entries, with a plain getter and setter and no other logic.
 */
package net.torrilor.csdnplus.module.im.blink;

import java.io.Serializable;
import java.util.List;
import net.torrilor.csdnplus.bean.MessageItem;

/**
 * 动态消息列表
 */
public class BlinkMessageBean implements Serializable {

    private List<MessageItem> list;

    public List<MessageItem> getList() {
        return list;
    }

    public void setList(List<MessageItem> list) {
        this.list = list;
    }
}
