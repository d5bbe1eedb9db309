/*
 * Wraps one replay stream entity in a serializable response, read and replaced through a plain
 * getter and setter.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.replay.entity;

import java.io.Serializable;

/**
 * 回放多码率地址
 */
public class LiveReplayMultiStreamResponse implements Serializable {

    /**
     * Stays null until setStream is called.
     */
    private LiveReplayMultiStreamEntity stream;

    public LiveReplayMultiStreamEntity getStream() {
        return stream;
    }

    public void setStream(LiveReplayMultiStreamEntity stream) {
        this.stream = stream;
    }
}
