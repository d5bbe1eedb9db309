/*
 * Wraps a single TTFeedAd from the openadsdk library, together with an upData flag that starts
 * false.
 */
package net.torrilor.csdnplus.bean;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public class GromoreFeedAd {
    public TTFeedAd ad;
    public boolean upData;
    public GromoreFeedAd(TTFeedAd entry){
        this.ad = entry;
    }
}
