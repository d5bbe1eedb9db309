/*
 * Wraps one share code string for a link request; the field is null until set and nothing here
 * checks it.
 */
package net.torrilor.csdnplus.module.live.detail.common.utils.linkcode.entity;

import java.io.Serializable;

/**
 * 连麦口令
 */
public class LiveLinkCodeRequest implements Serializable {

    private String shareCode;

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }
}
