/*
 * Permission with display title and description; the title fills PermissionActivity's settings
 * tip.
 */
package net.torrilor.permission.bean;

/**
 * Info: 会弹窗的权限点
 *
 */
public class PermissionDialogBean {

    public String permission;
    public String desc;
    public String title;
}
