package net.torrilor.permission.bean;

/**
 * Info:隐私权限信息
 *
 */
public class PermissionModBean {

    /**
     * Fluent setters return this for chaining. popStatus has no setter and is assigned directly.
     */
    public String modId;
    public String modTitle;
    public String functionId;
    public String functionTitle;
    public String functionDesc;
    public boolean popStatus;
    public String perId;


    /**
     * Function desc permission mod bean.
     *
     * @param desc the desc
     * @return the permission mod bean
     */
    public PermissionModBean functionDesc(String desc){
        this.functionDesc = desc;
        return this;
    }

    /**
     * Function id permission mod bean.
     *
     * @param id the id
     * @return the permission mod bean
     */
    public PermissionModBean functionId(String id){
        this.functionId = id;
        return this;
    }

    /**
     * Function title permission mod bean.
     *
     * @param title the title
     * @return the permission mod bean
     */
    public PermissionModBean functionTitle(String title){
        this.functionTitle = title;
        return this;
    }

    /**
     * Mod id permission mod bean.
     *
     * @param id the id
     * @return the permission mod bean
     */
    public PermissionModBean modId(String id){
        this.modId = id;
        return this;
    }

    /**
     * Mod title permission mod bean.
     *
     * @param title the title
     * @return the permission mod bean
     */
    public PermissionModBean modTitle(String title){
        this.modTitle = title;
        return this;
    }

    /**
     * Per id permission mod bean.
     *
     * @param id the id
     * @return the permission mod bean
     */
    public PermissionModBean perId(String id){
        this.perId = id;
        return this;
    }

    /**
     * Prints every field. Null fields appear as the text "null", e.g. modId='null'.
     */
    @Override
    public String toString() {
        return "PermissionModBean{" +
                "modId='" + modId + '\'' +
                ", modTitle='" + modTitle + '\'' +
                ", functionId='" + functionId + '\'' +
                ", functionTitle='" + functionTitle + '\'' +
                ", functionDesc='" + functionDesc + '\'' +
                ", popStatus=" + popStatus +
                ", perId='" + perId + '\'' +
                '}';
    }
}
