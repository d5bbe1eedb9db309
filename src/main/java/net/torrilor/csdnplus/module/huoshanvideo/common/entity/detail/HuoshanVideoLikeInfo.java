/*
 * Serializable like summary holding a total plus a list of like entries, with the total kept
 * independently of the list size.
 */
package net.torrilor.csdnplus.module.huoshanvideo.common.entity.detail;

import java.io.Serializable;
import java.util.List;

public class HuoshanVideoLikeInfo implements Serializable {
    private int likeTotal;
    /**
     * The setter and getter pass the same list reference through without copying it.
     */
    private List<HuoshanVideoLikeItem> likeUserList;

    public int getLikeTotal() {
        return likeTotal;
    }

    public List<HuoshanVideoLikeItem> getLikeUserList() {
        return likeUserList;
    }

    public void setLikeTotal(int likeTotal) {
        this.likeTotal = likeTotal;
    }

    public void setLikeUserList(List<HuoshanVideoLikeItem> likeUserList) {
        this.likeUserList = likeUserList;
    }
}
