// Stand-in for the Aliyun player SDK (com.aliyun.player): the tracks and duration of a media.
package com.aliyun.player.nativeclass;

import java.util.List;

public class MediaInfo {

    private final List<TrackInfo> trackInfos;
    private final int duration;

    public MediaInfo(List<TrackInfo> trackInfos, int duration) {
        this.trackInfos = trackInfos;
        this.duration = duration;
    }

    public List<TrackInfo> getTrackInfos() {
        return trackInfos;
    }

    public int getDuration() {
        return duration;
    }
}
