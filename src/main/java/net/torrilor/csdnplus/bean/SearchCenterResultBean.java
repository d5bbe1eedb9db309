/*
 * Search result list where each hit carries index, type, id and an e-book detail as its source.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

import net.torrilor.csdnplus.bean.gw.EpubSearchDetailResp;

public class SearchCenterResultBean  {
    public List<SearchCenterHits> hits;
    public static class SearchCenterHits{
        public int _index;
        public String _type;
        public EpubSearchDetailResp _source;
        public String _id;
    }
}
