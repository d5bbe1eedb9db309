/*
 * Holds a config version number and its list of module entries.
 */
package net.torrilor.permission.bean;

import java.util.List;

/**
 * Info: 系统配置信息
 *
 */
public class PermissionConfigBean {

    public int version;
    public List<PermissionModBean> mods;


}
