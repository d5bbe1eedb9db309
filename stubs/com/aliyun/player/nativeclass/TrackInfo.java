// Stand-in for the Aliyun player SDK (com.aliyun.player): one track of a media (a VOD definition for the downloader).
package com.aliyun.player.nativeclass;

public class TrackInfo {

    public enum Type {
        TYPE_VIDEO,
        TYPE_AUDIO,
        TYPE_SUBTITLE,
        TYPE_VOD
    }

    private final Type type;
    private final int index;
    private final String vodDefinition;
    private final String vodFormat;

    public TrackInfo(Type type, int index, String vodDefinition, String vodFormat) {
        this.type = type;
        this.index = index;
        this.vodDefinition = vodDefinition;
        this.vodFormat = vodFormat;
    }

    public Type getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public String getVodDefinition() {
        return vodDefinition;
    }

    public String getVodFormat() {
        return vodFormat;
    }
}
