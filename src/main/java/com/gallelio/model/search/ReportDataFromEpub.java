/*
 * Holds report data as two loosely typed objects, urlParams and data, plus a nested group of
 * string fields, and turns the two objects into maps on demand. getData and getUrlParams serialize
 * their object to text with fastjson, check that text with StringUtils2.isJson, then parse it back
 * through isMap. Each returns null when its field is null, when the check fails or when parsing
 * fails. The setters store Gson JsonObject values in these Object fields.
 */
package com.gallelio.model.search;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.StringUtils2;

//类文预上报数据
public class ReportDataFromEpub implements Serializable {

    public Object urlParams;
    public Object data;
    public VolcReportData volcReportData;
    public boolean eventView;
    public boolean eventClick;

    public Map<String, Object> getData() {

        if (data != null){
            String o = JSON.toJSONString(data);
            if (StringUtils2.isJson(o)){
                return isMap(o);
            }
        }
        return null;
    }

    /**
     * Copies each top-level key of a Gson object into a new HashMap, keeping values as Gson
     * JsonElements. Returns null for a null object or when iteration throws. getData and
     * getUrlParams go through fastjson instead and don't call this.
     */
    public Map<String, Object> getMapForJson(com.google.gson.JsonObject jsonStr){
        try {
            if (jsonStr!=null&&jsonStr.keySet()!=null){
                Iterator<String> sIterator = jsonStr.keySet().iterator();
                Map<String, Object> mapJson = new HashMap<>();
                while (sIterator.hasNext()){
                    String key = sIterator.next();
                    Object o = jsonStr.get(key);
                    mapJson.put(key,o);
                }
                return mapJson;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns the empty string rather than null when urlParams is unset.
     */
    public String getUrlParamJson() {
        if (urlParams != null){
            String o = JSON.toJSONString(urlParams);
            return o;
        }
        return "";
    }


    public Map<String, Object> getUrlParams() {
        // A null urlParams short-circuits before any serialization; otherwise getUrlParamJson runs
        // once for the check and again for the parse.
        if (urlParams != null && StringUtils2.isJson(getUrlParamJson())){
            return isMap(getUrlParamJson());
        }
        return null;
    }

    /**
     * Parses jsonStr into a Map with fastjson. Null or empty text gives null, and a JSONException
     * is caught and also gives null; no other exception type is caught here.
     */
    public Map<String, Object> isMap(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)){
            return null;
        }
        try {
            Object obj=JSON.parseObject(jsonStr, Map.class);
            return (Map)obj;
        }catch (JSONException e){
            return null;
        }
    }


    public void setUrlParams(com.google.gson.JsonObject urlParams) {
        this.urlParams = urlParams;
    }

    public void setData(com.google.gson.JsonObject data) {
        this.data = data;
    }

    public com.gallelio.model.search.ReportDataFromEpub.VolcReportData getVolcReportData() {
        return volcReportData;
    }

    public void setVolcReportData(com.gallelio.model.search.ReportDataFromEpub.VolcReportData volcReportData) {
        this.volcReportData = volcReportData;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing
     * ReportDataFromEpub; it only holds plain string fields.
     */
    public class VolcReportData implements Serializable {
        public String uid;
        public String scene;
        public String tenantId;
        public String tenantToken;
        public String itemId;
        public String projectId;
        public String url;

    }



}
