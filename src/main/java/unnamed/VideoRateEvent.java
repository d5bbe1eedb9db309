/*
 * Carries a playback quality event: a type string plus the payload its constructor sets, which is
 * a code, a rate label, a label with its rate, or a list of rates. Fields that a constructor does
 * not set stay null or 0.
 */
package unnamed;

import java.util.List;

import net.torrilor.csdnplus.module.live.detail.holder.common.rate.entity.LiveRateBean;

/**
 * 播放清晰度的切换的event
 */
public class VideoRateEvent {
    /**
     * Action strings for the type field, followed by numeric values for the code field.
     */
    public static final String ACTION_RATE_CHANGE = "video.rate.change";

    public static final String ACTION_RATE_INIT = "video.rate.init";

    public static final String ACTION_SHOW_RATE = "video.show.rate";


    public static final int CODE_RATE_CHANGE = 12017;

    public static final int CODE_RATE_INIT = 12018;

    public String type;
    public String rateText;
    public int code;
    public LiveRateBean rate;
    public List<LiveRateBean> rateList;

    public VideoRateEvent(String type, int code) {
        this.type = type;
        this.code = code;
    }

    public VideoRateEvent(String type, String rateText) {
        this.type = type;
        this.rateText = rateText;
    }

    public VideoRateEvent(String type, String rateText, LiveRateBean rate) {
        this.type = type;
        this.rateText = rateText;
        this.rate = rate;
    }

    /**
     * Only type and rateList are set here; code stays 0, and rateText and rate stay null.
     */
    public VideoRateEvent(String type, List<LiveRateBean> rateList) {
        this.type = type;
        this.rateList = rateList;
    }

    public int getCode() {
        return code;
    }

    public LiveRateBean getRate() {
        return rate;
    }

    public List<LiveRateBean> getRateList() {
        return rateList;
    }

    public String getRateText() {
        return rateText;
    }

    public String getType() {
        return type;
    }
}
