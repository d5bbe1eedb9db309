/*
 * Marker event with no fields and an empty constructor.
 */
package com.gallelio.model.event;

public class EpubNoNet {
    public EpubNoNet() {
    }
}
