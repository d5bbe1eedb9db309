/*
 * Wrapper around a single CommunityDetailBean held in community.
 */
package net.torrilor.csdnplus.bean;

public class CommunityBean {

    public CommunityDetailBean community;

}
