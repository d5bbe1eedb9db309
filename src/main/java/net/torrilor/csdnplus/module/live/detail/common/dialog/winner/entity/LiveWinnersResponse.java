/*
 * A winners list together with a flag for whether the draw is still running.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.winner.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 中奖名单，loading 为开奖中
 */
public class LiveWinnersResponse implements Serializable {

    /**
     * Null until set. getList returns this same list, not a copy.
     */
    private List<LiveWinnersEntity> list;
    private boolean loading;

    public List<LiveWinnersEntity> getList() {
        return list;
    }

    public void setList(List<LiveWinnersEntity> list) {
        this.list = list;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
