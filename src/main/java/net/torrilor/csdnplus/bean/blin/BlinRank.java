/*
 * Holds one entry in Blin.rankListBeans. The boolean constructor sets only isMore and leaves every
 * other field null.
 */
package net.torrilor.csdnplus.bean.blin;

import java.io.Serializable;

public class BlinRank implements Serializable {
    public String username;
    public String id;
    public String nickname;
    public String avatarUrl;
    public String selfdesc;
    public boolean isMore;

    public BlinRank(boolean isMore) {
        this.isMore = isMore;
    }

    public BlinRank() {
    }
}
