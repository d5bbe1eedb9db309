/*
 * Holds one video entry: a mutable numeric group id and a public extend object, both set through
 * the constructor.
 */
package net.torrilor.csdnplus.bean;

public class HsVideoItem {

    private long lastGroupId;

    public HsVideoExtend extend;

    public HsVideoItem(long lastGroupId, HsVideoExtend extend) {
        this.lastGroupId = lastGroupId;
        this.extend = extend;
    }

    public long getLastGroupId() {
        return lastGroupId;
    }

    public void setLastGroupId(long lastGroupId) {
        this.lastGroupId = lastGroupId;
    }

}
