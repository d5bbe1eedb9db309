/*
 * Wraps a single VideoMultiStreamEntity in the field stream. getStream returns null unless one has
 * been assigned.
 */
package net.torrilor.csdnplus.module.shortvideo.common.entity;

import java.io.Serializable;

/**
 * 多码率播放地址
 */
public class VideoMultiStreamResponse implements Serializable {

    private VideoMultiStreamEntity stream;

    public VideoMultiStreamEntity getStream() {
        return stream;
    }

    public void setStream(VideoMultiStreamEntity stream) {
        this.stream = stream;
    }
}
