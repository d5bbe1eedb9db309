/*
 * Groups the contact lists from one response: site user entries and phone contacts. The setters
 * store the given list references as they are, with no null checks.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class NetContacts {
    private List<NetContactsCsdnUser> csdnUsers;
    private List<PhoneContacts> mobileUsers;

    public List<NetContactsCsdnUser> getCsdnUsers() {
        return this.csdnUsers;
    }

    public List<PhoneContacts> getMobileUsers() {
        return this.mobileUsers;
    }

    public void setCsdnUsers(List<NetContactsCsdnUser> list) {
        this.csdnUsers = list;
    }

    public void setMobileUsers(List<PhoneContacts> list) {
        this.mobileUsers = list;
    }
}
