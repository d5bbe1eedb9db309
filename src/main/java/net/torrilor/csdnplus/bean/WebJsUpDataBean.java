/*
 * Holds data passed in from page script: tracking code and info, a target url, layout sizes and
 * reporting fields. The dp strings are returned as pixel floats, with -1 meaning missing or
 * unparseable, and the tracking info is returned as a map.
 */
package net.torrilor.csdnplus.bean;

import java.util.Map;

import unnamed.DensityUtils4;
import unnamed.JsonUtils;
import unnamed.StringUtils2;

/**
 * 替换map组合bean
 */
public class WebJsUpDataBean {


    public String trackingCode;
    public boolean upData;
    public String destPageUrl;
    public String offsetTop;
    public String height;
    public String trackingInfo;
    public String action;// 上报数据使用
    public String actionObject;// 上报数据使用

    /**
     * Parses height as dp and converts it with dp2px. For example, "abc" makes parseFloat throw;
     * the exception is caught and the result is -1, the same as for an empty string.
     */
    public float getHeight() {
        if (StringUtils2.isNotEmpty(height)){
            try {
                return DensityUtils4.dp2px(Float.parseFloat(height));
            }catch (Exception e){
                e.printStackTrace();
                return -1;
            }
        }else {
            return -1;
        }
    }

    /**
     * Applies the same conversion as getHeight to offsetTop.
     */
    public float getOffsetTop() {
        if (StringUtils2.isNotEmpty(offsetTop)){
            try {
                return DensityUtils4.dp2px(Float.parseFloat(offsetTop));
            }catch (Exception e){
                e.printStackTrace();
                return -1;
            }
        }else {
            return -1;
        }
    }

    /**
     * Returns null, not an empty map, when trackingInfo is null or empty.
     */
    public Map<String, Object> getTrackingInfo() {
        if (trackingInfo != null&&StringUtils2.isNotEmpty(trackingInfo)){
            return JsonUtils.jsonToMap(trackingInfo);
        }else {
            return null;
        }
    }
}
