package net.torrilor.analysis;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 页面埋点: a page's key and path for the tracking reports, plus the search page-view id of
 * search pages. Serializable so it can travel in intents as "referer".
 */
public class PageTrace implements Serializable {
    public String path;// 默认由 pageKey 生成：加上域名前缀，并将 '.' 替换为 '/'

    public String pageKey;

    /**
     * Page-view id of a search result page; null elsewhere.
     */
    public String so_pv_id;

    /**
     * An empty trace: key and path stay null until set.
     */
    public PageTrace() {
    }

    /**
     * A null or empty key leaves both pageKey and path as empty strings, never null.
     */
    public PageTrace(String key) {
        if (TextUtils.isEmpty(key)) {
            pageKey = "";
            path = "";
            return;
        }
        pageKey = key;
        // Example: key "a.b" gives path "app.tracehost.example/a/b".
        path = "app.tracehost.example/" + key.replace('.', '/');
    }

    public PageTrace(String pageKey, String path) {
        this.pageKey = pageKey;
        this.path = path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
