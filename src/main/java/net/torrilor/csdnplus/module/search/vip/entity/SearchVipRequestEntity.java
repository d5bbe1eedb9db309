/*
 * Top-level search request: a result size, a channel string, and a SearchVipRequestExt that holds
 * the detailed parameters.
 */
package net.torrilor.csdnplus.module.search.vip.entity;

import java.io.Serializable;

/**
 * 搜索请求
 */
public class SearchVipRequestEntity implements Serializable {

    private int size;
    private String channel;
    /**
     * ext is null unless setExt is called, so code reading getExt must handle null.
     */
    private SearchVipRequestExt ext;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public SearchVipRequestExt getExt() {
        return ext;
    }

    public void setExt(SearchVipRequestExt ext) {
        this.ext = ext;
    }
}
