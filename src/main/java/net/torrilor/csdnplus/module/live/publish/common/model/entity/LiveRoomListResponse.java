/*
 * Holds a list of live rooms as LiveRoomBean entries. The getter returns the stored list itself,
 * which is null until set.
 */
package net.torrilor.csdnplus.module.live.publish.common.model.entity;

import java.io.Serializable;
import java.util.List;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;

/**
 * 直播间列表
 */
public class LiveRoomListResponse implements Serializable {

    private List<LiveRoomBean> list;

    public List<LiveRoomBean> getList() {
        return list;
    }

    public void setList(List<LiveRoomBean> list) {
        this.list = list;
    }
}
