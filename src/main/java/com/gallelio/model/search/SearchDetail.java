/*
 * Serializable search hit: title, digest, url, ebook name, package version and its report data.
 */
package com.gallelio.model.search;

import java.io.Serializable;

public class SearchDetail implements Serializable {
    public String title;
    public String digest;
    public String url;
    public String ebookName;
    public String packageVersion;
    public ReportDataFromEpub report_data;
}
