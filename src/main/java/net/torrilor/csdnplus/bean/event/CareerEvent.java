/*
 * Carries the chosen identity bean as its only payload, set by the constructor.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.bean.LeadIdentityBean;

public class CareerEvent {

    public LeadIdentityBean career;

    public CareerEvent(LeadIdentityBean career) {
        this.career = career;
    }
}
