/*
 * Pairs two membership permission sets, one for each membership kind.
 */
package net.torrilor.csdnplus.bean;

public class VipHeadBean {

    public VipPermissionBean bigVip;
    public VipPermissionBean pythonVip;
}
