/*
 * Holds one configured module: its items, history columns, confid, title, type and androidUrl. All
 * are read-only.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class MyModuleConfigBean implements Serializable {
    /**
     * item and histories are both lists that are null when absent.
     */
    private List<MyItemConfigBean> item;
    private String confid;
    private String title;
    private String type;
    private List<MyHistoryColumnBean> histories;
    /**
     * androidUrl exists at module level here and at item level in MyItemConfigBean; the two are
     * independent values.
     */
    private String androidUrl;

    public List<MyItemConfigBean> getItem() {
        return item;
    }

    public String getConfid() {
        return confid;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public List<MyHistoryColumnBean> getHistories() {
        return histories;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }
}
