package net.torrilor.csdnplus.bean.gw;

public class AlterCollectFolderRequest {
    /**
     * id : 收藏夹id
     * name : 收藏夹名字
     * description : 收藏夹描述
     * isPrivate : 是否私有标志
     * isDefault : 是否默认收藏夹
     * source : 来源
     */

    public String id;
    public String name;
    public String description;
    public int isPrivate;
    public int isDefault;
    public String source;
    public String username;

    /**
     * isDefault, source and username are not set here and stay 0 or null unless assigned
     * afterwards.
     */
    public AlterCollectFolderRequest(String id, String name, String description, int isPrivate) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.isPrivate = isPrivate;
    }
}
