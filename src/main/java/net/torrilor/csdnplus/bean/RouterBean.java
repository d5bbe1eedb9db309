/*
 * Serializable route rule matching a path pattern to a redirect target, with login requirement,
 * jump type and per-query redirect settings. Strings, arrays and lists start empty so unset fields
 * read as empty rather than null, except biz and subBiz.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 路由控制数据结构
 */
public class RouterBean implements Serializable {
    public String pathRegex = "";
    public String path = "";
    public String redirectUrl = "";
    public boolean needLogin;
    public int type;//1：跳转小程序   2：跳转h5方案
    public String biz = null;
    public String subBiz = null;
    public String[] pathParams = new String[0];
    private List<String> query = new ArrayList<>();
    private List<QueryParamsBean> queryParams = new ArrayList<>();

    public List<String> getQuery() {
        return query;
    }

    public List<QueryParamsBean> getQueryParams() {
        return queryParams;
    }

    /**
     * Replaces the list outright, so passing null makes getQuery return null.
     */
    public void setQuery(List<String> query) {
        this.query = query;
    }

    public void setQueryParams(List<QueryParamsBean> queryParams) {
        this.queryParams = queryParams;
    }

    /**
     * Static nested so it can be built or deserialized without a RouterBean instance;
     * getRedirectParams returns the stored map itself.
     */
    public static class QueryParamsBean implements Serializable {
        public String query = "";
        public String redirectUrl = "";
        // 跳到h5的参数
        private Map<String, String> redirectParams = new HashMap<>();

        public void setRedirectParams(Map<String, String> redirectParams) {
            this.redirectParams = redirectParams;
        }

        public Map<String, String> getRedirectParams() {
            return redirectParams;
        }
    }
}
