/*
 * Holds one video-rate message; which fields carry data depends on the constructor used, and every
 * field a constructor skips keeps its Java default (0 or null), so a reader must check type before
 * trusting code, rates or bean.
 */
package unnamed;

import java.util.List;
import net.torrilor.csdnplus.module.live.detail.holder.common.rate.entity.LiveRateBean;

/**
 * Video rate news, by type: show the rate panel (by code), the rates on offer and the chosen rate.
 */
public class RateEvent {

    public String type;
    public int code;
    public long groupId;
    public String rateName;
    public List<LiveRateBean> rates;
    public LiveRateBean bean;

    public RateEvent(String type, int code) {
        this.type = type;
        this.code = code;
    }

    public RateEvent(String type, int code, long groupId) {
        this.type = type;
        this.code = code;
        this.groupId = groupId;
    }

    /**
     * The only constructor that sets code, rateName, rates and groupId together.
     */
    public RateEvent(String type, int code, String rateName, List<LiveRateBean> rates, long groupId) {
        this.type = type;
        this.code = code;
        this.rateName = rateName;
        this.rates = rates;
        this.groupId = groupId;
    }

    public RateEvent(String type, String rateName, LiveRateBean bean) {
        this.type = type;
        this.rateName = rateName;
        this.bean = bean;
    }

    /**
     * code stays 0 here, as it does in the three-argument constructor that takes a bean.
     */
    public RateEvent(String type, List<LiveRateBean> rates) {
        this.type = type;
        this.rates = rates;
    }

    public String getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getRateName() {
        return rateName;
    }

    /**
     * getRateList and getRates return the same list, and getBean, getRate and getResolution return
     * the same bean; groupId has no getter and is read from the public field.
     */
    public List<LiveRateBean> getRateList() {
        return rates;
    }

    public List<LiveRateBean> getRates() {
        return rates;
    }

    public LiveRateBean getBean() {
        return bean;
    }

    public LiveRateBean getRate() {
        return bean;
    }

    public LiveRateBean getResolution() {
        return bean;
    }
}
