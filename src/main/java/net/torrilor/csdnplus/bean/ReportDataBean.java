/*
 * Reporting payload with view and click flags, free-form data and URL parameters, and a nested
 * Volc report config. data and urlParams are stored as Gson JsonObject through their setters but
 * read back as maps by serializing them with fastjson and parsing that text through JsonUtils.
 */
package net.torrilor.csdnplus.bean;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.StringUtils2;
import unnamed.JsonUtils;

public class ReportDataBean implements Serializable {

    public boolean eventView;
    public boolean eventClick;


    public Object data;
    public VolcReportData volcReportData;

    public Object urlParams;

    public void setUrlParams( JsonObject urlParams) {
        this.urlParams = urlParams;
    }

    /**
     * Returns null when urlParams is null or serializes to empty text, otherwise the map parsed
     * from that text; getUrlParamJson runs twice here, so the value is serialized twice.
     */
    public Map<String, Object> getUrlParams() {
        return urlParams != null && StringUtils2.isNotEmpty(getUrlParamJson()) ? JsonUtils.jsonToMap(getUrlParamJson()) : null;
    }

    public String getUrlParamJson() {
        return urlParams != null ? JSON.toJSONString(urlParams) : "";
    }

    public VolcReportData getVolcReportData() {
        return volcReportData;
    }

    public void setVolcReportData(VolcReportData volcReportData) {
        this.volcReportData = volcReportData;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        if (data != null) {
            String dataJson = JSON.toJSONString(data);
            if (StringUtils2.isNotEmpty(dataJson)) {
                return JsonUtils.jsonToMap(dataJson);
            }
        }
        return null;
    }


    public class VolcReportData implements Serializable {
        public String tenantId;
        public String projectId;
        public String itemId;
        public String url;
        public String scene;
        public String tenantToken;
        public String uid;
    }

    /**
     * Copies each top-level key of a Gson object into a new HashMap; values stay Gson elements,
     * not plain Java types. Null input or any exception gives null.
     */
    public Map<String, Object> getMapForJson(JsonObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.keySet() != null) {
                Iterator<String> iterator = jsonObject.keySet().iterator();

                String key;
                Map<String, Object> map = new HashMap<>();
                while (iterator.hasNext()) {
                    key = iterator.next();
                    map.put(key, jsonObject.get(key));
                }
                return map;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
