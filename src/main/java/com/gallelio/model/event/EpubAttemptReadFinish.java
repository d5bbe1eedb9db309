/*
 * Event payload holding a single long id.
 */
package com.gallelio.model.event;

public class EpubAttemptReadFinish {

    public long id;

    public EpubAttemptReadFinish(long id) {
        this.id = id;
    }
}
