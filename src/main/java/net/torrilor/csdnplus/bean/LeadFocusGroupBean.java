/*
 * Groups a list of user focus entries under one reason string.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class LeadFocusGroupBean {
    public String reason;
    public List<LeadUserFocusBean> list;
}
