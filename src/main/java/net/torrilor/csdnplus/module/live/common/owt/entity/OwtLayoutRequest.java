/*
 * Serializable request body describing a multi-stream layout for one live room: an orientation,
 * the live id and a list of OwtLayoutValue entries, shaped like the JSON sample in the class
 * comment.
 */
package net.torrilor.csdnplus.module.live.common.owt.entity;

import java.io.Serializable;
import java.util.List;

/**
 *布局
 */
public class OwtLayoutRequest implements Serializable {


    /**
     * orientation : vertical
     * value : [{"region":"slide01","view":"video_forward","stream":"s123"},{"region":"slide02","view":"video_forward","stream":"s2"}]
     * liveId : 1
     */

    private String orientation;//orientation : vertical  "垂直布局"
    /**
     * Each entry ties a region name to a view type and a stream id; the list is stored as given,
     * not copied.
     */
    private List<OwtLayoutValue> value;//多路流数据集合 slide01,hero 等
    private String liveId;//直播Id

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public List<OwtLayoutValue> getValue() {
        return value;
    }

    public void setValue(List<OwtLayoutValue> value) {
        this.value = value;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }


}
