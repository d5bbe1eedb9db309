package net.torrilor.permission.bean;

/**
 * Info: 权限数据
 *
 */
public class PermissionDataBean {
    /**
     * Plain holder. Each fluent setter returns this, so calls chain, e.g. new
     * PermissionDataBean().perId(id).perTitle(title).
     */
    private String perDesc;
    private String perId;
    private String perTitle;
    private String[] permission;

    /**
     * Gets per desc.
     *
     * @return the per desc
     */
    public String getPerDesc(){
        return perDesc;
    }

    /**
     * Gets per id.
     *
     * @return the per id
     */
    public String getPerId(){
        return perId;
    }

    /**
     * Gets per title.
     *
     * @return the per title
     */
    public String getPerTitle(){
        return perTitle;
    }

    /**
     * Get permission string [ ].
     *
     * @return the string [ ]
     */
    public String[] getPermission(){
        return permission;
    }

    /**
     * 设置权限描述
     *
     * @param desc the desc
     * @return the permission data bean
     */
    public PermissionDataBean perDesc(String desc){
        this.perDesc = desc;
        return this;
    }

    /**
     * 设置权限ID
     *
     * @param id the id
     * @return the permission data bean
     */
    public PermissionDataBean perId(String id){
        this.perId = id;
        return this;
    }

    /**
     * 设置权限title
     *
     * @param title the title
     * @return the permission data bean
     */
    public PermissionDataBean perTitle(String title){
        this.perTitle = title;
        return this;
    }

    /**
     * 设置相关权限数组
     *
     * @param permission the permission
     * @return the permission data bean
     */
    public PermissionDataBean permission(String[] permission){
        // Stores the caller's array reference itself, so later changes to that array show here.
        this.permission = permission;
        return this;
    }

}
