/*
 * Pairs an A/B test description with a user type string.
 */
package net.torrilor.csdnplus.bean;

public class StartABTestBean {

    public ABTestBean abTest;
    public String userType;
}
