/*
 * Event payload holding a single long id.
 */
package com.gallelio.model.event;

public class EpubBuy {

    public long id;

    public EpubBuy(long id) {
        this.id = id;
    }
}
