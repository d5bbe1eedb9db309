package com.gallelio.model;

/**
 * A highlight in a book; HighLightAction tells what happened to it.
 */
public interface HighLight {

    enum HighLightAction {
        NEW, DELETE, MODIFY
    }
}
