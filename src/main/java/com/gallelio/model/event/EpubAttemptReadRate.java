package com.gallelio.model.event;

/**
 * Progress of a trial read: the numeric book id and how many pages of it were read.
 */
public class EpubAttemptReadRate {

    private final long id;
    private final int readCount;

    public EpubAttemptReadRate(long id, int readCount) {
        this.id = id;
        this.readCount = readCount;
    }

    public long getId() {
        return id;
    }

    public int getReadCount() {
        return readCount;
    }
}
