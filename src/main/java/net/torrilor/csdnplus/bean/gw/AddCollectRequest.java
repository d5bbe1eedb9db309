package net.torrilor.csdnplus.bean.gw;

/**
 * Only sourceId is primitive, so it is 0 when unset while every other field stays null.
 */
public class AddCollectRequest {
    /**
     * title : 标题
     * url : url
     * description : 素材描述
     * author : 作者
     * source : csdnapp
     * folderId : 收藏夹id
     * sourceId : 足迹id
     * favoriteId : 收藏id
     * folderIdList : [收藏夹id]
     */

    public String title;
    public String url;
    public String description;
    public String author;
    public String source;
    public Integer folderId;
    public long sourceId;
    public String favoriteId;
    public Integer[] folderIdList;
}
