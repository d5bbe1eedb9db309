/*
 * Click event payload pairing a keyword with report data, which the one-argument constructor
 * leaves null.
 */
package com.gallelio.model.event;

import com.gallelio.model.search.ReportDataFromEpub;

/**
 * 类文预点击事件
 */
public class SimilarityClickEvent {

    public String keyword;
    public ReportDataFromEpub reportData;
    public SimilarityClickEvent(String keyword) {
        this.keyword = keyword;
    }
    public SimilarityClickEvent(String keyword,ReportDataFromEpub reportData) {
        this.keyword = keyword;
        this.reportData = reportData;
    }
}
