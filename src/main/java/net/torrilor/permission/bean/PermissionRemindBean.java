/*
 * Function title, description and permission id; permission title has a preset default.
 */
package net.torrilor.permission.bean;

/**
 * Info: 隐私权限提示信息
 *
 */
public class PermissionRemindBean {

    public String functionTitle;
    public String functionDesc;
    public String perTitle = "系统权限";
    public String perId;

}
