/*
 * Event payload holding a single type name string.
 */
package com.gallelio.model.event;

public class EbookReadOptionEvent {

    public String typeName;
    public EbookReadOptionEvent(String typeName) {
        this.typeName = typeName;
    }
}
