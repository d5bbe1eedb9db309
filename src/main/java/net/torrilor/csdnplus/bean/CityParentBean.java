/*
 * Wrapper holding the list of cities that belong to one province-level region.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

/**
 * 北京、安徽、贵州...等
 */
public class CityParentBean {

    public List<CityBean> data;

}
