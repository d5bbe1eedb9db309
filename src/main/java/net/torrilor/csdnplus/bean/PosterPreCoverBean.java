/*
 * One cover option: a url, a vip flag with a separate vipUrl, a type, a description, an id and a
 * select flag. Only type, select and desc have setters; the other fields are read-only.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class PosterPreCoverBean implements Serializable {
    private String url;
    private boolean vip;
    private String type;
    /**
     * Selection state that callers toggle through setSelect; it starts false.
     */
    private boolean select;
    private String vipUrl;
    private String desc;
    private String id;

    public String getUrl() {
        return url;
    }

    public boolean isVip() {
        return vip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }
}
