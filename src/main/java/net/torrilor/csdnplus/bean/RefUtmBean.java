/*
 * Referral data whose utm_source may hold any parsed shape; getUtm serializes it with fastjson and
 * converts the text to a map, returning null when it is absent or serializes to empty text.
 */
package net.torrilor.csdnplus.bean;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import unnamed.StringUtils2;
import unnamed.JsonUtils;

public class RefUtmBean {
    public String c_ref;
    public Object utm_source;

    public Map<String, Object> getUtm() {
        if (utm_source != null) {
            String utmString = JSON.toJSONString(utm_source);
            if (StringUtils2.isNotEmpty(utmString)) {
                return JsonUtils.jsonToMap(utmString);
            }
        }
        return null;
    }

}
