/*
 * Holds a folder's name, description, privacy flag, default flag, source and username, built
 * either fully empty or with the first three set.
 */
package net.torrilor.csdnplus.bean.gw;

public class CreateCollectFolderRequest {
    /**
     * name : 收藏夹名字
     * description : 收藏夹描述
     * isPrivate : 是否私有标志
     * isDefault : 是否默认收藏夹
     * source : 来源
     */

    public String name;
    public String description;
    public int isPrivate;
    public int isDefault;
    public String source;
    public String username;

    /**
     * Leaves isDefault at 0 and source and username null; callers set them afterward if needed.
     */
    public CreateCollectFolderRequest(String name, String description, int isPrivate) {
        this.name = name;
        this.description = description;
        this.isPrivate = isPrivate;
    }

    public CreateCollectFolderRequest() {

    }
}
