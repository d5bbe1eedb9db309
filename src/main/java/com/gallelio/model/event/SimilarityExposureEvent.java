/*
 * Exposure event payload holding only a keyword.
 */
package com.gallelio.model.event;

/**
 * 类文预页面曝光事件
 */
public class SimilarityExposureEvent {

    public String keyword;

    public SimilarityExposureEvent(String keyword) {
        this.keyword = keyword;
    }
}
