/*
 * Holds a page key and its trace path for page tracking; the one-argument constructor derives the
 * path from the key, and the two-argument one stores both as given.
 */
package net.torrilor.csdnplus.bean.Ali;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 页面埋点接口
 * */

public class PageTrace implements Serializable{
    public String path;// 默认由 pageKey 生成：加上域名前缀，并将 '.' 替换为 '/'

    public String pageKey;

    public PageTrace(String key){
        if(TextUtils.isEmpty(key)){
            pageKey = "";
            path = "";
            return;
        }
        pageKey = key;
        // A dotted key gets the host prefix plus slashes, e.g. "a.b.c" ends in "/a/b/c".
        path = "app.tracehost.example/"+key.replace('.','/');
    }

    public PageTrace(String pageKey,String path){

        this.pageKey = pageKey;
        this.path = path;
    }
}
