/*
 * One history column: a type, a text label and a list of MyHistoryItemBean entries, all read-only.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class MyHistoryColumnBean implements Serializable {
    /**
     * item is null when absent.
     */
    private List<MyHistoryItemBean> item;
    private String type;
    private String text;

    public List<MyHistoryItemBean> getItem() {
        return item;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
