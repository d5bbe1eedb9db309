/*
 * Serializable response carrying an anchor name, a live id and a share-code status, each set and
 * read through plain accessors.
 */
package net.torrilor.csdnplus.module.live.detail.common.utils.linkcode.entity;

import java.io.Serializable;

public class LiveLinkCodeResponse implements Serializable {

    private String anchorName;
    private String liveId;
    /**
     * Being an int, the status is 0 until set, and the anchor name and live id are null until set.
     */
    private int shareCodeStatus;

    public String getAnchorName() {
        return anchorName;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getShareCodeStatus() {
        return shareCodeStatus;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setShareCodeStatus(int shareCodeStatus) {
        this.shareCodeStatus = shareCodeStatus;
    }
}
