/*
 * Carries two extra values that come with a feed response, the clear flag and the surplus_size
 * count, each stored and returned unchanged.
 */
package net.torrilor.csdnplus.module.feedlive.entity;

import java.io.Serializable;

public class NewFeedLiveResponseExt  implements Serializable {

    private boolean clear;
    private int surplus_size;

    public int getSurplus_size() {
        return surplus_size;
    }

    public boolean isClear() {
        return clear;
    }

    public void setClear(boolean clear) {
        this.clear = clear;
    }

    public void setSurplus_size(int surplus_size) {
        this.surplus_size = surplus_size;
    }
}
