/*
 * Holds two string lists, functionIds and permission, with no behavior.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class JSPermissionBean {
    public List<String> functionIds;
    public List<String> permission;
}
