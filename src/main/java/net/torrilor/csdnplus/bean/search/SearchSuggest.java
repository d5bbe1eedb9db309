/*
 * One search suggestion. The query string and the request identifiers are reached through getters.
 */
package net.torrilor.csdnplus.bean.search;

import java.io.Serializable;
import net.torrilor.csdnplus.bean.ReportDataBean;

public class SearchSuggest implements Serializable {
    private String query_string;
    private String ops_request_misc;
    private String request_id;
    private String biz_id;
    /**
     * Unlike the other fields it is public and has no getter, so callers read or replace
     * report_data directly.
     */
    public ReportDataBean report_data;

    public String getQuery_string() {
        return query_string;
    }

    public String getOps_request_misc() {
        return ops_request_misc;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getBiz_id() {
        return biz_id;
    }
}
