/*
 * Wraps a single url. isVip reports VIP status whenever that url is non-empty, so the no-argument
 * constructor yields non-VIP.
 */
package net.torrilor.csdnplus.bean;

import unnamed.StringUtils2;

public class FeedVipInfo {
    public String url;

    public FeedVipInfo(String url) {
        this.url = url;
    }

    public boolean isVip(){
        return StringUtils2.isNotEmpty(url);
    }
    public FeedVipInfo() {
    }
}
