/*
 * Holds a post either as a typed BlinkBean or as a raw map, plus an uploading flag. Each
 * constructor fills just one of the three, leaving the others at null or false.
 */
package net.torrilor.csdnplus.bean.event;

import java.util.Map;

import net.torrilor.csdnplus.bean.BlinkBean;

import unnamed.JsonUtils;

public class BlinkPostEvent {
    public BlinkBean blinkBean;
    public Map jsonMap;
    public boolean showUploading;

    public BlinkPostEvent(boolean showUploading) {
        this.showUploading = showUploading;
    }

    public BlinkBean getBlinkBean() {
        return blinkBean;
    }

    /**
     * Converts the map by serializing it to JSON and parsing that back as a BlinkBean. Returns
     * null when jsonMap is null or when either step throws, after printing the stack trace.
     * Example: an event built with the map constructor yields a parsed bean here, while
     * getBlinkBean returns null.
     */
    public BlinkBean getJsonBlinkBean() {
        try {
            if (jsonMap != null)
                return JsonUtils.fromJson(JsonUtils.toJson(jsonMap), BlinkBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public BlinkPostEvent(Map jsonMap) {
        this.jsonMap = jsonMap;
    }

    public BlinkPostEvent(BlinkBean blinkBean) {
        this.blinkBean = blinkBean;
    }
}
