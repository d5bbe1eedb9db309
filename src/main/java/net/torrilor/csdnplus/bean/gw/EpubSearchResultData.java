/*
 * Groups a total hit count, an ArrayList of search hits, the searched keywords and a keyword list.
 */
package net.torrilor.csdnplus.bean.gw;

import java.io.Serializable;
import java.util.ArrayList;

public class EpubSearchResultData implements Serializable {
    public int totalNum;
    public ArrayList<EpubSearchDetailResp> data;
    public String keywords;

    public ArrayList<String> keywordList;
}
