/*
 * Serializable pair of configuration strings, a share URL and a uniapp ID, each read and written
 * through plain accessors with no checks.
 */
package net.torrilor.csdnplus.module.live.common.entity;

import java.io.Serializable;

public class LiveUrlConfigEntity implements Serializable {

    private String shareUrl;
    private String uniappId;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getUniappId() {
        return uniappId;
    }

    public void setUniappId(String uniappId) {
        this.uniappId = uniappId;
    }
}
