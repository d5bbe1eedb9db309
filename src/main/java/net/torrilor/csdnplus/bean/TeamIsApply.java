/*
 * Wraps a single public boolean, which reads false until assigned.
 */
package net.torrilor.csdnplus.bean;

public class TeamIsApply {

    /**
     * 是否已经申请了小组
     */
    public boolean isApply;
}
