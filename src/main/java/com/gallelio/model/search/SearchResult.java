/*
 * Serializable search response with a total count, the keywords, a list of SearchDetail hits and a
 * keyword list.
 */
package com.gallelio.model.search;

import java.io.Serializable;
import java.util.List;

public class SearchResult implements Serializable {
    public int totalNum;
    public String keywords;
    public List<SearchDetail> data;
    public List<String> keywordList;
}
